/*
 * A screen with no content of its own. WeChat starts it after a payment, the intent is parsed into
 * onResp, and pay responses go to WechatPayTools.onPayResp with their code and text; the screen
 * finishes at once.
 */
package com.seldevex.ppt.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.seldevex.ppt.loginAndVip.wechatpay.WechatPayTools;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls this screen back with the result of a payment; it hands it to WechatPayTools.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created without signature checking and used only to decode the incoming intent.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are forwarded; onPayResp turns errCode 0 and -2 into success and
        // cancel messages.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WechatPayTools.onPayResp(resp.errCode, resp.errStr);
        }
    }
}
