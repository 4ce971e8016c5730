/*
 * Pays an order through WeChat Pay in two steps on a background thread. First it builds the
 * unified-order parameters, signs them, posts them as XML and pulls prepay_id from the reply. Then
 * it signs a second parameter set and sends a PayReq to the WeChat app. The listener waits in the
 * static pending field until WXPayEntryActivity calls onPayResp, which gives it the result once
 * and clears it. Both signatures share the nonce and merchant key, and sign relies on TreeMap's
 * sorted key order.
 */
package com.seldevex.ppt.loginAndVip.wechatpay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * WeChat Pay in the app: places the order with WeChat Pay's unified order API, signed with the
 * merchant key, then opens WeChat to pay it; WXPayEntryActivity hands WeChat's answer back.
 * Without WeChat on the device nothing is paid and the listener hears the error.
 */
public final class WechatPayTools {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * The listener waiting for WeChat's payment answer. It is set just before sendReq and cleared
     * by onPayResp or by a failed send, so each payment is reported once; a new payment replaces a
     * listener that is still waiting.
     */
    private static OnPayResultListener pending;

    /** Hears 0 when paid, else an error code and message; from any thread. */
    public interface OnPayResultListener {
        void onPayResult(int code, String msg);
    }

    private WechatPayTools() {
    }

    public static void wechatPayUnifyOrder(Activity activity, String appId, String mchId, String key,
                                           WechatModel model, OnPayResultListener listener) {
        // The last argument asks the SDK to check the app's signature.
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        // Checked before any network work, so a device without WeChat fails at once on the
        // caller's thread.
        if (!api.isWXAppInstalled()) {
            listener.onPayResult(-1, "未安装微信，无法支付");
            return;
        }
        api.registerApp(appId);
        // From here on, every listener call comes from this worker thread.
        new Thread(() -> {
            try {
                // A random UUID without dashes gives 32 hex characters; the same nonce goes into
                // both signatures and into the PayReq.
                String nonce = UUID.randomUUID().toString().replace("-", "");
                // TreeMap keeps the keys sorted; sign concatenates them in that order, and the XML
                // elements come out in the same order.
                Map<String, String> order = new TreeMap<>();
                order.put("appid", appId);
                order.put("mch_id", mchId);
                order.put("nonce_str", nonce);
                order.put("body", model.body);
                order.put("attach", model.attach);
                order.put("out_trade_no", model.outTradeNo);
                order.put("total_fee", model.totalFee);
                order.put("spbill_create_ip", InetAddress.getLocalHost().getHostAddress());
                order.put("notify_url", model.notifyUrl);
                order.put("trade_type", "APP");
                // The signature covers every entry put so far; sign is added afterwards, so it is
                // not part of its own input.
                order.put("sign", sign(order, key));
                StringBuilder xml = new StringBuilder("<xml>");
                for (Map.Entry<String, String> e : order.entrySet()) {
                    // Each value is wrapped in CDATA so that characters such as < or & in the body
                    // text don't break the XML.
                    xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue())
                            .append("]]></").append(e.getKey()).append('>');
                }
                xml.append("</xml>");
                Request request = new Request.Builder().url("https://api.mch.weixin.qq.com/pay/unifiedorder")
                        .post(RequestBody.create(xml.toString(), MediaType.get("text/xml; charset=utf-8"))).build();
                String answer;
                // try-with-resources closes the response even when reading the body fails.
                try (Response response = CLIENT.newCall(request).execute()) {
                    answer = response.body().string();
                }
                // A reply without prepay_id counts as a failure; err_code_des explains it when
                // present.
                String prepayId = field(answer, "prepay_id");
                if (prepayId == null) {
                    String msg = field(answer, "err_code_des");
                    listener.onPayResult(-1, msg != null ? msg : "下单失败");
                    return;
                }
                PayReq req = new PayReq();
                req.appId = appId;
                req.partnerId = mchId;
                req.prepayId = prepayId;
                // A fixed value the pay request carries; it is also signed below under the name
                // package.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = nonce;
                // Seconds since the epoch, dropping the milliseconds: 12345678 ms becomes "12345".
                req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                // The second signature uses lower-case parameter names such as partnerid and
                // noncestr, not the PayReq field names; its values must match what req carries.
                Map<String, String> pay = new TreeMap<>();
                pay.put("appid", appId);
                pay.put("partnerid", mchId);
                pay.put("prepayid", prepayId);
                pay.put("package", req.packageValue);
                pay.put("noncestr", nonce);
                pay.put("timestamp", req.timeStamp);
                req.sign = sign(pay, key);
                // Set before sendReq so the answer can't arrive before the listener is in place.
                pending = listener;
                // false means WeChat was not opened; the listener is cleared and told at once.
                if (!api.sendReq(req)) {
                    pending = null;
                    listener.onPayResult(-1, "无法打开微信支付");
                }
            } catch (IOException e) {
                // Covers getLocalHost and the HTTP call failing.
                listener.onPayResult(-1, "下单失败，请检查网络");
            }
        }).start();
    }

    /** WeChat's answer to the payment, from WXPayEntryActivity. */
    public static void onPayResp(int errCode, String errStr) {
        // pending is read and cleared first, so a repeated callback finds null and does nothing.
        OnPayResultListener listener = pending;
        pending = null;
        if (listener != null) {
            // 0 means success and -2 means cancelled; other codes pass WeChat's text, or a generic
            // failure text when that is null.
            listener.onPayResult(errCode, errCode == 0 ? "支付成功" : errCode == -2 ? "支付已取消" : errStr != null ? errStr : "支付失败");
        }
    }

    /** WeChat Pay's MD5 signature: the non-empty parameters by name, then the merchant key. */
    private static String sign(Map<String, String> params, String key) {
        // Example: {appid=a, body=, mch_id=m} with key K gives the text appid=a&mch_id=m&key=K,
        // whose MD5 is written as 32 upper-case hex digits.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null or empty values are left out entirely, name and all.
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append("key=").append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    private static String field(String xml, String name) {
        // Finds the first <name>…</name>, with or without a CDATA wrapper, and stops at the first
        // closing tag; <prepay_id><![CDATA[wx1]]></prepay_id> gives wx1.
        Matcher m = Pattern.compile("<" + name + ">(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }
}
