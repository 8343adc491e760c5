package com.lz.localgamekslx;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.view.View;

import com.lz.localgamekslx.activity.IndexActivity;
import com.lz.localgamekslx.utils.HTTPUtils.HttpUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/**
 * Plays the host's part for the tests: the backend stand-in on a free loopback port, the process
 * start (the lifecycle provider a device creates), the launch of the launcher activity, and taps.
 */
public class AppTestSupport {
    private static StubServer sServer;

    /** The backend stand-in, started once per test JVM; HttpUtil is pointed at it. */
    public static synchronized StubServer server() {
        if (sServer == null) {
            sServer = StubServer.start(0, new File("stubs/server/data"));
            System.setProperty(HttpUtil.SERVER_PROPERTY, "http://127.0.0.1:" + sServer.getPort());
        }
        return sServer;
    }

    /** Launches IndexActivity as a phone starts the app. */
    public static ActivityController<IndexActivity> launch() {
        server();
        // Each test is a new process with a new Application, but the lifecycle classes keep their
        // static "initialised" flag from the last test: clear it, or no ReportFragment is added.
        org.robolectric.util.ReflectionHelpers.<java.util.concurrent.atomic.AtomicBoolean>getStaticField(
                org.robolectric.util.ReflectionHelpers.loadClass(AppTestSupport.class.getClassLoader(),
                        "android.arch.lifecycle.LifecycleDispatcher"), "sInitialized").set(false);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.lz.localgamekslx.lifecycle-trojan");
        return Robolectric.buildActivity(IndexActivity.class).setup();
    }

    /** Launches the app, agrees to the privacy dialog and waits until the stage items show. */
    public static IndexActivity launchAndAgree() {
        IndexActivity activity = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            tap(dialog.findViewById(R.id.tv_agree));
        }
        final View container = activity.findViewById(R.id.ll_item_container);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((android.view.ViewGroup) container).getChildCount() > 0;
            }
        });
        return activity;
    }

    /** Runs the main looper (and so the network replies) until the condition holds, or fails after 15 s. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
        try {
            while (System.nanoTime() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) return;
                Thread.sleep(20);
            }
            assertTrue("condition not reached in time", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the looper and the network run for a while, e.g. for a reply that is not awaited. */
    public static void settle(long millis) {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(millis);
        while (System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lets the looper, the network and the clock run (in 50 ms frames) for the given app time, e.g. for animations. */
    public static void advance(long millis) {
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A user's tap: the clock moves past the double-tap guards first, then the view is clicked. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue("not clickable: " + view, view.performClick());
        ShadowLooper.idleMainLooper();
    }

    public static <T extends Activity> T nextStarted(Activity from, Class<T> cls) {
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), cls.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Plays an installed WeChat app: a package com.tencent.mm on the device. */
    public static void installWeChat() {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        // WeChat names its pay entry in its metadata; the SDK sends pay requests there.
        info.applicationInfo.metaData = new android.os.Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Plays WeChat's reply: sends resp through the SDK's channel to the app's wxapi activity cls and starts it. */
    public static <T extends Activity> T weChatReply(Class<T> cls, com.tencent.mm.opensdk.modelbase.BaseResp resp) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = cls.getName();
        args.content = "weixin://sendresp?appid=" + com.lz.localgamekslx.utils.ClickUtil.WX_APP_ID;
        args.bundle = new android.os.Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(com.tencent.mm.opensdk.channel.MMessageActV2.send(app, args));
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A WeChat login from a login area (settings or the login float): agreement ticked, login tapped, WeChat's reply with code played. */
    public static void weChatLogin(View area, String code) {
        tap(area.findViewById(R.id.cb_xieyi));
        tap(area.findViewById(R.id.fl_login_btn));
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.code = code;
        weChatReply(com.lz.localgamekslx.wxapi.WXEntryActivity.class, resp);
    }
}
