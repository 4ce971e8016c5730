/*
 * Downloads a URL on a new thread into the app's course folder, names the file after the URL's
 * last path segment and overwrites any file of that name. Both outcomes are posted to the main
 * looper, so the listener runs on the UI thread. A failed download deletes the partly written
 * file.
 */
package com.seldevex.ppt.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldevex.ppt.App;
import com.seldevex.ppt.util.DownloadListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a course file into App.getKejianPath(), named after the last part of its address.
 * The listener hears the saved path, or the failure, on the main thread.
 */
public final class ImageSaver {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ImageSaver() {
    }

    public static void download(Context context, String url, DownloadListener listener) {
        // Created on the calling thread but bound to the main looper, so posts from the worker
        // thread reach the UI thread.
        Handler main = new Handler(Looper.getMainLooper());
        String dir = ((App) context.getApplicationContext()).getKejianPath();
        new Thread(() -> {
            File dest = null;
            try {
                List<String> segments = HttpUrl.get(url).pathSegments();
                dest = new File(dir, segments.get(segments.size() - 1));
                // The result of mkdirs is not checked; a missing folder shows up as an IOException
                // during the copy.
                dest.getParentFile().mkdirs();
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    // Non-2xx statuses take the same failure path as network errors.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    try (InputStream in = response.body().byteStream()) {
                        // REPLACE_EXISTING lets a second download of the same name overwrite the
                        // earlier copy.
                        Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                String path = dest.getPath();
                main.post(() -> listener.onSuccess(path));
            } catch (IOException | IllegalArgumentException e) {
                // dest is null only when the URL could not be parsed, before any file was named.
                if (dest != null) {
                    dest.delete();
                }
                main.post(listener::onFailure);
            }
        }).start();
    }
}
