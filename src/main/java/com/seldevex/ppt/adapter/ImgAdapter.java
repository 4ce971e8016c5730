/*
 * List adapter with one image per row, each loaded through ImageLoader from the address that the
 * item holds.
 */
package com.seldevex.ppt.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.seldevex.ppt.R;

import java.util.List;

/**
 * One preview image a row.
 */
public class ImgAdapter extends BaseQuickAdapter<String, QuickViewHolder> {

    /**
     * Each item is the image address itself, so a null item leaves its row blank.
     */
    public ImgAdapter(List<String> items) {
        super(items);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_img, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, String item) {
        ImageLoader.load(holder.getView(R.id.img), item);
    }
}
