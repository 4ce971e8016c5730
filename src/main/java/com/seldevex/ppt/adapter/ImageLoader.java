/*
 * Loads pictures for the adapters. load clears the view, tags it with the address, then fetches
 * and decodes the image on one of two shared background threads. The result is posted to the main
 * thread, where a tag check drops it if the view was rebound in the meantime.
 */
package com.seldevex.ppt.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a picture from a web address in an ImageView; it is fetched off the main thread, and a
 * view that was rebound meanwhile keeps its newer picture.
 */
final class ImageLoader {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ImageLoader() {
    }

    static void load(ImageView view, String url) {
        view.setImageDrawable(null);
        view.setTag(url);
        if (url == null) {
            return;
        }
        POOL.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.w("ImageLoader", url, e);
            }
            Bitmap result = bitmap;
            MAIN.post(() -> {
                // Suppose a recycled row is rebound from A to B before A arrives: the tag is then
                // B, so A's bitmap is dropped. A failed fetch posts null, which still clears a
                // view whose tag matches.
                if (url.equals(view.getTag())) {
                    view.setImageBitmap(result);
                }
            });
        });
    }
}
