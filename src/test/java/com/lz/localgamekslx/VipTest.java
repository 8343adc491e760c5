/*
 * Drives the VIP purchase and WeChat login flows through the UI on top of the shared
 * AppTestSupport helpers. openVipPage, loginFromFloat and buyFirstWare each pick up from the state
 * the one before left: the page is open, then the user is logged in, then an order exists and
 * WeChat's pay request has been sent. The tests check the page layout and the server-filled texts,
 * the order of the buy checks, how a pay reply is handled depending on the backend's payment
 * status, and login from the home login page reached through the settings page.
 */
package com.lz.localgamekslx;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lz.localgamekslx.activity.CzVipActivity;
import com.lz.localgamekslx.activity.IndexActivity;
import com.lz.localgamekslx.activity.SettingActivity;
import com.lz.localgamekslx.activity.WebViewActivity;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.HTTPUtils.HttpUtil;
import com.lz.localgamekslx.wxapi.WXEntryActivity;
import com.lz.localgamekslx.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import static com.lz.localgamekslx.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

    /**
     * Reads the text of the TextView with this id found under root, so it can look inside a float
     * area as well as a whole window.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the activity's whole decor view, so views added over the content are found too.
     */
    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Taps the home VIP button and takes the CzVipActivity it starts. The wait for the third ware
     * row to become visible is the sign that the wares have been filled in; tests that read ware
     * texts rely on it.
     */
    private static CzVipActivity openVipPage(IndexActivity index) {
        tap(index.findViewById(R.id.fl_czvip));
        final CzVipActivity vip = nextStarted(index, CzVipActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vip.findViewById(R.id.ll_ware3).getVisibility() == View.VISIBLE;
            }
        });
        return vip;
    }

    /** Logs in from the VIP page's login float, with WeChat's reply played. */
    private static void loginFromFloat(final CzVipActivity vip) {
        // The float is empty again only once the login has finished and the float has closed.
        final ViewGroup floatArea = vip.findViewById(R.id.fl_float);
        weChatLogin(floatArea, "code-vip");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return floatArea.getChildCount() == 0;
            }
        });
    }

    /** Ticks the agreement, buys the first ware and confirms; returns WeChat's pay request. */
    private static Intent buyFirstWare(CzVipActivity vip) {
        // The agreement box must be ticked first; otherwise a buy tap only shows a toast and opens
        // no float.
        tap(vip.findViewById(R.id.cb_xieyi));
        tap(vip.findViewById(R.id.fl_btn_buy1));
        ViewGroup floatArea = vip.findViewById(R.id.fl_float);
        // The confirm float shows the first ware's price and name.
        assertEquals("12", text(floatArea, R.id.tv_money));
        assertEquals("月度会员", text(floatArea, R.id.tv_des));
        // The order count taken before confirming lets the wait detect exactly one new order.
        final int orders = server().getOrderCount();
        tap(floatArea.findViewById(R.id.tv_confirm));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server().getOrderCount() == orders + 1;
            }
        });
        // Settling lets the pay request start WeChat's activity, which is then taken as the next
        // started intent.
        settle(200);
        Intent payReq = Shadows.shadowOf(vip).getNextStartedActivity();
        assertEquals("com.tencent.mm", payReq.getComponent().getPackageName());
        return payReq;
    }

    /** Wares and state from the server, whole on a 360 dp phone; buy checks in order; confirm float; order and WeChat pay request. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void vipPageBuysThroughWeChat() {
        IndexActivity index = launchAndAgree();
        CzVipActivity vip = openVipPage(index);
        advance(100);
        View header = vip.findViewById(R.id.ll_scale_content);
        int[] at = new int[2];
        header.getLocationOnScreen(at);
        // The header's right edge, with its scale applied, must fit within the screen width.
        assertTrue(at[0] + header.getWidth() * header.getScaleX() <= vip.getResources().getDisplayMetrics().widthPixels);
        // The bottom of the previous row; each row must start at or below it, so the rows stack
        // without overlapping.
        int above = 0;
        int[][] rows = {{R.id.ll_ware1, R.id.tv_day_price1}, {R.id.ll_ware2, R.id.tv_day_price2},
                {R.id.ll_ware3, R.id.tv_day_price3}, {R.id.ll_need_confirm_area}};
        for (int[] row : rows) {
            Rect shown = new Rect();
            // the row itself last, so that shown ends as the row's rectangle
            for (int i = row.length - 1; i >= 0; i--) {
                View part = vip.findViewById(row[i]);
                // Each view must be fully on screen (its visible rectangle is its whole size) with
                // a height above zero.
                assertTrue(part.getGlobalVisibleRect(shown) && shown.width() == part.getWidth()
                        && shown.height() == part.getHeight() && part.getHeight() > 0 && shown.top >= above);
            }
            above = shown.bottom;
        }
        // These texts come from the server's ware data.
        assertEquals("年度会员", text(vip, R.id.tv_name_cz2));
        assertEquals("约0.05元/天", text(vip, R.id.tv_day_price3));
        assertEquals("¥ 18", text(vip, R.id.tv_old_price_cz1));
        assertTrue(text(vip, R.id.tv_vip_info).contains("还不是VIP"));

        // (BaseActivity's double-tap guard runs on the wall clock: each tap below is on another button.)
        tap(vip.findViewById(R.id.fl_btn_buy3));
        // The first buy check is whether WeChat is installed; without it, a tap only shows this
        // toast.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        installWeChat();
        tap(vip.findViewById(R.id.fl_btn_buy1));
        // Once WeChat is installed, a buy tap from a logged-out user opens a single float, the
        // login float.
        assertEquals(1, ((ViewGroup) vip.findViewById(R.id.fl_float)).getChildCount());
        loginFromFloat(vip);

        tap(vip.findViewById(R.id.tv_huiyuanxieyi_confirm));
        WebViewActivity agreement = nextStarted(vip, WebViewActivity.class);
        String url = Shadows.shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The agreement page loads from the test backend's port and carries the logged-in user's
        // id.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server().getPort() + "//miniapp/com/page/vip_fwxy.aspx?")
                && url.contains("userid=" + SharedPreferencesUtil.getInstance(vip).getUserid()));

        tap(vip.findViewById(R.id.fl_btn_buy2));
        // Logged in but with the agreement not ticked, the buy is refused with a toast and no
        // float opens.
        assertEquals("请先同意会员服务协议", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) vip.findViewById(R.id.fl_float)).getChildCount());
        Intent payReq = buyFirstWare(vip);
        // The pay request WeChat receives carries the standard app-pay package value.
        assertEquals("Sign=WXPay", payReq.getStringExtra("_wxapi_payreq_packagevalue"));
    }

    /** A pay reply for the stand-in's unpaid order leaves the user non-VIP; only a paid answer runs the waiting action. */
    @Test
    public void payResultNeedsPaidOrder() throws IOException {
        IndexActivity index = launchAndAgree();
        final CzVipActivity vip = openVipPage(index);
        installWeChat();
        tap(vip.findViewById(R.id.fl_btn_buy2));
        loginFromFloat(vip);
        PayResp resp = new PayResp();
        // The reply carries the same extdata that the app put in its pay request.
        resp.extData = buyFirstWare(vip).getStringExtra("_wxapi_payreq_extdata");

        // The backend reports this order as unpaid, so the reply ends in a toast, no VIP flag, and
        // a page still open.
        weChatReply(WXPayEntryActivity.class, resp);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "订单未支付".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(SharedPreferencesUtil.getInstance(vip).getIsVip());
        assertFalse(vip.isFinishing());

        // A test-side backend answers this one query as paid.
        HttpServer paid = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 takes a free port, and every request gets status 0 with paystatus "1".
        paid.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "{\"status\":0,\"paystatus\":\"1\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        paid.start();
        // The current backend address is saved and restored in finally, so later requests go back
        // to the main test backend even if the reply throws.
        String backend = System.getProperty(HttpUtil.SERVER_PROPERTY);
        try {
            System.setProperty(HttpUtil.SERVER_PROPERTY, "http://127.0.0.1:" + paid.getAddress().getPort());
            weChatReply(WXPayEntryActivity.class, resp);
        } finally {
            System.setProperty(HttpUtil.SERVER_PROPERTY, backend);
        }
        // Only a paid answer closes the VIP page; the wait ends when it is finishing.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vip.isFinishing();
            }
        });
        paid.stop(0);
        assertTrue(SharedPreferencesUtil.getInstance(vip).getIsVip());
        // The finished page hands paysuccess=true back to whoever started it.
        assertTrue(Shadows.shadowOf(vip).getResultIntent().getBooleanExtra("paysuccess", false));
    }

    /** A reply that asks for login opens the home login page; WeChat's reply logs in, a cancel changes nothing. */
    @Test
    public void weChatLoginFromHomeLoginPage() {
        IndexActivity index = launchAndAgree();
        // The stored flag says logged in, but the server's session is not: its user info reply asks for login.
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(index);
        // Only the local flag is set; the server session stays logged out, so the user info reply
        // asks for login.
        sp.setIsWxLogin(true);
        tap(index.findViewById(R.id.fl_head));
        final SettingActivity settings = nextStarted(index, SettingActivity.class);
        // Waits until settings starts an intent with type "login", the request to show the home
        // login page.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = Shadows.shadowOf(settings).peekNextStartedActivity();
                return next != null && "login".equals(next.getStringExtra("type"));
            }
        });
        // IndexActivity is singleTask: the started intent reaches the running one.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(index, Shadows.shadowOf(settings).getNextStartedActivity());
        final View page = index.findViewById(R.id.fl_wx_login_page);
        // The delivered intent brings up the login page on the home screen.
        assertEquals(View.VISIBLE, page.getVisibility());

        tap(index.findViewById(R.id.tv_login_index));
        // The checks run in order: the agreement box first, then whether WeChat is installed.
        assertEquals("请先勾选同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        tap(index.findViewById(R.id.iv_check_box_login));
        tap(index.findViewById(R.id.tv_login_index));
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        installWeChat();
        tap(index.findViewById(R.id.tv_login_index));

        // Kept so that the later assert shows login keeps the same user id.
        String userid = sp.getUserid();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled reply closes WeChat's entry activity at once and leaves the login page up.
        assertTrue(weChatReply(WXEntryActivity.class, cancelled).isFinishing());
        settle(300);
        assertEquals(View.VISIBLE, page.getVisibility());

        SendAuth.Resp ok = new SendAuth.Resp();
        ok.code = "code-home";
        // A reply with an auth code completes the login; the page hides once the server has
        // answered.
        weChatReply(WXEntryActivity.class, ok);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getVisibility() == View.GONE;
            }
        });
        assertEquals(userid, sp.getUserid());
        assertTrue(sp.getIsWxLogin());
        tap(index.findViewById(R.id.fl_head));
        final SettingActivity again = nextStarted(index, SettingActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The settings page now shows the WeChat nickname sent by the server.
                return text(again, R.id.tv_nick_name).startsWith("微信用户");
            }
        });
    }
}
