/*
 * Drives the home screen end to end under Robolectric, each test starting the app through
 * AppTestSupport against the local test server and checking what a user would see: consent
 * dialogs, stage items, toasts, overlays, the splash and the login page. The server and the
 * server-URL system property live for the whole test JVM, so tests that change server config, the
 * version or the URL put the old value back in a finally block. Small helpers wrap the recurring
 * waits: the latest dialog with a given title, the item container filling up, and a given toast
 * text.
 */
package com.lz.localgamekslx;

import android.app.Application;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamekslx.activity.IndexActivity;
import com.lz.localgamekslx.activity.SplashActivity;
import com.lz.localgamekslx.bean.JieDuanItemBean;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.HTTPUtils.HttpUtil;
import com.lz.localgamekslx.utils.JieDuanUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home screen's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The Application of the current test; SharedPreferencesUtil reads through it the same
     * preferences the activity writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fails instead of returning null: Robolectric's most recent dialog must exist, be showing and
     * carry exactly this title, and it is returned so the caller can tap its buttons.
     */
    private static Dialog shownDialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        return dialog;
    }

    /**
     * The number of item rows on the home screen; it stays zero until the items reply has been
     * handled.
     */
    private static int itemCount(IndexActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.ll_item_container)).getChildCount();
    }

    /**
     * Runs the main looper until at least one item row exists, failing after the 15 s limit of
     * waitUntil.
     */
    private static void waitForItems(final IndexActivity activity) {
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return itemCount(activity) > 0;
            }
        });
    }

    /**
     * Only the latest toast is compared, so a matching toast followed by any other toast does not
     * satisfy the wait.
     */
    private static void waitForToast(final String text) {
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Privacy dialogs, then register, items and scene config; the next start skips the dialog and keeps the user. */
    @Test
    public void firstLaunchAsksConsentThenRegistersAndSecondLaunchKeepsUser() {
        // Launched without agreeing, so the consent dialog stays open for the taps below.
        ActivityController<IndexActivity> first = AppTestSupport.launch();
        // Disagreeing twice walks through three dialogs; only the third has its left button
        // relabelled, and agreeing there continues the start.
        AppTestSupport.tap(shownDialog("用户协议与隐私政策").findViewById(R.id.tv_disagree));
        AppTestSupport.tap(shownDialog("温馨提示").findViewById(R.id.tv_disagree));
        Dialog third = shownDialog("温馨提示");
        assertEquals("退出应用", ((TextView) third.findViewById(R.id.tv_disagree)).getText().toString());
        AppTestSupport.tap(third.findViewById(R.id.tv_agree));
        final IndexActivity activity = first.get();
        waitForItems(activity);
        // With no stored tab choice, the kindergarten stage list is the one shown.
        assertEquals(JieDuanUtil.getAllYouErStepList().size(), itemCount(activity));
        String userid = SharedPreferencesUtil.getInstance(app).getUserid();
        // Registration has stored a user id, which the second launch below must reuse.
        assertFalse(userid.isEmpty());
        // The scene config arrives in its own reply, so the test waits until the "tl_ktbdx" entry
        // is known.
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getCurrentScene("tl_ktbdx") != null;
            }
        });
        // One second of app time lets the splash-ad area finish before its visibility is checked.
        AppTestSupport.advance(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_splashad).getVisibility());
        first.pause().stop().destroy();

        // Clears the dialog record so that a null latest dialog proves the second launch showed
        // none, instead of seeing the first launch's dialog.
        ShadowDialog.reset();
        IndexActivity second = AppTestSupport.launch().get();
        assertNull(ShadowDialog.getLatestDialog());
        waitForItems(second);
        assertEquals(userid, SharedPreferencesUtil.getInstance(app).getUserid());
    }

    /** No server: the network toast. */
    @Test
    public void noServerShowsNetworkToast() throws Exception {
        // Started first so the property read on the next line holds the working server URL that
        // the finally block restores.
        AppTestSupport.server();
        String server = System.getProperty(HttpUtil.SERVER_PROPERTY);
        int port;
        // The socket is bound to a free port and closed again, so the app's requests to that port
        // find no listener and fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        try {
            System.setProperty(HttpUtil.SERVER_PROPERTY, "http://127.0.0.1:" + port);
            AppTestSupport.launch();
            AppTestSupport.tap(shownDialog("用户协议与隐私政策").findViewById(R.id.tv_agree));
            waitForToast("请检查当前网络!");
        } finally {
            // Without this restore every later test in the JVM would talk to the dead port.
            System.setProperty(HttpUtil.SERVER_PROPERTY, server);
        }
    }

    /** A tab shows its stage's items, icon, title (whole on a 360 dp phone) and lock badges; the choice is kept for the next start. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabShowsStageItemsWithLocksAndIsRemembered() {
        IndexActivity activity = AppTestSupport.launchAndAgree();
        TextView title = (TextView) activity.findViewById(R.id.tv_level_des);
        for (int tab : new int[]{R.id.menu_indicator0, R.id.menu_indicator1, R.id.menu_indicator2, R.id.menu_indicator3,
                R.id.menu_indicator4, R.id.menu_indicator5, R.id.menu_indicator6}) {
            AppTestSupport.tap(activity.findViewById(tab));
            AppTestSupport.advance(100);
            assertEquals(title.getText().toString(), 0, title.getLayout().getEllipsisCount(0));
        }
        AppTestSupport.tap(activity.findViewById(R.id.menu_indicator2));
        assertEquals(JieDuanUtil.getAllTwoStepList().size(), itemCount(activity));
        assertEquals("二阶段口算 8-9岁", ((TextView) activity.findViewById(R.id.tv_level_des)).getText().toString());
        // getCreatedFromResId tells which mipmap the icon drawable was loaded from.
        assertEquals(R.mipmap.g_2, Shadows.shadowOf(((ImageView) activity.findViewById(R.id.iv_step_icon)).getDrawable())
                .getCreatedFromResId());

        AppTestSupport.tap(activity.findViewById(R.id.menu_indicator1));
        List<JieDuanItemBean> items = JieDuanUtil.getAllOneStepList();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.ll_item_container);
        assertEquals(items.size(), container.getChildCount());
        for (int i = 0; i < items.size(); i++) {
            View item = container.getChildAt(i);
            assertEquals(items.get(i).getName(), ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
            ImageView lock = (ImageView) item.findViewById(R.id.iv_lock_icon);
            // In stage one only the "zh_one_step" item shows a lock, and that lock uses the VIP
            // mipmap; every other item hides it.
            boolean locked = "zh_one_step".equals(items.get(i).getScene());
            assertEquals(items.get(i).getScene(), locked ? View.VISIBLE : View.GONE, lock.getVisibility());
            if (locked) {
                assertEquals(R.mipmap.index_vip, Shadows.shadowOf(lock.getDrawable()).getCreatedFromResId());
            }
        }
        // The relaunch below must read the stored tab: stage one's item count and title rather
        // than the kindergarten default.
        activity.finish();

        IndexActivity again = AppTestSupport.launch().get();
        waitForItems(again);
        assertEquals(items.size(), itemCount(again));
        assertEquals("一阶段口算 7-8岁", ((TextView) again.findViewById(R.id.tv_level_des)).getText().toString());
    }

    /** Channel 1 with force_active "1" shows the activation overlay; a tap keeps it away and reports "jh". */
    @Test
    public void activationOverlayPlaysAdAndReports() {
        // The value is written as a JSON string, quotes included; the finally block puts back "0"
        // so other launches see no overlay.
        AppTestSupport.server().setConfigValue("force_active", "\"1\"");
        try {
            // Ad counts on the server add up over the whole JVM, so the check is relative to this
            // starting value.
            final int before = AppTestSupport.server().getAdCount("jh");
            IndexActivity activity = AppTestSupport.launchAndAgree();
            View overlay = activity.findViewById(R.id.fl_jihuo);
            assertEquals(View.VISIBLE, overlay.getVisibility());
            AppTestSupport.tap(activity.findViewById(R.id.iv_jihuo));
            assertEquals(View.GONE, overlay.getVisibility());
            assertTrue(SharedPreferencesUtil.getInstance(app).getJiHuoStatus());
            // The "jh" report goes out asynchronously, so the test waits until the server has
            // counted exactly one more.
            AppTestSupport.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return AppTestSupport.server().getAdCount("jh") == before + 1;
                }
            });
        } finally {
            AppTestSupport.server().setConfigValue("force_active", "\"0\"");
        }
    }

    /** Back from the background after more than kp_cd_sec, the splash plays its ad, fades out and reports "kp2". */
    @Test
    public void returnAfterCooldownShowsSplash() throws Exception {
        // the app measures the time away on the wall clock: a 1 s cool-down keeps the wait short
        AppTestSupport.server().setConfigValue("kp_cd_sec", "1");
        try {
            ActivityController<IndexActivity> controller = AppTestSupport.launch();
            AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
            IndexActivity activity = controller.get();
            waitForItems(activity);
            final int before = AppTestSupport.server().getAdCount("kp2");
            // Cleared so that nextStarted below sees only the splash launch and not earlier
            // starts.
            Shadows.shadowOf(activity).clearNextStartedActivities();

            // The host sends the app to the background and back. The process lifecycle is a JVM-wide
            // singleton, so its events are also driven directly in case other tests' activities hold its counters.
            LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
            // Moving the shared process lifecycle to started first makes the following ON_STOP a
            // real move to the background, whatever state earlier tests left it in.
            process.handleLifecycleEvent(Lifecycle.Event.ON_START);
            controller.pause().stop();
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            // 2.1 s of wall-clock time is longer than the 1 s cool-down configured above.
            Thread.sleep(2100);
            controller.restart().resume();
            // The return to the foreground, which is when the app checks the time away and starts
            // the splash.
            process.handleLifecycleEvent(Lifecycle.Event.ON_START);

            SplashActivity splash = AppTestSupport.nextStarted(activity, SplashActivity.class);
            // One second of app time covers the ad and the fade, after which the splash is
            // finishing.
            AppTestSupport.advance(1000);
            assertTrue(splash.isFinishing());
            AppTestSupport.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return AppTestSupport.server().getAdCount("kp2") == before + 1;
                }
            });
        } finally {
            // Restores the cool-down to 30 s so other tests that background the app see no splash.
            AppTestSupport.server().setConfigValue("kp_cd_sec", "30");
        }
    }

    /** The same version is not stored; a newer one in the server's data is stored and told on resume. */
    @Test
    public void newerVersionIsStoredAndTold() {
        ActivityController<IndexActivity> controller = AppTestSupport.launch();
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        waitForItems(controller.get());
        AppTestSupport.advance(1000);
        final android.content.SharedPreferences sp = app.getSharedPreferences("kslx_sp", 0);
        // The server's version equals the app's, so after start-up nothing has been stored under
        // "new_version".
        assertEquals("", sp.getString("new_version", ""));
        // The finally block resets the server to version "1.0" for the tests that follow.
        AppTestSupport.server().setVersion("9.9", "发现新版本 9.9，快去更新吧");
        try {
            // The version check runs on resume, so a pause and resume triggers it again against
            // the changed server.
            controller.pause().resume();
            AppTestSupport.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "9.9".equals(sp.getString("new_version", ""));
                }
            });
            waitForToast("发现新版本 9.9，快去更新吧");
        } finally {
            AppTestSupport.server().setVersion("1.0", "当前已是最新版本");
        }
    }

    /** Back once shows the toast, a second Back within 2 s leaves. */
    @Test
    public void backTwiceLeaves() {
        IndexActivity activity = AppTestSupport.launchAndAgree();
        // The first Back only shows the toast and leaves the activity running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Only 500 ms of looper time passes between the two presses, inside the 2 s window.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** Auto-login with a token the server does not know: the msg is told and the login page shows. */
    @Test
    public void replyAskingForLoginOpensLoginPage() {
        // A stored user id with a token the server rejects makes the start-up auto-login fail with
        // a request to log in again.
        SharedPreferencesUtil.getInstance(app).setUserid("10001");
        SharedPreferencesUtil.getInstance(app).setToken("not-a-token");
        ActivityController<IndexActivity> controller = AppTestSupport.launch();
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        IndexActivity activity = controller.get();
        waitForToast("登录已失效，请重新登录");
        // The app answers by restarting IndexActivity with the extra type "login"; delivering that
        // intent through newIntent to the running activity must show the login page.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(IndexActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("login", intent.getStringExtra("type"));
        controller.newIntent(intent);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_wx_login_page).getVisibility());
        assertTrue(activity.isShowLogin());
    }

    /** HttpUtil: the reply reaches the callback on the main thread, and what the callback throws is caught. */
    @Test
    public void httpUtil_callbackOnMainThreadAndItsExceptionIsCaught() {
        // server() points HttpUtil at the local server through the system property, which is why
        // the reply below contains a user id.
        AppTestSupport.server();
        final java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
        // The callback checks that it runs on the main looper's thread, counts the call and then
        // throws, so each delivery also tests the exception being caught.
        HttpUtil.DataCallBack throwing = new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                assertTrue(android.os.Looper.getMainLooper().isCurrentThread());
                assertTrue(result.contains("\"userid\""));
                calls.incrementAndGet();
                throw new org.json.JSONException("thrown by the caller");
            }

            @Override
            public void requestFailure(okhttp3.Request request, java.io.IOException e) {
            }
        };
        // Two identical requests: the count reaching 2 shows both replies were delivered and the
        // first callback's exception did not stop the second.
        HttpUtil.getInstance().postFormRequest(app, "https://app.mathservice.example//webservice/base/UserReg.ashx", null, "", throwing);
        HttpUtil.getInstance().postFormRequest(app, "https://app.mathservice.example//webservice/base/UserReg.ashx", null, "", throwing);
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calls.get() == 2;
            }
        });
    }

    /** JsonUtil: valid JSON that is not an object reads as no object. */
    @Test
    public void jsonStringFormat_nullForJsonThatIsNotAnObject() {
        // A JSON array parses but yields null, while an object yields a JSONObject whose fields
        // can be read.
        assertNull(com.lz.localgamekslx.utils.JsonUtil.JsonStringFormat("[1, 2]"));
        assertEquals(1, com.lz.localgamekslx.utils.JsonUtil.JsonStringFormat("{\"a\":1}").optInt("a"));
    }
}
