package com.seldevex.ppt.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    // Clicks on R.id.submit are forwarded to FeedbackActivity.onClick, so that method must keep
    // its single View parameter.
    view = c.b(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(new b() {
      public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }
}
