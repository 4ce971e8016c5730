/*
 * Sets RxHttp's base URL from a string resource, so relative paths such as api/dologin resolve
 * against it; init must run before the first request.
 */
package com.seldevex.ppt.util;

import com.seldevex.ppt.App;
import com.seldevex.ppt.R;

import rxhttp.wrapper.param.RxHttp;

/**
 * Points the network layer at the app's server, whose address is the setting server_url.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(App app) {
        RxHttp.baseUrl = app.getString(R.string.server_url);
    }
}
