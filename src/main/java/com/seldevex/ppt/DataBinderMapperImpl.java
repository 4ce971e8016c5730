package com.seldevex.ppt;

import android.util.SparseIntArray;

import androidx.databinding.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the one data-bound layout, newapp_pop_picture, to id 1. The list from a() adds the
 * base-adapter and quick-adapter library mappers.
 */
public class DataBinderMapperImpl extends c {
    private static final int LAYOUT_NEWAPPPOPPICTURE = 1;

    private static final SparseIntArray layoutIdMap = new SparseIntArray(1);

    static {
        layoutIdMap.put(R.layout.newapp_pop_picture, LAYOUT_NEWAPPPOPPICTURE);
    }

    @Override
    public List<c> a() {
        // A capacity of 2 matches the two mappers added below.
        ArrayList<c> result = new ArrayList<c>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }
}
