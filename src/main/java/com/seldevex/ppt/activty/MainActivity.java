/*
 * Shows a two-column grid of courses read from bundled asset JSON, chosen by the stored grade and
 * subject and by the active tab (ppt, doc or video). A tap on a course stores it in selectedCourse
 * and asks for an ad; the course is only acted on later, in onAdClosed. Video courses then get a
 * menu to play, share or download, and the other types open PptImgActivity with their preview
 * images. loadKemuSelection must run before loadCourseList, because the asset path is built from
 * the kemuEntity it creates, and both run again in onResume. Views are fetched through
 * findCachedView, which keeps them in a lazily created map.
 */
package com.seldevex.ppt.activty;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevex.ppt.App;
import com.seldevex.ppt.R;
import com.seldevex.ppt.ViewIds;
import com.seldevex.ppt.base.AppConfig;
import com.seldevex.ppt.c.BaseAdActivity;
import com.seldevex.ppt.base.BannerManager;
import com.seldevex.ppt.adapter.CourseAdapter;
import com.seldevex.ppt.entity.DownloadEntity;
import com.seldevex.ppt.entity.KemuEntity;
import com.seldevex.ppt.entity.PptCourseEntity;
import com.seldevex.ppt.decoration.SpaceItemDecoration;
import com.seldevex.ppt.util.DownloadListener;
import com.seldevex.ppt.util.FileOpener;
import com.seldevex.ppt.util.DecimalUtils;
import com.seldevex.ppt.util.download.ImageSaver;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.SPUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;

/**
 * 流程
 * 科目发生变化，
 * 从本地json读取所有课件列表，并显示
 * 然后根据选中的课件，显示视频操作选项或者打开图片查看界面
 */
public final class MainActivity extends BaseAdActivity {

    /**
     * Picks the asset folder in loadCourseList and the branch in onAdClosed; onViewClick switches
     * it between "ppt", "doc" and "video".
     */
    private String type = "ppt";//课件类型，video,ppt,doc

