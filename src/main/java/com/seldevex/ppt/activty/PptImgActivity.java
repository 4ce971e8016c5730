/*
 * Shows a list of image addresses passed in the starting intent as a single-column grid, with a
 * banner ad below, and offers a top-bar menu that fetches the item's source file through
 * ImageSaver. When that download succeeds, a DownloadEntity is built from the same title, source
 * address and image list that initViews read from the intent, and is saved. The file is then
 * either shared or confirmed with a toast. initViews must run before any download, because it
 * fills sourceUrl, title and imageList.
 */
package com.seldevex.ppt.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.seldevex.ppt.R;
import com.seldevex.ppt.ViewIds;
import com.seldevex.ppt.c.BaseAdActivity;
import com.seldevex.ppt.adapter.ImgAdapter;
import com.seldevex.ppt.entity.DownloadEntity;
import com.seldevex.ppt.decoration.SpaceItemDecoration;
import com.seldevex.ppt.util.DecimalUtils;
import com.seldevex.ppt.util.DownloadListener;
import com.seldevex.ppt.util.FileOpener;
import com.seldevex.ppt.util.download.ImageSaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class PptImgActivity extends BaseAdActivity {

    /**
     * Holds the image addresses from the intent; the adapter displays it and a successful download
     * copies its entries into the saved record.
     */
    private final ArrayList<String> imageList = new ArrayList<>();
    private ImgAdapter adapter;
    /**
     * Replaced in initViews by the required "source" extra, which is the address handed to
     * ImageSaver.
     */
    private String sourceUrl = "";
    private String title = "";
    /**
     * Created lazily by findCachedViewById on its first call.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Shows a loading indicator, then downloads sourceUrl; both listener paths hide the indicator
     * again, so it is never left showing after the callback. The share flag only chooses what
     * happens after the record is saved: true shares the downloaded file, false shows a long
     * toast.
     */
    private void downloadImages(boolean share) {
        showLoading("");
        ImageSaver.download(this, sourceUrl, new DownloadListener() {
            @Override
            public void onSuccess(String destAddr) {
                DownloadEntity download = new DownloadEntity();
                // The record takes the image addresses as they are at callback time, not at the
                // moment the menu was tapped.
                download.getImgList().addAll(imageList);
                download.setSourceUrl(sourceUrl);
                download.setTitle(title);
                // The first image, if any, is the record's image path.
                download.setImgPath(imageList.isEmpty() ? null : imageList.get(0));
                download.setLocalPath(destAddr);
                // The record is saved before sharing or showing the toast, so it exists even if
                // sharing fails to open anything.
                download.save();
                if (share) {
                    FileOpener.shareFile(mContext, destAddr);
                } else {
                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_LONG).show();
                }
                hideLoading();
            }

            @Override
            public void onFailure() {
                // A failed download only removes the indicator: no record is saved and no message
                // is shown.
                hideLoading();
            }
        });
    }

    /**
     * Builds a two-item menu in which index 0 (the first item) shares and index 1 downloads. For
     * example, tapping the second item calls downloadImages(false). The dialog is dismissed right
     * after the download starts, and the loading indicator then takes over.
     */
    private void showActionMenu() {
        String[] items = new String[]{"分享", "下载"};
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(mContext);
        builder.addItems(items, (dialog, index) -> {
            downloadImages(index == 0);
            dialog.dismiss();
        });
        builder.show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ppt_mg;
    }

    @Override
    protected void initViews() {
        // The "title" and "source" extras are required: requireNonNull throws NullPointerException
        // when either is absent, so the activity cannot start without them.
        title = getIntent().getStringExtra("title");
        Objects.requireNonNull(title);
        QMUITopBarLayout topBar = (QMUITopBarLayout) findCachedViewById(ViewIds.topBar);
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightImageButton(R.mipmap.more_icon, R.id.qmui_dialog_edit_right_icon).setOnClickListener(v -> showActionMenu());
        sourceUrl = getIntent().getStringExtra("source");
        Objects.requireNonNull(sourceUrl);
        // The image list extra is optional; when it is missing, imageList stays empty and a saved
        // record gets a null image path.
        ArrayList<String> mlist = getIntent().getStringArrayListExtra("imgList");
        if (mlist != null) {
            imageList.addAll(mlist);
        }
        adapter = new ImgAdapter(imageList);
        RecyclerView list = (RecyclerView) findCachedViewById(ViewIds.list);
        // A span count of 1 gives one image per row; the decoration spacing is 10 dp and 12 dp,
        // converted to pixels for this screen.
        list.setLayoutManager(new GridLayoutManager(this, 1));
        list.addItemDecoration(new SpaceItemDecoration(1, DecimalUtils.dpToPx(mContext, 10.0F), DecimalUtils.dpToPx(mContext, 12.0F)));
        list.setAdapter(adapter);
        loadBannerAd((FrameLayout) findCachedViewById(ViewIds.bannerView));
    }

    // Looks a view up by id once and caches it.
    public View findCachedViewById(int id) {
        // Lazy creation means the map costs nothing if the method is never called.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A missing id caches null, and because get then returns null again, every later call
        // repeats the findViewById lookup.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
