/*
 * Holds view ids as int constants, each copied from the matching R.id field, for the screens' view
 * caches to look views up by. It has no state or behaviour, and the private constructor keeps it
 * from being instantiated.
 */
package com.seldevex.ppt;

/**
 * Ids of the views that screens look up through their view caches.
 */
public final class ViewIds {
    public static final int topBar = R.id.topbar;
    public static final int list = R.id.list;
    public static final int bannerView = R.id.bannerView;
    public static final int bannerContainer = R.id.bannerView;
    public static final int setting = R.id.setting;
    public static final int nianji = R.id.nianji;
    public static final int kemu = R.id.kemu;
    public static final int kejian = R.id.kejian;
    public static final int jiaoan = R.id.jiaoan;
    public static final int video = R.id.video;
    public static final int kejianLine = R.id.kejianLine;
    public static final int jiaoanLine = R.id.jiaoanLine;
    public static final int videoLine = R.id.videoLine;

    private ViewIds() {
    }
}
