/*
 * Builds two radio groups at start-up, with one button per grade and one per subject taken from
 * KemuEntity's name arrays. The selection passed in decides which buttons start checked. The
 * submit click turns the checked button ids back into indexes, writes them to the picture-library
 * shared preferences and closes the screen.
 */
package com.seldevex.ppt.activty;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.tools.SPUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;
import com.seldevex.ppt.base.BaseActivity;
import com.seldevex.ppt.entity.KemuEntity;

/**
 * Picks the grade and subject, starting from the "kemu" extra, and stores them under "nianji" and
 * "kemu", where MainActivity.loadKemuSelection reads them.
 */
@SuppressLint("NonConstantResourceId")
public class ChooseKemuActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.nianjiGroup)
    RadioGroup nianjiGroup;
    @BindView(R.id.kemuGroup)
    RadioGroup kemuGroup;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_kemu;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("选择年级和科目");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(v -> finish());
        // With no "kemu" extra, the first grade and the first subject start checked, since both
        // indexes are 0.
        KemuEntity kemuEntity = (KemuEntity) getIntent().getSerializableExtra("kemu");
        addChoices(nianjiGroup, KemuEntity.NIANJI, kemuEntity == null ? 0 : kemuEntity.getNianji());
        addChoices(kemuGroup, KemuEntity.KEMU, kemuEntity == null ? 0 : kemuEntity.getKemu());
    }

    /** A button per name; the id of each is its index plus one. */
    private void addChoices(RadioGroup group, String[] names, int checked) {
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1 so every button has a positive id. For KEMU, index 2 gets id 3, and
            // onSubmit subtracts 1 to get 2 back.
            button.setId(i + 1);
            button.setText(names[i]);
            group.addView(button);
        }
        // Turns the stored index back into a button id, so index 0 checks the button with id 1.
        group.check(checked + 1);
    }

    @OnClick
    public void onSubmit(View view) {
        SPUtils.getPictureSpUtils().put("nianji", nianjiGroup.getCheckedRadioButtonId() - 1);
        SPUtils.getPictureSpUtils().put("kemu", kemuGroup.getCheckedRadioButtonId() - 1);
        finish();
    }
}
