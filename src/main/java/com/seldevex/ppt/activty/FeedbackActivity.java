/*
 * Shows a feedback screen with a back button on the top bar. The only effects of the submit button
 * are a thank-you toast and closing the activity.
 */
package com.seldevex.ppt.activty;

import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;
import com.seldevex.ppt.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;


    private void onBackClick(View view) {
        finish();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("问题反馈");
        // The clicked view is passed on but not used; onBackClick only finishes the activity.
        topBar.addLeftImageButton(R.mipmap.login_backicon,R.id.topbar_right_btn).setOnClickListener(view -> onBackClick(view));
    }

    /**
     * FeedbackActivity_ViewBinding wires this method to the submit view; the view argument is not
     * read.
     */
    @OnClick({ R.id.submit})
    public void onClick(View view) {
        Toast.makeText(FeedbackActivity.this, "谢谢您的反馈", Toast.LENGTH_SHORT).show();
        finish();
    }
}
