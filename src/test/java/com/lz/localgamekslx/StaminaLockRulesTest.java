/*
 * Checks the stamina rules and the lock rules against scene config pushed into the test backend.
 * staminaRules installs four scenes and walks through the unlimited, shared-pool, period-reset,
 * ad-bonus, ad-cap and no-limit cases, with each step resting on the pool state the step before it
 * left. lockRules checks lock status and the question-count limits before and after the user
 * becomes a logged-in VIP.
 */
package com.lz.localgamekslx;

import android.content.Context;

import com.lz.localgamekslx.activity.IndexActivity;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.LockUtil;
import com.lz.localgamekslx.utils.TiLiUtil;
import com.lz.localgamekslx.utils.TiMuUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stamina rules (TiLiUtil, from the server's scene config) and the lock rules (LockUtil, TiMuUtil). */
@RunWith(RobolectricTestRunner.class)
public class StaminaLockRulesTest {
    /**
     * Reloads the stock sceneConfig.json after each test; without it, the four tl_ scenes set by
     * staminaRules would stay on the backend for later tests.
     */
    @After
    public void restoreServer() throws Exception {
        AppTestSupport.server().setSceneConfig(new String(Files.readAllBytes(Paths.get("stubs/server/data/sceneConfig.json")), "UTF-8"));
    }

    /**
     * Spends `times` plays from the scene's pool, one cutTili call each; a count of zero spends
     * nothing.
     */
    private static void use(Context ctx, String key, int times) {
        for (int i = 0; i < times; i++) TiLiUtil.cutTili(ctx, key);
    }

    @Test
    public void staminaRules() {
        // The asserts below bear out these settings: tl_a allows 2 plays, grants 3 after an ad,
        // resets after 1 day and caps ads at 2; tl_b shares tl_a's pool; tl_c caps ads at 1 a day;
        // tl_d has no limit for 3 days.
        AppTestSupport.server().setSceneConfig("["
                + "{\"scene\":\"tl_a\",\"tl_num\":\"2\",\"tl_num_zs\":\"3\",\"tl_reset_day\":\"1\",\"max_ad_times\":\"2\"},"
                + "{\"scene\":\"tl_b\",\"tl_num\":\"9\",\"parent_scene\":\"tl_a\"},"
                + "{\"scene\":\"tl_c\",\"tl_num\":\"1\",\"day_max_ad_times\":\"1\"},"
                + "{\"scene\":\"tl_d\",\"tl_num\":\"1\",\"no_ad_days\":\"3\"}]");
        IndexActivity ctx = PracticeTest.start("tl_d");

        // No config: unlimited.
        use(ctx, "tl_none", 3);
        // Three plays on a scene with no config still leave stamina.
        assertTrue(TiLiUtil.hasTili(ctx, "tl_none"));

        // tl_num plays; tl_b shares tl_a's pool.
        use(ctx, "tl_b", 1);
        // One play on tl_b counts against tl_a's 2, leaving 1.
        assertTrue(TiLiUtil.hasTili(ctx, "tl_a"));
        use(ctx, "tl_a", 1);
        // The second play empties the shared pool, so both scenes report none.
        assertFalse(TiLiUtil.hasTili(ctx, "tl_a"));
        assertFalse(TiLiUtil.hasTili(ctx, "tl_b"));

        // A new period after tl_reset_day days (the pool's start day moved back).
        ctx.getSharedPreferences("kslx_tili", Context.MODE_PRIVATE).edit().putLong("start_tl_a", 0).commit();
        // Setting the start day to 0 puts it more than tl_reset_day (1) days back, so a new period
        // opens with tl_num (2) plays.
        assertTrue(TiLiUtil.hasTili(ctx, "tl_a"));
        use(ctx, "tl_a", 2);
        assertFalse(TiLiUtil.hasTili(ctx, "tl_a"));

        // An ad gives tl_num_zs plays, and the float says so.
        assertEquals(3, TiLiUtil.getDefaultTiliCnt("tl_b"));
        // Clearing tl_b refills the shared pool with tl_num_zs (3) plays: two leave one, and the
        // third empties it.
        TiLiUtil.clearTili(ctx, "tl_b");
        use(ctx, "tl_a", 2);
        assertTrue(TiLiUtil.hasTili(ctx, "tl_a"));
        use(ctx, "tl_a", 1);
        assertFalse(TiLiUtil.hasTili(ctx, "tl_a"));

        // Ad caps (total, per day) leave only the VIP float.
        TiLiUtil.addAdTimes(ctx, "tl_a");
        assertEquals(TiLiUtil.TiliFloatType.AD, TiLiUtil.checkFloatType(ctx, "tl_a"));
        // The ad on tl_b counts toward tl_a's cap of 2, leaving only the VIP float.
        TiLiUtil.addAdTimes(ctx, "tl_b");
        assertEquals(TiLiUtil.TiliFloatType.VIP, TiLiUtil.checkFloatType(ctx, "tl_a"));
        // tl_c reaches its day_max_ad_times of 1 after a single ad.
        TiLiUtil.addAdTimes(ctx, "tl_c");
        assertEquals(TiLiUtil.TiliFloatType.VIP, TiLiUtil.checkFloatType(ctx, "tl_c"));

        // No limit within no_ad_days of the first launch, nor for a VIP.
        use(ctx, "tl_d", 3);
        // Three plays on tl_d, whose tl_num is 1, still leave stamina within the first 3 days.
        assertTrue(TiLiUtil.hasTili(ctx, "tl_d"));
        SharedPreferencesUtil.getInstance(ctx).setIsWxLogin(true);
        SharedPreferencesUtil.getInstance(ctx).setIsVip(true);
        // With both login and VIP set, tl_a reports stamina again, although its pool was emptied
        // above.
        assertTrue(TiLiUtil.hasTili(ctx, "tl_a"));
    }

    @Test
    public void lockRules() {
        // The stand-in's config locks zh_one_step, timu_cnt_50 and timu_cnt_100 for VIP (locktype "2").
        IndexActivity ctx = PracticeTest.start("tl_add_1_5");
        assertTrue(LockUtil.checkUnLockStatus("add_1_5").isUnlock());
        assertFalse(LockUtil.checkUnLockStatus("zh_one_step").isUnlock());
        // A locked scene reports its lock type, here "2".
        assertEquals("2", LockUtil.checkUnLockStatus("zh_one_step").getLocktype());

        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(ctx);
        sp.setSceneTiMuCnt("add_1_5", 30);
        // For a non-VIP user, a stored count of 30 comes back unchanged.
        assertEquals(30, TiMuUtil.getTiLiangCnt(ctx, "add_1_5"));
        sp.setSceneTiMuCnt("add_1_5", 50);
        // A stored 50, one of the VIP-locked counts, and a stored 7 both come back as 10.
        assertEquals(10, TiMuUtil.getTiLiangCnt(ctx, "add_1_5"));
        sp.setSceneTiMuCnt("add_1_5", 7);
        assertEquals(10, TiMuUtil.getTiLiangCnt(ctx, "add_1_5"));

        sp.setIsWxLogin(true);
        sp.setIsVip(true);
        // After login plus VIP, the locked scene opens and 50 is kept as stored.
        assertTrue(LockUtil.checkUnLockStatus("zh_one_step").isUnlock());
        sp.setSceneTiMuCnt("add_1_5", 50);
        assertEquals(50, TiMuUtil.getTiLiangCnt(ctx, "add_1_5"));
    }
}
