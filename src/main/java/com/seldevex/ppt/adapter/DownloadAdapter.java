/*
 * Grid adapter over the stored downloads. Each cell shows the download's title and loads the image
 * at its imgPath through ImageLoader, so a null path leaves the cover empty.
 */
package com.seldevex.ppt.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.seldevex.ppt.R;
import com.seldevex.ppt.entity.DownloadEntity;

import java.util.List;

/**
 * Grid cells of the downloads: preview image and title.
 */
public class DownloadAdapter extends BaseQuickAdapter<DownloadEntity, QuickViewHolder> {

    /**
     * Each item is one DownloadEntity, and a cell reads only its title and imgPath.
     */
    public DownloadAdapter(List<DownloadEntity> items) {
        super(items);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_download, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, DownloadEntity item) {
        holder.setText(R.id.title, item.getTitle());
        ImageLoader.load(holder.getView(R.id.cover), item.getImgPath());
    }
}
