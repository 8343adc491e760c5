/*
 * Runs the settings page, opened from the home screen's head area: the sound toggle, the share
 * float's copied text, the agreement, privacy and about pages, logout, account cancel and
 * feedback. wxLogin plays a login reply through AppTestSupport and waits for the logged-in area.
 * loggedOut is the poll used after logout or cancel, and needs both the stored flag cleared and
 * the login area shown. Feedback tests read the stub server's list of feedbacks before and after
 * sending.
 */
package com.lz.localgamekslx;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lz.localgamekslx.activity.AboutUsActivity;
import com.lz.localgamekslx.activity.AccountActivity;
import com.lz.localgamekslx.activity.FanKuiActivity;
import com.lz.localgamekslx.activity.IndexActivity;
import com.lz.localgamekslx.activity.SettingActivity;
import com.lz.localgamekslx.activity.WebViewActivity;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.lz.localgamekslx.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each test starts from a fresh launch and agreement through openSettings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static SettingActivity openSettings() {
        IndexActivity index = launchAndAgree();
        tap(index.findViewById(R.id.fl_head));
        return nextStarted(index, SettingActivity.class);
    }

    /** Sound off, the share float copies the config's share text, agreement and privacy pages. */
    @Test
    public void settingsSoundShareAndPages() {
        SettingActivity settings = openSettings();
        // Sound starts on, and one tap on the toggle turns it off and shows the off marker.
        assertTrue(SharedPreferencesUtil.getInstance(settings).getSoundStatus());
        tap(settings.findViewById(R.id.fl_sound_status));
        assertFalse(SharedPreferencesUtil.getInstance(settings).getSoundStatus());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.view_sound_off).getVisibility());

        tap(settings.findViewById(R.id.fl_share));
        ViewGroup floatArea = settings.findViewById(R.id.fl_float);
        // The share float adds exactly one child view to fl_float.
        assertEquals(1, floatArea.getChildCount());
        tap(floatArea.findViewById(R.id.fl_copy));
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Only the start and end of the copied text are checked, so the middle may change.
        assertTrue(copied, copied.startsWith("我在用“口算练习”") && copied.endsWith("https://share.example/kslx"));

        tap(settings.findViewById(R.id.ll_yhxy));
        assertEquals("file:///android_asset/yonghuxieyi.html", loadedUrl(nextStarted(settings, WebViewActivity.class)));
        tap(settings.findViewById(R.id.tv_yszc));
        assertEquals("file:///android_asset/yinsizhengce.html", loadedUrl(nextStarted(settings, WebViewActivity.class)));
        tap(settings.findViewById(R.id.ll_gywm));
        assertEquals("口算练习", ((TextView) nextStarted(settings, AboutUsActivity.class).findViewById(R.id.tv_app_name)).getText().toString());
    }

    /** Logout, and the account page's cancel, clear the login. */
    @Test
    public void logoutAndCancelAccount() {
        final SettingActivity settings = openSettings();
        wxLogin(settings);
        tap(settings.findViewById(R.id.fl_logout_btn));
        waitUntil(loggedOut(settings));

        wxLogin(settings);
        tap(settings.findViewById(R.id.fl_head_area));
        // Tapping the logged-in head area opens the account page.
        AccountActivity account = nextStarted(settings, AccountActivity.class);
        tap(account.findViewById(R.id.fl_zhuxiao));
        assertTrue(account.isFinishing());
        Intent result = Shadows.shadowOf(account).getResultIntent();
        // The account page finishes with a result, and the test passes that result code and intent
        // to settings by hand to trigger its logout handling.
        Shadows.shadowOf(settings).receiveResult(new Intent(settings, AccountActivity.class), Shadows.shadowOf(account).getResultCode(), result);
        waitUntil(loggedOut(settings));
    }

    /** The counter and button colours follow the text; sent text reaches the server and the page closes. */
    @Test
    public void feedbackIsSent() {
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.ll_yjfk));
        final FanKuiActivity fanKui = nextStarted(settings, FanKuiActivity.class);
        TextView button = fanKui.findViewById(R.id.tv_upload);
        assertEquals(0xff2c479e, button.getCurrentTextColor());
        ((EditText) fanKui.findViewById(R.id.et_fankui)).setText("  题目太少 ");
        assertEquals("7", ((TextView) fanKui.findViewById(R.id.tv_text_length)).getText().toString());
        assertEquals(0xfff87b15, button.getCurrentTextColor());
        tap(fanKui.findViewById(R.id.fl_upload));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fanKui.isFinishing();
            }
        });
        // Only containment of the trimmed words is checked, so the stored text may keep its
        // spaces; the thank-you toast follows the send.
        assertTrue(server().getFeedbacks().contains("题目太少"));
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    /** Blank text shows the toast and sends nothing. */
    @Test
    public void blankFeedbackShowsToast() {
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.ll_yjfk));
        FanKuiActivity fanKui = nextStarted(settings, FanKuiActivity.class);
        ((EditText) fanKui.findViewById(R.id.et_fankui)).setText("   ");
        // Text of spaces only leaves the button in its starting colour.
        assertEquals(0xff2c479e, ((TextView) fanKui.findViewById(R.id.tv_upload)).getCurrentTextColor());
        // The feedback count before the tap must equal the count after it, so nothing was sent.
        int sent = server().getFeedbacks().size();
        tap(fanKui.findViewById(R.id.fl_upload));
        settle(300);
        assertEquals("意见和建议不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(fanKui.isFinishing());
        assertEquals(sent, server().getFeedbacks().size());
    }

    /** Logs in from the settings' login button, with WeChat's reply played, and waits for the logged-in area. */
    private static void wxLogin(final SettingActivity settings) {
        installWeChat();
        // Uses "code-settings" as the login code passed to weChatLogin.
        weChatLogin(settings.getWindow().getDecorView(), "code-settings");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.findViewById(R.id.ll_logout_area).getVisibility() == View.VISIBLE;
            }
        });
    }

    private static String loadedUrl(WebViewActivity page) {
        return Shadows.shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static Callable<Boolean> loggedOut(final Activity settings) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold, so a cleared flag with a stale login area still
                // counts as logged in.
                return !SharedPreferencesUtil.getInstance(settings).getIsWxLogin()
                        && settings.findViewById(R.id.ll_login_area).getVisibility() == View.VISIBLE;
            }
        };
    }
}
