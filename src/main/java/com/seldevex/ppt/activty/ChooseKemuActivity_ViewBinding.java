/*
 * Finds ChooseKemuActivity's top bar and two radio groups by id and sends clicks on the submit
 * view to onSubmit. Each lookup throws if the view is missing or has the wrong type. The
 * debouncing listener drops rapid repeat clicks, and unbind releases nothing here.
 */
package com.seldevex.ppt.activty;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;

public class ChooseKemuActivity_ViewBinding implements Unbinder {
    public ChooseKemuActivity_ViewBinding(final ChooseKemuActivity target, View view) {
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.nianjiGroup = Utils.findRequiredViewAsType(view, R.id.nianjiGroup, "field 'nianjiGroup'", RadioGroup.class);
        target.kemuGroup = Utils.findRequiredViewAsType(view, R.id.kemuGroup, "field 'kemuGroup'", RadioGroup.class);
        Utils.findRequiredView(view, R.id.submit, "method 'onSubmit'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmit(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
