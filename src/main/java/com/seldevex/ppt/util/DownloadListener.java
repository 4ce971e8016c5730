/*
 * Callback for a download: onSuccess gets the saved file's path, onFailure carries no detail.
 */
package com.seldevex.ppt.util;

public interface DownloadListener {
    void onSuccess(String destAddr);

    void onFailure();
}
