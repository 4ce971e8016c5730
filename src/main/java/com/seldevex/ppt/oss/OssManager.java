/*
 * Builds one OSS client, on first use, from the app's string resources, and uses it to list the
 * files under a key prefix asynchronously and to sign time-limited download addresses. endpoint is
 * read only when getInstance first builds the client, so it must be assigned before that call;
 * later changes have no effect. Listing results come back through Callback on the SDK's thread,
 * not the main thread.
 */
package com.seldevex.ppt.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.seldevex.ppt.App;
import com.seldevex.ppt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud videos on Aliyun OSS. Endpoint, bucket and keys are the settings oss_endpoint,
 * oss_bucket, oss_access_key_id and oss_access_key_secret; endpoint, when set before first use,
 * takes the place of oss_endpoint.
 */
public final class OssManager {
    /**
     * Read only in the constructor; null means the oss_endpoint resource is used.
     */
    public static String endpoint;
    private static OssManager instance;
    private final OSS client;
    private final String bucket;

    public interface Callback {
        /** The files, or null when the listing failed; on a background thread. */
        void onResult(List<OssFile> files);
    }

    private OssManager(App app) {
        ClientConfiguration conf = new ClientConfiguration();
        // Path-style access puts the bucket name in the request path instead of the host name.
        conf.setPathStyleAccessEnable(true);
        bucket = app.getString(R.string.oss_bucket);
        client = new OSSClient(app, endpoint != null ? endpoint : app.getString(R.string.oss_endpoint),
                new OSSPlainTextAKSKCredentialProvider(app.getString(R.string.oss_access_key_id),
                        app.getString(R.string.oss_access_key_secret)), conf);
    }

    /**
     * synchronized so that two threads calling it first at the same moment still build a single
     * client.
     */
    public static synchronized OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager(App.getContext());
        }
        return instance;
    }

    /** Lists the files under the prefix (folders left out). */
    public void listFiles(String prefix, Callback callback) {
        // No marker and no delimiter, with at most 1000 keys: one page that always starts at the
        // first key under the prefix.
        ListObjectsRequest request = new ListObjectsRequest(bucket, prefix, null, null, 1000);
        client.asyncListObjects(request, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest req, ListObjectsResult result) {
                List<OssFile> files = new ArrayList<>();
                for (OSSObjectSummary summary : result.getObjectSummaries()) {
                    // Keys ending in "/" are folder markers and are skipped: "demo/" is dropped,
                    // "demo/9.mp4" is kept.
                    if (!summary.getKey().endsWith("/")) {
                        files.add(new OssFile(summary.getKey()));
                    }
                }
                callback.onResult(files);
            }

            @Override
            public void onFailure(ListObjectsRequest req, ClientException clientException, ServiceException serviceException) {
                // Client and service errors are both reported as null, with no detail.
                callback.onResult(null);
            }
        });
    }

    /** An address that plays the object for an hour; null when it can't be signed. */
    public String getSignedUrl(String key) {
        try {
            // The address stays valid for 3600 seconds from the moment it is signed.
            return client.presignConstrainedObjectURL(bucket, key, 3600);
        } catch (ClientException e) {
            // null tells the caller there is nothing to play.
            return null;
        }
    }
}
