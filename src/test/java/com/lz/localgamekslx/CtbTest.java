package com.lz.localgamekslx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lz.localgamekslx.activity.CtbActivity;
import com.lz.localgamekslx.activity.CzVipActivity;
import com.lz.localgamekslx.activity.IndexActivity;
import com.lz.localgamekslx.activity.LxActivity;
import com.lz.localgamekslx.activity.LxctActivity;
import com.lz.localgamekslx.activity.YouErLxActivity;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.db.DbService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The error book, and practising the stored wrong answers. */
@RunWith(RobolectricTestRunner.class)
public class CtbTest {

    /** VIP only; empty page; wrong answers of two scenes listed with their counts, newest first. */
    @Test
    public void errorBook() {
        IndexActivity home = AppTestSupport.launchAndAgree();
        AppTestSupport.tap(home.findViewById(R.id.menu_indicator0));

        // Not VIP: the unlock float, then the VIP page for result 1.
        AppTestSupport.tap(home.findViewById(R.id.fl_ctb));
        ViewGroup float_ = home.findViewById(R.id.fl_float);
        AppTestSupport.tap(float_.findViewById(R.id.fl_czvip));
        assertEquals(1, Shadows.shadowOf(home).getNextStartedActivityForResult().requestCode);
        assertEquals(CzVipActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        float_.removeAllViews();
        AppTestSupport.settle(500); // the page's double-tap guard counts wall-clock time

        setVip(home);
        final CtbActivity empty = openCtb(home).get();
        AppTestSupport.waitUntil(() -> empty.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        wrongKindergarten(home, 0, 1);   // ktbdx: one wrong answer
        wrongKindergarten(home, 1, 2);   // szbdx, later: two
        CtbActivity ctb = openCtb(home).get();
        assertEntries(ctb, "数字比大小（5以内） 2题", "看图比大小（5以内） 1题");
        assertEquals(View.GONE, ctb.findViewById(R.id.ll_empty).getVisibility());
    }

    /** An entry replays its questions; right ones leave the store and the list; the finish float closes. */
    @Test
    public void practiseWrongAnswers() {
        IndexActivity home = AppTestSupport.launchAndAgree();
        setVip(home);
        AppTestSupport.tap(home.findViewById(R.id.menu_indicator0));
        // Two wrong answers in "1~5 加法" (LxView), then one in 数形分合 (a kindergarten view).
        AppTestSupport.tap(((ViewGroup) home.findViewById(R.id.ll_item_container)).getChildAt(4).findViewById(R.id.fl_item));
        LxActivity lx = AppTestSupport.nextStarted(home, LxActivity.class);
        answerLx(lx.findViewById(R.id.view_lx), false);
        answerLx(lx.findViewById(R.id.view_lx), false);
        awaitStored(lx, "add_1_5", 2);
        wrongKindergarten(home, 2, 1);

        ActivityController<CtbActivity> ctb = openCtb(home);
        assertEntries(ctb.get(), "数形分合（5以内） 1题", "1~5 加法 2题");

        // "1~5 加法": the first right, the second wrong.
        LxctActivity lxct = openEntry(ctb, 1, R.id.view_lx);
        assertEquals(" /2", YouErLxTest.text(lxct, R.id.tv_total_cnt));
        answerLx(lxct.findViewById(R.id.view_lx), true);
        awaitStored(lxct, "add_1_5", 1);
        assertEquals("2", YouErLxTest.text(lxct, R.id.tv_current_cnt));
        answerLx(lxct.findViewById(R.id.view_lx), false);
        closeFinishFloat(lxct);
        awaitStored(lxct, "add_1_5", 1);
        ctb.pause().stop().restart().start().resume();
        assertEntries(ctb.get(), "数形分合（5以内） 1题", "1~5 加法 1题");

        // 数形分合 in its own view: right, so it leaves the book.
        lxct = openEntry(ctb, 0, R.id.view_sxfh);
        View view = lxct.findViewById(R.id.view_sxfh);
        AppTestSupport.tap(YouErLxTest.answer(view, 2, true));
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        closeFinishFloat(lxct);
        awaitStored(lxct, "sxfh", 0);
        ctb.pause().stop().restart().start().resume();
        assertEntries(ctb.get(), "1~5 加法 1题");
    }

    /** The VIP flag, set by code (a user not logged in with WeChat gets no VIP reply that could undo it). */
    private static void setVip(Activity home) {
        SharedPreferencesUtil.getInstance(home).setIsWxLogin(true);
        SharedPreferencesUtil.getInstance(home).setIsVip(true);
    }

    private static ActivityController<CtbActivity> openCtb(IndexActivity home) {
        AppTestSupport.tap(home.findViewById(R.id.fl_ctb));
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(CtbActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CtbActivity.class, intent).setup();
    }

    /** Opens kindergarten item {@code index} and answers {@code wrongs} questions wrongly first; waits for the store. */
    private static void wrongKindergarten(IndexActivity home, int index, int wrongs) {
        AppTestSupport.tap(((ViewGroup) home.findViewById(R.id.ll_item_container)).getChildAt(index).findViewById(R.id.fl_item));
        YouErLxActivity round = AppTestSupport.nextStarted(home, YouErLxActivity.class);
        String scene = round.getIntent().getStringExtra("scene");
        View view = round.findViewById(new int[]{R.id.view_ktbdx, R.id.view_szbdx, R.id.view_sxfh}[index]);
        for (int i = 0; i < wrongs; i++) {
            AppTestSupport.tap(YouErLxTest.answer(view, index, false));
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            AppTestSupport.tap(YouErLxTest.answer(view, index, true));
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        }
        round.finish();
        awaitStored(home, scene, wrongs); // one question never follows itself, so each is stored
    }

    /** Taps the right or a wrong option of the "a + b" question in a LxView, then lets the 700 ms pass. */
    private static void answerLx(View lx, boolean right) {
        Matcher m = Pattern.compile("(\\d+)\\s*([+-])\\s*(\\d+)").matcher(YouErLxTest.text(lx, R.id.tv_normal_suanshi));
        assertTrue(m.find());
        int a = Integer.parseInt(m.group(1)), b = Integer.parseInt(m.group(3));
        String result = "" + ("+".equals(m.group(2)) ? a + b : a - b);
        int[] cells = {R.id.fl_normal_grx1, R.id.fl_normal_grx2, R.id.fl_normal_grx3};
        int[] texts = {R.id.tv_normal_grx1, R.id.tv_normal_grx2, R.id.tv_normal_grx3};
        for (int i = 0; i < 3; i++) {
            if (result.equals(YouErLxTest.text(lx, texts[i])) == right) {
                AppTestSupport.tap(lx.findViewById(cells[i]));
                ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
                return;
            }
        }
        throw new AssertionError("no option for " + right);
    }

    /** Waits for the rows of the error book to read "name count" each, in this order. */
    private static void assertEntries(CtbActivity ctb, String... entries) {
        final RecyclerView list = ctb.findViewById(R.id.recycler_view);
        final String want = Arrays.toString(entries);
        try {
            AppTestSupport.waitUntil(() -> want.equals(rows(list)));
        } catch (AssertionError e) {
            assertEquals(want, rows(list));
        }
    }

    private static String rows(RecyclerView list) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // lets the list lay out its rows
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(YouErLxTest.text(row, R.id.tv_name) + " " + YouErLxTest.text(row, R.id.tv_cnt));
        }
        return rows.toString();
    }