    private CourseAdapter adapter;
    private KemuEntity kemuEntity;
    /**
     * Written on item click and read once the ad closes, so it holds the last tapped course.
     */
    private PptCourseEntity selectedCourse;//选中的课件
    /**
     * Keyed by view id and created on first use in findCachedView.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Must come before loadCourseList, which reads kemuEntity to build the asset path.
        loadKemuSelection();
        adapter = new CourseAdapter(type);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<PptCourseEntity>() {
            @Override
            public void onClick(BaseQuickAdapter<PptCourseEntity, ?> adapter, View view, int position) {
                // The outer field is named explicitly because the listener's parameter is also
                // called adapter.
                selectedCourse = MainActivity.this.adapter.getItem(position);
                // Nothing opens here; the course is handled in onAdClosed after the ad.
                showVideoAd();
            }
        });
        RecyclerView list = (RecyclerView) findCachedView(ViewIds.list);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        // The first argument of 2 matches the grid's two columns, and the 12dp spacing is
        // converted to pixels for the current screen density.
        list.addItemDecoration(new SpaceItemDecoration(2, DecimalUtils.dpToPx(mContext, 12.0F), DecimalUtils.dpToPx(mContext, 12.0F)));
        list.setAdapter(adapter);
        loadCourseList();
        initBanner();
    }

    private void initBanner() {
        // When ads are closed, this return also skips the interstitial at the end of the method.
        if (AppConfig.adClosed) return;
        BannerManager.getInstance().setActivity(this);
        BannerManager.getInstance().setShowClose(false);
        BannerManager.getInstance().setActivity(this);
        FrameLayout bannerView = (FrameLayout) findCachedView(ViewIds.bannerView);
        BannerManager.getInstance().setContainer(bannerView);
        showInterstitialAd();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Video courses get the options menu; every other type goes straight to the image viewer.
        if ("video".equals(type)) {
            // Posting through a view defers the dialog until the current callback has returned.
            findCachedView(ViewIds.setting).post(new Runnable() {
                @Override
                public void run() {
                    showOptionsDialog(selectedCourse);
                }
            });
            return;
        }
        openImageViewer(selectedCourse);
    }

    /**
     * 显示操作选项
     * 1.观看视频
     * 2.分享
     * 3.下载到本地
     */
    private void showOptionsDialog(PptCourseEntity pptCourse) {
        // Item order matters: index 0 plays, 1 shares and 2 saves, as decided in onClick below.
        String[] strings = {"观看视频", "分享", "下载"};
        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder(mContext);
        builder.addItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    SimplePlayer.start(
                            mContext,
                            pptCourse.getGlobal_title() != null ? pptCourse.getGlobal_title().getTitle() : null,
                            pptCourse.getSourceUrl()
                    );
                } else {
                    //分享或保存到本地
                    downloadVideo(which == 1, pptCourse);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 下载视频
     */
    private void downloadVideo(boolean share, PptCourseEntity pptCourse) {
        // Both listener branches call hideLoading, so the indicator is cleared on success and on
        // failure.
        showLoading("");
        ImageSaver.download(this, pptCourse.getSourceUrl(), new DownloadListener() {
            @Override
            public void onSuccess(String destAddr) {
                // Saves a record of the downloaded file with the course's URL, title and first
                // preview frame; title and image stay null when the nested objects are missing.
                DownloadEntity downloadEntity = new DownloadEntity();
                downloadEntity.setType("video");
                downloadEntity.setSourceUrl(pptCourse.getSourceUrl());
                downloadEntity.setTitle(pptCourse.getGlobal_title() != null ? pptCourse.getGlobal_title().getTitle() : null);
                downloadEntity.setImgPath(
                        pptCourse.getCustom_properties() != null && pptCourse.getCustom_properties().getPreview() != null ?
                                pptCourse.getCustom_properties().getPreview().getFrame1() : null
                );
                downloadEntity.setLocalPath(destAddr);
                downloadEntity.save();
                // Sharing and the toast both happen only after the record is saved.
                if (share) {
                    FileOpener.shareFile(mContext, destAddr);
                } else {
                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_LONG).show();
                }
                hideLoading();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A view that findViewById cannot find is stored as null, so get returns null and the
        // lookup runs again on the next call.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here picks up a grade or subject changed in ChooseKemuActivity when the user
        // returns.
        loadKemuSelection();
        loadCourseList();
    }

    /**
     * 加载课件列表
     */
    private void loadCourseList() {
        try {
            // The ints are appended to the string one after the other, not added: type "ppt",
            // grade 0 and subject 2 give "ppt/02.json".
            InputStream inputStream = getAssets().open(
                    type + "/" + kemuEntity.getNianji() + kemuEntity.getKemu() + ".json"
            );
            // The whole asset is read into one array sized by available(), then decoded as UTF-8.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
            String json = new String(bytes, Charset.forName("UTF-8"));
            // This local variable hides the field, which is why the adapter call below uses
            // this.type.
            Type type = new CourseListToken().getType();
            List<PptCourseEntity> pptCourses = new Gson().fromJson(json, type);
            adapter.setType(this.type);
            // On IOException this line is skipped, so the grid keeps its previous list.
            adapter.submitList(pptCourses);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void openImageViewer(PptCourseEntity courseEntity) {
        Intent intent = new Intent(mContext, PptImgActivity.class);
        // The title and preview list fall back to null when the course lacks them; "source"
        // carries the course URL.
        intent.putExtra("title", courseEntity.getGlobal_title() != null ? courseEntity.getGlobal_title().getTitle() : null);
        intent.putExtra("imgList", DecimalUtils.getImgList(courseEntity.getCustom_properties() != null ?
                courseEntity.getCustom_properties().getPreview() : null));
        intent.putExtra("source", courseEntity.getSourceUrl());
        mContext.startActivity(intent);
    }

    /**
     * 加载课件科目和班级选择
     */
    private void loadKemuSelection() {
        // The values stored under "nianji" and "kemu" go into App's nianji and kemu, then
        // build kemuEntity for the header texts.
        App.getContext().nianji = SPUtils.getPictureSpUtils().getInt("nianji", 0);
        App.getContext().kemu = SPUtils.getPictureSpUtils().getInt("kemu", 0);
        kemuEntity = new KemuEntity(App.getContext().nianji, App.getContext().kemu);
        TextView nianji = (TextView) findCachedView(ViewIds.nianji);
        nianji.setText(kemuEntity.getNjStr());
        TextView kemu = (TextView) findCachedView(ViewIds.kemu);
        kemu.setText(kemuEntity.getKemuStr());
    }

    public final void onViewClick(View view) {
        Intent intent;
        // Only the chooser and settings cases break out to startActivity; the tab cases reload in
        // place and return.
        switch (view.getId()) {
            default:
                return;
            // The arrow, grade and subject views all open the chooser, passing the current
            // kemuEntity.
            case R.id.arrow:
            case R.id.nianji:
            case R.id.kemu:
                intent = new Intent(mContext, ChooseKemuActivity.class);
                intent.putExtra("kemu", kemuEntity);
                break;
            // Each tab case colours its own label orange, turns the other two black, shows only
            // its underline, then sets type and reloads the grid.
            case R.id.kejian:
                ((TextView) findCachedView(ViewIds.kejian)).setTextColor(Color.parseColor("#FFFF7031"));
                ((TextView) findCachedView(ViewIds.jiaoan)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findCachedView(ViewIds.video)).setTextColor(Color.parseColor("#000000"));
                findCachedView(ViewIds.kejianLine).setVisibility(View.VISIBLE);
                findCachedView(ViewIds.jiaoanLine).setVisibility(View.GONE);
                findCachedView(ViewIds.videoLine).setVisibility(View.GONE);
                type = "ppt";
                loadCourseList();
                return;
            case R.id.jiaoan:
                // For grade 0 with subject 2 the doc tab only shows a toast, leaving the tab, type
                // and list unchanged.
                boolean empty = kemuEntity.getNianji() == 0 && kemuEntity.getKemu() == 2;
                if (empty) {
                    Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((TextView) findCachedView(ViewIds.kejian)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findCachedView(ViewIds.jiaoan)).setTextColor(Color.parseColor("#FFFF7031"));
                ((TextView) findCachedView(ViewIds.video)).setTextColor(Color.parseColor("#000000"));
                findCachedView(ViewIds.kejianLine).setVisibility(View.GONE);
                findCachedView(ViewIds.jiaoanLine).setVisibility(View.VISIBLE);
                findCachedView(ViewIds.videoLine).setVisibility(View.GONE);
                type = "doc";
                loadCourseList();
                return;
            case R.id.video:
                ((TextView) findCachedView(ViewIds.kejian)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findCachedView(ViewIds.jiaoan)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findCachedView(ViewIds.video)).setTextColor(Color.parseColor("#FFFF7031"));
                findCachedView(ViewIds.kejianLine).setVisibility(View.GONE);
                findCachedView(ViewIds.jiaoanLine).setVisibility(View.GONE);
                findCachedView(ViewIds.videoLine).setVisibility(View.VISIBLE);
                type = "video";
                loadCourseList();
                return;
            case R.id.setting:
                intent = new Intent(mContext, SettingActivity.class);
                break;
        }
        startActivity(intent);
    }
}
