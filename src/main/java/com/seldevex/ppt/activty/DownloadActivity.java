/*
 * Shows the DownloadEntity rows stored in LitePal in a two-column grid and lets the user open or
 * share each one. initViews sets up the top bar and loads every row once into a DownloadAdapter.
 * It then attaches click handling, spacing and the adapter to the RecyclerView, and starts a
 * banner ad in bannerContainer. A tap goes through getAdapter and onItemClicked to showItemMenu.
 * That menu's first entry opens a video player or PptImgActivity depending on the entity type, and
 * its second shares the local file. Views are looked up through findViewCached, which keeps
 * findViewById results by id.
 */
package com.seldevex.ppt.activty;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.seldevex.ppt.R;
import com.seldevex.ppt.ViewIds;
import com.seldevex.ppt.adapter.DownloadAdapter;
import com.seldevex.ppt.c.BaseAdActivity;
import com.seldevex.ppt.entity.DownloadEntity;
import com.seldevex.ppt.decoration.SpaceItemDecoration;
import com.seldevex.ppt.util.DecimalUtils;
import com.seldevex.ppt.util.FileOpener;

import com.chad.library.adapter4.BaseQuickAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

public final class DownloadActivity extends BaseAdActivity {
    /**
     * Assigned once in initViews; each read through getAdapter throws instead of returning null if
     * that has not happened.
     */
    private DownloadAdapter adapter;
    /**
     * Raw map from boxed view id to View, created on first use by findViewCached and kept for the
     * activity's lifetime.
     */
    private HashMap viewCache;

    /**
     * Static accessor for the click listener; it throws an UninitializedPropertyAccessException
     * naming "adapter" rather than returning null.
     */
    public static final DownloadAdapter getAdapter(DownloadActivity activity) {
        DownloadAdapter current = activity.adapter;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            // Never reached, because the previous call always throws; it only marks the end of
            // this branch for the compiler.
            throw null;
        }
        return current;
    }

    /**
     * Gives the anonymous listeners access to mContext, which is inherited from the base class.
     */
    public static final Context getActivityContext(DownloadActivity activity) {
        return activity.mContext;
    }

    public static final void onItemClicked(DownloadActivity downloadActivity, DownloadEntity downloadEntity) {
        downloadActivity.showItemMenu(downloadEntity);
    }

    private final void showItemMenu(final DownloadEntity entity) {
        // Index 0 is the view entry and index 1 is the share entry; the listener below branches on
        // these indexes, so reordering the array changes what each entry does.
        String[] items = new String[]{"查看", "分享"};
        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder(this.mContext);
        builder.addItems(items, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener(){

            public final void onClick(DialogInterface dialog, int which) {
                Intent intent;
                if (which == 0) {
                    // Only an exact type of "video" plays in SimplePlayer. Any other type,
                    // including null, goes to the image viewer, because areEqual accepts nulls.
                    if (Intrinsics.areEqual((Object)"video", (Object)entity.getType())) {
                        SimplePlayer.start(DownloadActivity.getActivityContext(DownloadActivity.this), entity.getTitle(), ((DownloadEntity)entity).getSourceUrl());
                    } else {
                        // PptImgActivity receives the title, the image list and the source URL
                        // under the extras keys title, imgList and source.
                        intent = new Intent(DownloadActivity.getActivityContext(DownloadActivity.this), PptImgActivity.class);
                        intent.putExtra("title", ((DownloadEntity)entity).getTitle());
                        intent.putExtra("imgList",((DownloadEntity)entity).getImgList());
                        intent.putExtra("source", ((DownloadEntity)entity).getSourceUrl());
                        DownloadActivity.getActivityContext(DownloadActivity.this).startActivity(intent);
                    }
                } else {
                    // Any index other than 0 shares the file at the entity's local path.
                    FileOpener.shareFile(DownloadActivity.getActivityContext(DownloadActivity.this), entity.getLocalPath());
                }
                // The dialog is closed after either action.
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_download;
    }

    @Override
    protected void initViews() {
        int topBarId = ViewIds.topBar;
        ((QMUITopBarLayout)this.findViewCached(topBarId)).setTitle("我的下载");
        ((QMUITopBarLayout)this.findViewCached(topBarId)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener(){
            public final void onClick(View view) {
                DownloadActivity.this.finish();
            }
        });
        // An empty id array means no filter, so every stored DownloadEntity is read synchronously,
        // once per initViews; nothing in this class reloads the list.
        List<DownloadEntity> entities = LitePal.findAll(DownloadEntity.class, new long[0]);
        DownloadAdapter downloadAdapter = new DownloadAdapter(entities);
        this.adapter = downloadAdapter;
        if (downloadAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        downloadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<DownloadEntity>(){

            public final void onClick(BaseQuickAdapter<DownloadEntity, ?> quickAdapter, View view, int i) {
                Intrinsics.checkNotNullParameter(quickAdapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                // Fetches the tapped item by position from the adapter's current list; the check
                // that follows throws if getItem returns null for that position.
                final DownloadEntity item = (DownloadEntity)DownloadActivity.getAdapter(DownloadActivity.this).getItem(i);
                Intrinsics.checkNotNullExpressionValue(item, "item");
                DownloadActivity.onItemClicked(DownloadActivity.this, item);
            }
        });
        int listId = ViewIds.list;
        RecyclerView recyclerView = (RecyclerView)this.findViewCached(listId);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "list");
        // Two columns. SpaceItemDecoration gets the same column count, and 12dp is converted to
        // pixels for both of its spacings.
        recyclerView.setLayoutManager(new GridLayoutManager((Context)this, 2));
        ((RecyclerView)this.findViewCached(listId)).addItemDecoration(new SpaceItemDecoration(2, DecimalUtils.dpToPx((Context)this.mContext, 12.0f), DecimalUtils.dpToPx((Context)this.mContext, 12.0f)));
        RecyclerView recyclerView2 = (RecyclerView)this.findViewCached(listId);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "list");
        DownloadAdapter downloadAdapter2 = this.adapter;
        if (downloadAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView2.setAdapter(downloadAdapter2);
        // Banner loading is handed to BaseAdActivity, using the container found through the view
        // cache.
        this.loadBannerAd((FrameLayout)this.findViewCached(ViewIds.bannerContainer));
    }

    /**
     * A found view is stored and returned from the map on later calls. A missing id stores null,
     * and get then returns null again, so findViewById runs again on every call for that id.
     */
    public View findViewCached(int n) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(n);
        if (view == null) {
            view = this.findViewById(n);
            this.viewCache.put(n, view);
        }
        return view;
    }
}
