/*
 * Record of one downloaded file, saved and read through LitePal's LitePalSupport base.
 * DownloadAdapter shows its title and its imgPath image.
 */
package com.seldevex.ppt.entity;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;

/**
 * A downloaded course file, kept with LitePal: its type, source address, title, preview images
 * and the local path it was saved to.
 */
public class DownloadEntity extends LitePalSupport {
    private String type;
    private String sourceUrl;
    private String title;
    private String imgPath;
    private String localPath;
    /**
     * Starts empty and has no setter, so callers fill it through the list that getImgList returns.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Address of the cover image shown in the download grid.
     */
    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }
}
