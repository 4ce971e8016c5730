/*
 * Binds the splash container field of LauncherActivity, throwing if R.id.splash_container is
 * missing or is not a FrameLayout. unbind does nothing, so the field stays set.
 */
package com.seldevex.ppt.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevex.ppt.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
