/*
 * Subclasses supply only the layout and the setup step. The rest wraps the activity lifecycle:
 * views are bound before setup, the loading dialog is closed with the screen, and results and back
 * presses go through hooks that subclasses can override.
 */
package com.seldevex.ppt.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets the layout from getLayoutResId, binds its views with ButterKnife,
 * then calls initViews. It also holds the loading indicator and the short tips.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The same object as this, kept as a Context for subclasses.
     */
    protected Context mContext;
    private Unbinder unbinder;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before binding, and binding must happen before initViews, because
        // initViews works on the bound fields.
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hook that receives every activity result after the framework has handled it; it does nothing
     * by default.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * Subclasses override this instead of onBackPressed, and calling it runs the framework's usual
     * back behaviour.
     */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    public void showLoading(String msg) {
        // Dismisses any earlier indicator first, so at most one loading dialog is held and
        // hideLoading can always close it.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showMessage(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_NOTHING);
    }

    public void showInfoTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    public void showErrorTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    /**
     * A tip closes itself after 1.5 s; the view it is about posts the close.
     */
    private void showTip(View view, String msg, int iconType) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(msg).create();
        tip.show();
        // The tip is not kept in a field, so hideLoading and onDestroy do not close it; only this
        // 1500 ms timer does.
        view.postDelayed(tip::dismiss, 1500);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is closed and the bindings released before the activity itself is
        // torn down.
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
