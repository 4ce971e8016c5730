/*
 * Shows a consent dialog until the user agrees once, and stores only that agreement in a private
 * preferences file. The return value tells callers whether to wait: false means go on now, true
 * means the dialog is showing and the listener will decide. A refusal stores nothing, so the
 * dialog appears again on the next check.
 */
package com.seldevex.ppt.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.seldevex.ppt.R;

/**
 * Asks once for consent to the user agreement and privacy policy; the answer "agree" is kept.
 */
public final class PrivacyChecker {
    private static final String KEY_AGREED = "privacy_agreed";

    public interface PrivacyListener {
        void onAgree();

        void onRefuse();
    }

    private PrivacyChecker() {
    }

    /**
     * Returns false when consent was given before. Otherwise shows the dialog, returns true, and
     * the listener hears the answer.
     */
    public static boolean check(Activity activity, PrivacyListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        // Not cancelable, so back or a tap outside can't close it without an answer.
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("欢迎使用" + activity.getString(R.string.app_name) + "！请您阅读并同意《用户协议》和《隐私政策》后开始使用，它们可随时在“设置”中查看。")
                .setCancelable(false)
                .addAction("不同意", (dialog, index) -> {
                    dialog.dismiss();
                    listener.onRefuse();
                })
                .addAction("同意", (dialog, index) -> {
                    // The flag is written before the listener runs, so a check made from onAgree
                    // already returns false.
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    dialog.dismiss();
                    listener.onAgree();
                })
                .show();
        return true;
    }
}
