/*
 * Plays one full round of each of the four items under the home tab 幼, driving the UI from the
 * app's start. playRound opens the item through openItem and checks that only that item's view is
 * shown. It times the start voice, answers one question wrong and then every question right
 * through answer(), and checks the end-page tallies and the error book. answer() works out which
 * option is right from the numbers on screen. voicePlayed reads the sound helper's private fields
 * to see whether the voice was loaded and played.
 */
package com.lz.localgamekslx;

import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgamekslx.activity.IndexActivity;
import com.lz.localgamekslx.activity.YouErLxActivity;
import com.lz.localgamekslx.bean.CtbItemBean;
import com.lz.localgamekslx.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgamekslx.utils.db.DbService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The four items of stage 幼 each play a round in their own view. */
@RunWith(RobolectricTestRunner.class)
public class YouErLxTest {
    /**
     * Ordered like the items in the tab's list, so VIEWS[index] is the view of item index.
     */
    private static final int[] VIEWS = {R.id.view_ktbdx, R.id.view_szbdx, R.id.view_sxfh, R.id.view_szfh};

    @Test
    public void ktbdx() throws Exception {
        // Arguments: the item's place in the list, the scene expected in the error book, and the
        // start voice.
        playRound(0, "ktbdx", R.raw.bdx);
    }

    @Test
    public void szbdx() throws Exception {
        playRound(1, "szbdx", R.raw.bdx);
    }

    @Test
    public void sxfh() throws Exception {
        playRound(2, "sxfh", R.raw.tianshu);
    }

    @Test
    public void szfh() throws Exception {
        playRound(3, "szfh", R.raw.tianshu);
    }

    /** From the app's start: tab 幼, item {@code index}, one wrong answer, then right answers to the end page. */
    private void playRound(int index, final String scene, int voice) throws Exception {
        SoundPoolUtil.getInstance().release(); // a new process has no sound pool yet
        final YouErLxActivity round = openItem(index);
        View view = round.findViewById(VIEWS[index]);
        // Of the four item views, only the chosen one is visible.
        for (int id : VIEWS) {
            assertEquals(id == VIEWS[index], round.findViewById(id).getVisibility() == View.VISIBLE);
        }
        assertEquals("1", text(round, R.id.tv_current_cnt));
        assertEquals("/10", text(round, R.id.tv_total_cnt));

        // The start voice waits 2 s.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        // At 1.9 s the voice has not played yet; after 2.1 s it has.
        assertFalse(voicePlayed(voice));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(voicePlayed(voice));

        // Question 1: wrong, then right on the retry (counted as wrong).
        AppTestSupport.tap(answer(view, index, false));
        // 700 ms lets the answer feedback run; after a wrong answer the counter stays on question
        // 1.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals("1", text(round, R.id.tv_current_cnt));
        AppTestSupport.tap(answer(view, index, true));
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals("2", text(round, R.id.tv_current_cnt));
        // Nine more right answers cover questions 2 to 10.
        for (int i = 2; i <= 10; i++) {
            AppTestSupport.tap(answer(view, index, true));
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, round.findViewById(R.id.fl_end_page).getVisibility());
        // Question 1 counts as wrong, so 9 right out of 10 gives a rate of 90.
        assertEquals("90", text(round, R.id.tv_rate_end));
        assertEquals("9", text(round, R.id.tv_right_cnt_end_page));
        assertEquals("1", text(round, R.id.tv_error_cnt_end_page));

        // The wrong answer reaches the error book (written on the pool).
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<CtbItemBean> list = DbService.getInstance(round).queryErrorList(round);
                // Exactly one error entry for this scene, with a count of 1.
                return list.size() == 1 && scene.equals(list.get(0).getJieduan_scene()) && list.get(0).getCnt() == 1;
            }
        });
    }

    /**
     * Taps tab indicator 0 (幼) and then the item frame at this place in the list, and returns the
     * YouErLxActivity it starts.
     */
    static YouErLxActivity openItem(int index) {
        IndexActivity home = AppTestSupport.launchAndAgree();
        AppTestSupport.tap(home.findViewById(R.id.menu_indicator0));
        ViewGroup items = home.findViewById(R.id.ll_item_container);
        AppTestSupport.tap(items.getChildAt(index).findViewById(R.id.fl_item));
        return AppTestSupport.nextStarted(home, YouErLxActivity.class);
    }

    /** The option that answers the question shown in {@code view} rightly or wrongly. */
    static View answer(View view, int index, boolean right) {
        // Items 0 and 1 compare two numbers; the options are ordered greater, equal, less.
        if (index < 2) {
            int a = Integer.parseInt(text(view, R.id.tv_num1));
            int b = Integer.parseInt(text(view, R.id.tv_num2));
            int[] ids = {R.id.fl_option_dayu, R.id.fl_option_dengyu, R.id.fl_option_xiaoyu};
            // For example, a=3 and b=5 give good=2 (less); a wrong pick takes (2+1)%3=0, greater.
            int good = a > b ? 0 : a == b ? 1 : 2;
            return view.findViewById(ids[right ? good : (good + 1) % 3]);
        }
        // sxfh / szfh: the "?" stands for the sum or one of the two parts.
        int hidden;
        // When the result is shown, the hidden number is a part: for example, result 7 with 3
        // shown in num1 gives 4.
        if (shown(view, R.id.tv_result)) {
            int total = Integer.parseInt(text(view, R.id.tv_result));
            hidden = total - Integer.parseInt(text(view, shown(view, R.id.tv_num1) ? R.id.tv_num1 : R.id.tv_num2));
        } else {
            // When the result is hidden, it is the sum of the two parts.
            hidden = Integer.parseInt(text(view, R.id.tv_num1)) + Integer.parseInt(text(view, R.id.tv_num2));
        }
        int[] options = {R.id.tv_option1, R.id.tv_option2, R.id.tv_option3};
        int[] frames = {R.id.fl_option_1, R.id.fl_option_2, R.id.fl_option_3};
        for (int i = 0; i < 3; i++) {
            // Takes the first option equal to the hidden number when right, or the first one that
            // differs when wrong.
            if ((Integer.parseInt(text(view, options[i])) == hidden) == right) {
                return view.findViewById(frames[i]);
            }
        }
        // Reached only if no option fits, for example when no option differs from the answer.
        throw new AssertionError("no such option");
    }

    private static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the app's sound pool was asked for the voice; once loaded, it is played. */
    private static boolean voicePlayed(int raw) {
        SoundPoolUtil util = SoundPoolUtil.getInstance();
        // The voice has not been requested until its raw id is among the loaded sound ids.
        if (!ReflectionHelpers.<Map<Integer, Integer>>getField(util, "mSoundIds").containsKey(raw)) return false;
        SoundPool pool = ReflectionHelpers.getField(util, "mSoundPool");
        // Reports the load as done, so a play waiting on it can go ahead, then asks the shadow
        // pool whether the voice was played.
        Shadows.shadowOf(pool).notifyResourceLoaded(raw, true);
        return Shadows.shadowOf(pool).wasResourcePlayed(raw);
    }
}
