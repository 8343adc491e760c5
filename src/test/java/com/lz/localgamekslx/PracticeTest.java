/*
 * Drives the app under Robolectric from a home-screen item into arithmetic practice rounds in
 * LxActivity and back, checking stamina, VIP gates, scoring, the round clock, sound and stored
 * wrong answers. The helpers chain together: start launches and waits for the scene config,
 * tapItem finds an item by its shown name, and openRound follows the LxActivity it starts. answer
 * and tapOption then read the shown question, work out its result and tap a matching or
 * non-matching option. staminaConfig replaces the stub server's scene config, and restoreServer
 * reloads the config from file after every test, because all tests share that server through
 * AppTestSupport.server().
 */
package com.lz.localgamekslx;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.localgamekslx.activity.CzVipActivity;
import com.lz.localgamekslx.activity.IndexActivity;
import com.lz.localgamekslx.activity.LxActivity;
import com.lz.localgamekslx.bean.TiMuBean;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgamekslx.utils.db.DbService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** From a home-screen item into a practice round and back out. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /** Scene config where "1~5 加法" (add_1_5) has the given stamina per day and one play per ad. */
    static void staminaConfig(String tlNum) {
        // Builds a one-entry JSON array for scene tl_add_1_5, with tlNum pasted in unescaped, so
        // it must be a plain number string such as "1" or "2"; the other two fields are fixed at
        // "1".
        AppTestSupport.server().setSceneConfig("[{\"scene\":\"tl_add_1_5\",\"tl_num\":\"" + tlNum
                + "\",\"tl_num_zs\":\"1\",\"tl_reset_day\":\"1\"}]");
    }

    @After
    public void restoreServer() throws Exception {
        // Reads the config back from stubs/server/data/sceneConfig.json, relative to the working
        // directory, as UTF-8, so a staminaConfig change cannot leak into the next test; a missing
        // file makes the test fail here.
        AppTestSupport.server().setSceneConfig(new String(Files.readAllBytes(Paths.get("stubs/server/data/sceneConfig.json")), "UTF-8"));
    }

    /** Launches, agrees and waits until the scene (stamina) config holds tlKey. */
    static IndexActivity start(final String tlKey) {
        final IndexActivity index = AppTestSupport.launchAndAgree();
        // Polls until IndexActivity holds the scene entry for tlKey, so item taps below see the
        // configured stamina.
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return index.getCurrentScene(tlKey) != null;
            }
        });
        return index;
    }

    /** Taps the home-screen item with this name. */
    static void tapItem(IndexActivity index, String name) {
        ViewGroup container = index.findViewById(R.id.ll_item_container);
        // Compares each child's tv_name text exactly; the first match is tapped, and no match ends
        // in an AssertionError naming the item.
        for (int i = 0; i < container.getChildCount(); i++) {
            View item = container.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                AppTestSupport.tap(item.findViewById(R.id.fl_item));
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    /**
     * Throws if the id is missing or is not a TextView, which makes a layout change surface as a
     * test error.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the right option (or a wrong one) of the shown "a + b =" question, lets the 700 ms pass, returns the question. */
    static String answer(LxActivity lx, boolean right) {
        String question = text(lx, R.id.tv_normal_suanshi);
        // Takes the first "a op b" with op + or -, so "3 + 2 =" gives a=3, op "+", b=3 giving
        // result "5", and "4 - 1" gives "3".
        Matcher m = Pattern.compile("(\\d+)\\s*([+-])\\s*(\\d+)").matcher(question);
        assertTrue(m.find());
        int a = Integer.parseInt(m.group(1)), b = Integer.parseInt(m.group(3));
        // The result goes in as a string and is compared with option text, so options must show
        // plain integers.
        tapOption(lx, "" + ("+".equals(m.group(2)) ? a + b : a - b), right);
        // Advances the paused main looper past the delay after a tap, so that the next question
        // (or the end page) is shown before the next read.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        return question;
    }

    /** Taps the option cell whose text is (or, for right false, is not) the given text. */
    static void tapOption(LxActivity lx, String value, boolean right) {
        // The two arrays are parallel: texts[i] is the label inside cells[i].
        int[] cells = {R.id.fl_normal_grx1, R.id.fl_normal_grx2, R.id.fl_normal_grx3};
        int[] texts = {R.id.tv_normal_grx1, R.id.tv_normal_grx2, R.id.tv_normal_grx3};
        for (int i = 0; i < 3; i++) {
            // Taps the first cell where "text equals value" matches right; with value "5" and
            // options "4","5","6", right true taps the second cell and right false taps the first.
            if (value.equals(text(lx, texts[i])) == right) {
                AppTestSupport.tap(lx.findViewById(cells[i]));
                return;
            }
        }
        throw new AssertionError("no option for " + value + " " + right);
    }

    /**
     * Answers rights correctly, then wrongs incorrectly, and expects the end page, so rights +
     * wrongs must equal the round's question count (10 by default).
     */
    static void playRound(LxActivity lx, int rights, int wrongs) {
        for (int i = 0; i < rights + wrongs; i++) answer(lx, i < rights);
        assertEquals(View.VISIBLE, lx.findViewById(R.id.fl_end_page).getVisibility());
    }

    /** Taps "1~5 加法" of stage 幼 and follows the round it opens. */
    static LxActivity openRound(IndexActivity index) {
        tapItem(index, "1~5 加法");
        LxActivity lx = AppTestSupport.nextStarted(index, LxActivity.class);
        assertEquals("add_1_5", lx.getIntent().getStringExtra("scene"));
        assertEquals("1~5 加法", lx.getIntent().getStringExtra("scene_name"));
        return lx;
    }

    @Test
    public void itemOpensRoundOrLockOrNoStaminaFloat() {
        // One stamina per day, so the first round uses it all.
        staminaConfig("1");
        IndexActivity index = start("tl_add_1_5");
        LxActivity lx = openRound(index);
        playRound(lx, 10, 0);
        lx.finish();

        // The one play of the day is used: the no-stamina float, whose rewarded ad refills it.
        tapItem(index, "1~5 加法");
        // With no stamina left the tap opens the float rather than a round.
        assertTrue(Shadows.shadowOf(index).getNextStartedActivity() == null);
        assertEquals("1", text(index, R.id.tv_cnt));
        // The float's ad button is what starts the round here.
        AppTestSupport.tap(index.findViewById(R.id.fl_more_chance_ad));
        AppTestSupport.nextStarted(index, LxActivity.class);

        // zh_one_step of stage 一 is locked for VIP: the VIP float, then the VIP page for result 1.
        AppTestSupport.tap(index.findViewById(R.id.menu_indicator1));
        tapItem(index, "一阶段综合");
        AppTestSupport.tap(index.findViewById(R.id.fl_czvip));
        // The VIP page is opened for a result with request code 1.
        ShadowActivity.IntentForResult vip = Shadows.shadowOf(index).getNextStartedActivityForResult();
        assertEquals(CzVipActivity.class.getName(), vip.intent.getComponent().getClassName());
        assertEquals(1, vip.requestCode);
    }

    @Test
    public void roundCountsTimesStoresErrorsAndIsSilentWhenSoundOff() throws Exception {
        IndexActivity index = start("tl_add_1_5");
        // Releases the shared sound pool before the round starts, so the pool inspected below is
        // the one the round loads into.
        SoundPoolUtil.getInstance().release();
        LxActivity lx = openRound(index);
        // A new scene starts at 10 questions.
        assertEquals(" /10", text(lx, R.id.tv_total_cnt));

        // Sound on: the right-answer sound plays once loaded. Sound off: the error sound does not.
        answer(lx, true);
        // Reads the private mSoundPool field by reflection; renaming that field breaks this test.
        Field f = SoundPoolUtil.class.getDeclaredField("mSoundPool");
        f.setAccessible(true);
        SoundPool pool = (SoundPool) f.get(SoundPoolUtil.getInstance());
        // The shadow pool records a play only after the load is reported, so the load is notified
        // first and the play checked after.
        Shadows.shadowOf(pool).notifyResourceLoaded(R.raw.right, true);
        assertTrue(Shadows.shadowOf(pool).wasResourcePlayed(R.raw.right));
        SharedPreferencesUtil.getInstance(lx).setSoundStatus(false);
        final Set<String> wrong = new HashSet<>();
        wrong.add(answer(lx, false));
        // With sound off the error sound is never loaded, and the shadow throws
        // IllegalArgumentException for an unknown resource; that is the expected silent case.
        try {
            Shadows.shadowOf(pool).notifyResourceLoaded(R.raw.error, true);
        } catch (IllegalArgumentException neverLoaded) {
            // silent: the sound was not even loaded
        }
        assertFalse(Shadows.shadowOf(pool).wasResourcePlayed(R.raw.error));

        assertEquals("1", text(lx, R.id.tv_right_cnt));
        assertEquals("1", text(lx, R.id.tv_error_cnt));
        // After two answers the third question is showing.
        assertEquals("3", text(lx, R.id.tv_current_cnt));
        // After 60 s the clock reads minutes first, followed by ', so it starts with "1'".
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        String clock = text(lx, R.id.tv_djs);
        assertTrue(clock, clock.startsWith("1'"));

        // 7 right and 3 wrong in all: 70 %.
        for (int i = 0; i < 6; i++) answer(lx, true);
        wrong.add(answer(lx, false));
        wrong.add(answer(lx, false));
        assertEquals(View.VISIBLE, lx.findViewById(R.id.fl_end_page).getVisibility());
        assertEquals("70", text(lx, R.id.tv_rate_end));
        assertEquals("7", text(lx, R.id.tv_right_cnt_end_page));
        assertEquals("3", text(lx, R.id.tv_error_cnt_end_page));
        String endTime = text(lx, R.id.tv_time_end_page);
        // The clock must not move after the end page: 5 s later tv_djs still equals the end time.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(endTime, endTime.startsWith("1'"));
        assertEquals(endTime, text(lx, R.id.tv_djs));

        // Each wrong answer is stored for this user, once per question (written on the thread pool).
        final LxActivity ctx = lx;
        // Errors are written off the main thread, so this polls. Both sides are sets, so a
        // question answered wrong twice counts once and is matched against its question text.
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Set<String> stored = new HashSet<>();
                for (TiMuBean bean : DbService.getInstance(ctx).queryErrorMx(ctx, "add_1_5", new Gson())) {
                    stored.add(bean.getSuanShiString());
                }
                return stored.equals(wrong);
            }
        });
    }

    @Test
    public void roundDestroyedWithoutFinishStopsItsClock() {
        IndexActivity index = start("tl_add_1_5");
        tapItem(index, "1~5 加法");
        // Builds the round through an ActivityController from the started intent, so the test can
        // drive pause, stop and destroy itself without calling finish.
        ActivityController<LxActivity> round = Robolectric.buildActivity(LxActivity.class,
                Shadows.shadowOf(index).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String clock = text(round.get(), R.id.tv_djs);
        round.pause().stop().destroy();
        // Three more seconds pass after destroy, and the shown time must be the same as before.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(clock, text(round.get(), R.id.tv_djs));
    }

    @Test
    public void lxViewJudgesRemainderAndFractionQuestions() {
        IndexActivity index = start("tl_add_1_5");
        // Switches to the stage tab with the remainder-division item.
        AppTestSupport.tap(index.findViewById(R.id.menu_indicator2));
        tapItem(index, "有余数的除法");
        LxActivity lx = AppTestSupport.nextStarted(index, LxActivity.class);
        for (boolean right : new boolean[]{true, false}) {
            // Reads "a ÷ d" from the remainder question. For 17 ÷ 5 the quotient 3 is always
            // tapped right, and the remainder 2 is tapped right on the first pass and wrong on the
            // second, which gives 1 right and 1 wrong.
            Matcher m = Pattern.compile("(\\d+)\\s*÷\\s*(\\d+)").matcher(text(lx, R.id.tv_ys_suanshi));
            assertTrue(m.find());
            int a = Integer.parseInt(m.group(1)), d = Integer.parseInt(m.group(2));
            tapOption(lx, "" + a / d, true);
            tapOption(lx, "" + a % d, right);
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        }
        assertEquals("1", text(lx, R.id.tv_right_cnt));
        assertEquals("1", text(lx, R.id.tv_error_cnt));
        lx.finish();

        // Switches to the stage tab with the fraction-addition item.
        AppTestSupport.tap(index.findViewById(R.id.menu_indicator5));
        tapItem(index, "分数加法");
        lx = AppTestSupport.nextStarted(index, LxActivity.class);
        // Each row is an option cell with its numerator and denominator labels.
        int[][] ids = {{R.id.fl_fs_grx1, R.id.tv_fz_grx1, R.id.tv_fm_grx1}, {R.id.fl_fs_grx2, R.id.tv_fz_grx2, R.id.tv_fm_grx2},
                {R.id.fl_fs_grx3, R.id.tv_fz_grx3, R.id.tv_fm_grx3}};
        for (boolean right : new boolean[]{true, false}) {
            BigInteger z1 = new BigInteger(text(lx, R.id.tv_fenzi1)), m1 = new BigInteger(text(lx, R.id.tv_fenmu1));
            BigInteger z2 = new BigInteger(text(lx, R.id.tv_fenzi2)), m2 = new BigInteger(text(lx, R.id.tv_fenmu2));
            // Adds z1/m1 and z2/m2 as (z1*m2 + z2*m1)/(m1*m2), then divides by the gcd. For
            // example 1/4 + 1/4 = 8/16, and gcd 8 gives "1/2". The options must therefore be in
            // lowest terms to match.
            BigInteger z = z1.multiply(m2).add(z2.multiply(m1)), n = m1.multiply(m2), g = z.gcd(n);
            String sum = z.divide(g) + "/" + n.divide(g);
            for (int[] cell : ids) {
                // As in tapOption, right true taps the matching option and right false the first
                // other one.
                if (sum.equals(text(lx, cell[1]) + "/" + text(lx, cell[2])) == right) {
                    AppTestSupport.tap(lx.findViewById(cell[0]));
                    break;
                }
            }
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        }
        assertEquals("1", text(lx, R.id.tv_right_cnt));
        assertEquals("1", text(lx, R.id.tv_error_cnt));
    }

    @Test
    public void countFloatKeepsCountAndLocksGoToVip() {
        IndexActivity index = start("tl_add_1_5");
        LxActivity lx = openRound(index);
        answer(lx, true);

        // Opens the count picker. The current 10 is marked, 30 has no VIP tag, and 50 and 100
        // carry one.
        AppTestSupport.tap(lx.findViewById(R.id.fl_select_timu_cnt));
        assertEquals(View.VISIBLE, lx.findViewById(R.id.iv_10_g).getVisibility());
        assertEquals(View.GONE, lx.findViewById(R.id.iv_30_vip).getVisibility());
        assertEquals(View.VISIBLE, lx.findViewById(R.id.iv_50_vip).getVisibility());
        assertEquals(View.VISIBLE, lx.findViewById(R.id.iv_100_vip).getVisibility());
        // Picking a free count stores it for the scene, restarts the round (right count back to 0)
        // and closes the float.
        AppTestSupport.tap(lx.findViewById(R.id.fl_20));
        assertEquals(20, SharedPreferencesUtil.getInstance(lx).getSceneTiMuCnt("add_1_5"));
        assertEquals(" /20", text(lx, R.id.tv_total_cnt));
        assertEquals("0", text(lx, R.id.tv_right_cnt));
        assertEquals(View.GONE, lx.findViewById(R.id.fl_float).getVisibility());

        // The count is kept for the scene.
        lx.finish();
        // A new round of the same scene reads the stored 20.
        lx = openRound(index);
        assertEquals(" /20", text(lx, R.id.tv_total_cnt));

        // A locked count leads to the VIP page, and applies after a purchase.
        AppTestSupport.tap(lx.findViewById(R.id.fl_select_timu_cnt));
        // 50 is locked, so the VIP page opens for request 1 and the count stays at 20 until a
        // result comes back.
        AppTestSupport.tap(lx.findViewById(R.id.fl_50));
        ShadowActivity.IntentForResult vip = Shadows.shadowOf(lx).getNextStartedActivityForResult();
        assertEquals(CzVipActivity.class.getName(), vip.intent.getComponent().getClassName());
        assertEquals(1, vip.requestCode);
        assertEquals(" /20", text(lx, R.id.tv_total_cnt));
        // A result carrying paysuccess true makes the round apply the 50 it was waiting on, both
        // stored and shown.
        Shadows.shadowOf(lx).receiveResult(vip.intent, Activity.RESULT_OK, new Intent().putExtra("paysuccess", true));
        assertEquals(50, SharedPreferencesUtil.getInstance(lx).getSceneTiMuCnt("add_1_5"));
        assertEquals(" /50", text(lx, R.id.tv_total_cnt));
    }

    @Test
    public void playAgainWithAndWithoutStamina() throws Exception {
        // Two stamina: the first round uses one and the first "again" uses the second.
        staminaConfig("2");
        IndexActivity index = start("tl_add_1_5");
        LxActivity lx = openRound(index);
        playRound(lx, 10, 0);
        // Playing again with stamina left hides the end page and resets the score.
        AppTestSupport.tap(lx.findViewById(R.id.fl_again_end_apge));
        assertEquals(View.GONE, lx.findViewById(R.id.fl_end_page).getVisibility());
        assertEquals("0", text(lx, R.id.tv_right_cnt));

        playRound(lx, 9, 1);
        Thread.sleep(500); // BaseActivity's AntiShake drops a second tap on the same view within 500 ms of wall time
        // With no stamina left, "again" keeps the end page and opens the float, and its ad button
        // refills the stamina and restarts with a zero error count.
        AppTestSupport.tap(lx.findViewById(R.id.fl_again_end_apge));
        assertEquals(View.VISIBLE, lx.findViewById(R.id.fl_end_page).getVisibility());
        AppTestSupport.tap(lx.findViewById(R.id.fl_more_chance_ad));
        assertEquals(View.GONE, lx.findViewById(R.id.fl_float).getVisibility());
        assertEquals(View.GONE, lx.findViewById(R.id.fl_end_page).getVisibility());
        assertEquals("0", text(lx, R.id.tv_error_cnt));
        playRound(lx, 10, 0);
    }
}
