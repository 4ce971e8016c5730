/*
 * Runs a WeChat login round trip. register creates the shared API object, login sends an auth
 * request and holds the listener, and onResp, called from WXEntryActivity, gives that listener the
 * code, a cancel or an error once. register must run before login, or login reports an error at
 * once.
 */
package com.seldevex.ppt.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login: asks WeChat for an auth code; WXEntryActivity hands the answer back. Without
 * WeChat on the device the login fails at once.
 */
public final class WechatLogin {
    private static final WechatLogin INSTANCE = new WechatLogin();
    private IWXAPI api;
    /**
     * The listener for the request in flight; cleared when the answer is delivered or when sending
     * fails.
     */
    private WechatLoginListener listener;

    public interface WechatLoginListener {
        void onError();

        void onCancel();

        void onSuccess(String code);
    }

    public static void register(Context context, String appId) {
        INSTANCE.api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        INSTANCE.api.registerApp(appId);
    }

    public static WechatLogin getInstance() {
        return INSTANCE;
    }

    public void login(WechatLoginListener listener) {
        // api stays null until register has run.
        if (api == null || !api.isWXAppInstalled()) {
            listener.onError();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // This scope asks for the user's profile, not only the openid.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // Set before sending so the answer never arrives without a listener; a second login
        // replaces the first listener.
        this.listener = listener;
        if (!api.sendReq(req)) {
            this.listener = null;
            listener.onError();
        }
    }

    /** WeChat's answer to the auth request, from WXEntryActivity. */
    public void onResp(BaseResp resp) {
        WechatLoginListener current = listener;
        // Cleared first, so a repeated answer finds null and is ignored.
        listener = null;
        if (current == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only a success carries an auth code; the cast holds because WXEntryActivity forwards
            // only SendAuth responses.
            current.onSuccess(((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            current.onCancel();
        } else {
            current.onError();
        }
    }
}
