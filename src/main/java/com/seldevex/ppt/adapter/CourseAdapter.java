/*
 * Grid adapter for course lists. Each cell gets the course title, a tag label chosen from the type
 * shared by the whole adapter, and the first preview frame loaded through ImageLoader. A missing
 * title or preview gives an empty title and a cleared image instead of an error.
 */
package com.seldevex.ppt.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.seldevex.ppt.R;
import com.seldevex.ppt.entity.PptCourseEntity;

import java.util.ArrayList;

/**
 * Course grid cells: the first preview image, the title and the course type.
 */
public class CourseAdapter extends BaseQuickAdapter<PptCourseEntity, QuickViewHolder> {
    /**
     * One type covers every row: "video" labels cells 视频, "doc" labels them 教案, and any other
     * value, null included, labels them 课件.
     */
    private String type;

    public CourseAdapter(String type) {
        super(new ArrayList<>());
        this.type = type;
    }

    /**
     * Only rows bound after this call get the new label. This method does not refresh the rows
     * already shown.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_course, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PptCourseEntity item) {
        holder.setText(R.id.title, item.getGlobal_title() != null ? item.getGlobal_title().getTitle() : "");
        holder.setText(R.id.tag, "video".equals(type) ? "视频" : "doc".equals(type) ? "教案" : "课件");
        PptCourseEntity.Preview preview = item.getCustom_properties() != null ? item.getCustom_properties().getPreview() : null;
        ImageLoader.load(holder.getView(R.id.cover), preview != null ? preview.getFrame1() : null);
    }
}
