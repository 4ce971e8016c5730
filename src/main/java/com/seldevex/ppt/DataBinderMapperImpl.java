/*
 * Maps data-binding layout tags to layout ids for this module and chains in the mappers of two
 * library dependencies. Its one known layout, newapp_pop_picture, resolves to an id, but this
 * mapper creates no binding object for any layout.
 */
package com.seldevex.ppt;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_NEWAPPPOPPICTURE = 1;

    /**
     * Sized for its single entry, which maps the layout resource id to LAYOUT_NEWAPPPOPPICTURE.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(1);

    static {
        layoutIdMap.put(R.layout.newapp_pop_picture, LAYOUT_NEWAPPPOPPICTURE);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The data binding runtime also consults each mapper returned here, so bindings from the
        // base adapters library and the chad library resolve through these two instances.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    /** No binding class is generated for newapp_pop_picture, so no view is bound here. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Like the single-view overload, returns null for every layout id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Only the exact tag "layout/newapp_pop_picture_0" matches; any other tag, including null,
        // yields 0.
        return "layout/newapp_pop_picture_0".equals(tag) ? R.layout.newapp_pop_picture : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Returns null for every id, so this mapper supplies no BR names.
        return null;
    }
}
