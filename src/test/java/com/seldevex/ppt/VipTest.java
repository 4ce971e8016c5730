/*
 * Drives VipActivity through the AppTest helpers start, waitFor, tap and dialogText. The first
 * test registers a fresh user over RxHttp and saves it in UserManager before the activity starts.
 * It then checks the loaded price texts, picks the second plan and pays, and finally swaps in a
 * stored user with isVip 1 to reach the already-a-member dialog. The second test points RxHttp at
 * a port with no listener, so the price load fails and the error dialog appears.
 */
package com.seldevex.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.Gson;
import com.seldevex.ppt.loginAndVip.model.ApiModel;
import com.seldevex.ppt.loginAndVip.model.User;
import com.seldevex.ppt.loginAndVip.ui.VipActivity;
import com.seldevex.ppt.user.UserManager;

import java.io.IOException;
import java.net.ServerSocket;

import rxhttp.wrapper.param.RxHttp;

import org.junit.Test;

/** VIP prices from the server, plan choice, and payment, which stays unpaid without WeChat. */
public class VipTest extends AppTest {

    /**
     * Reads the current text of a TextView in the activity; it fails with a ClassCastException if
     * the id belongs to another kind of view.
     */
    private static String text(VipActivity vip, int id) {
        return ((TextView) vip.findViewById(id)).getText().toString();
    }

    @Test
    public void pricesShowPerDayAPlanIsChosenAndPayingWithoutWechatShowsTheError() {
        // The name is "vip" plus up to nine digits of nanoTime, for example "vip123456789", so
        // repeated runs are unlikely to register the same name twice.
        String name = "vip" + System.nanoTime() % 1_000_000_000L;
        // blockingFirst holds the test thread until the register response arrives, and getObj
        // yields the User.
        User user = RxHttp.postForm("api/doRegister").add("username", name).add("pwd", "hash").add("loginType", "1").asClass(ApiModel.class).blockingFirst().getObj();
        // Saved before start so that the activity sees a logged-in, non-VIP user.
        UserManager.getInstance().saveUser(user);
        VipActivity vip = start(VipActivity.class);
        // Prices arrive asynchronously, so the test waits until price1 has text before reading any
        // label.
        waitFor(() -> text(vip, R.id.price1).length() > 0);
        assertEquals("¥68", text(vip, R.id.price1));
        assertEquals("0.10/天", text(vip, R.id.priceDesc2));
        assertEquals("0.30/天", text(vip, R.id.priceDesc3));
        assertEquals("支付¥68开通永久会员", text(vip, R.id.payPrice));
        tap(vip, R.id.vipLayout2);
        assertEquals("支付¥36.5开通年度会员", text(vip, R.id.payPrice));
        assertTrue(vip.findViewById(R.id.vipLayout2).isSelected());
        tap(vip, R.id.submit);
        dialogText("未安装微信，无法支付");
        // The payment that failed leaves isVip at 0.
        assertEquals(0, UserManager.getInstance().getUserInfo().getIsVip());

        // Only username and isVip are set; Gson leaves every other field at its default.
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"username\":\"" + name + "\",\"isVip\":1}", User.class));
        VipActivity member = start(VipActivity.class);
        waitFor(() -> text(member, R.id.price1).length() > 0);
        tap(member, R.id.submit);
        dialogText("您已经是会员了");
    }

    @Test
    public void pricesThatFailToLoadOfferRetryOrExit() throws IOException {
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"username\":\"someone\"}", User.class));
        // Port 0 binds any free port, and closing the socket at the end of the try leaves that
        // port with no listener, so requests to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            RxHttp.baseUrl = "http://localhost:" + closed.getLocalPort() + "/";
        }
        VipActivity vip = start(VipActivity.class);
        dialogText("会员数据加载失败");
        // Choosing exit must finish the activity rather than retry.
        tap(dialogText("退出"));
        assertTrue(vip.isFinishing());
    }
}
