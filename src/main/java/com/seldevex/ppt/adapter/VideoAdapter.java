/*
 * Lists cloud video files by base name. The name in the row at selectedPosition is coloured and
 * all other names are black.
 */
package com.seldevex.ppt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.seldevex.ppt.R;
import com.seldevex.ppt.oss.OssFile;

import java.util.ArrayList;

/**
 * Rows of cloud videos by name; the row at selectedPosition is marked.
 */
public class VideoAdapter extends BaseQuickAdapter<OssFile, QuickViewHolder> {
    /**
     * Starts at 0, so the first row is marked. It is read only while a row binds, so after
     * changing it the affected rows must be rebound to show the change.
     */
    public int selectedPosition;

    public VideoAdapter() {
        super(new ArrayList<>());
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_video, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, OssFile item) {
        holder.setText(R.id.name, item.getBaseName());
        holder.setTextColor(R.id.name, position == selectedPosition ? Color.parseColor("#FF7031") : Color.BLACK);
    }
}