    /** Taps row {@code row} of the error book; LxctActivity shows the first stored question in {@code viewId}. */
    private static LxctActivity openEntry(ActivityController<CtbActivity> ctb, int row, int viewId) {
        RecyclerView list = ctb.get().findViewById(R.id.recycler_view);
        AppTestSupport.tap(list.getChildAt(row).findViewById(R.id.fl_item));
        Intent intent = Shadows.shadowOf(ctb.get()).getNextStartedActivity();
        assertEquals(LxctActivity.class.getName(), intent.getComponent().getClassName());
        final LxctActivity lxct = Robolectric.buildActivity(LxctActivity.class, intent).setup().get();
        AppTestSupport.waitUntil(() -> lxct.findViewById(viewId).getVisibility() == View.VISIBLE);
        return lxct;
    }

    private static void closeFinishFloat(LxctActivity lxct) {
        ViewGroup float_ = lxct.findViewById(R.id.fl_float);
        assertEquals(View.VISIBLE, float_.getVisibility());
        AppTestSupport.tap(float_.findViewById(R.id.fl_ok));
        assertTrue(lxct.isFinishing());
    }

    private static void awaitStored(Context ctx, String scene, int cnt) {
        AppTestSupport.waitUntil(() -> DbService.getInstance(ctx).queryErrorMx(ctx, scene, new Gson()).size() == cnt);
    }
}
