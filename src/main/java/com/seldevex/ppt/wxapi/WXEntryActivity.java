/*
 * A screen with no content of its own. WeChat starts it with the answer to an auth request,
 * handleIntent parses the intent and calls onResp, and login answers go on to WechatLogin; the
 * screen then finishes.
 */
package com.seldevex.ppt.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.seldevex.ppt.util.WechatLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls this screen back with the answer to a login; it hands it to WechatLogin.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created without signature checking and used only to decode the incoming intent, with
        // this activity as the handler; finish follows right after.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are ignored.
        if (resp instanceof SendAuth.Resp) {
            WechatLogin.getInstance().onResp(resp);
        }
    }
}
