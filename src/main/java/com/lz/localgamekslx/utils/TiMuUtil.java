/*
 * Builds arithmetic practice questions as TiMuBean objects and decides how many questions a
 * session may hold. getTiLiangCnt turns a stored count into an allowed one. getTiMuBeansByCnt then
 * calls getTiMuBean in a loop, passing the bean just added as the previous one, so each
 * scene-specific generator can redraw a question that repeats it. Most integer and decimal
 * generators fill a formula string, a text result and three shuffled choice strings. Fraction
 * generators fill operands, symbols, a reduced result and three FenShu choices from getFenShuGrx.
 * The class has no fields, so calls share no state beyond RandomUtils draws and stored settings.
 */
package com.lz.localgamekslx.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lz.localgamekslx.bean.FenShu;
import com.lz.localgamekslx.bean.JieDuanItemBean;
import com.lz.localgamekslx.bean.TiMuBean;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only static methods and no fields. Nothing carries over between calls except the
 * preTiMuBean a caller passes in and whatever getTiLiangCnt reads from settings.
 */
public class TiMuUtil {


    /**
     * Reads the count stored under the key cntStr and returns it as is for VIP accounts. For other
     * accounts it keeps 10. It keeps 20, 30, 50 or 100 only when the lock named after that count
     * reports unlocked, and maps every other value to 10. Example: a stored 50 with timu_cnt_50
     * locked gives 10. A stored 15 gives 10 for a non-VIP account but 15 for a VIP account.
     */
    public static int getTiLiangCnt(Context context, String cntStr) {
        int cnt = SharedPreferencesUtil.getInstance(context).getSceneTiMuCnt(cntStr);
        // VIP accounts get the stored value back unchanged, even when it is not one of the five
        // counts checked below.
        if (UserAccountUtil.canUseVip(context)) {
            //会员直接使用保存的题量

        } else {
            // 10 is the base count. It needs no unlock check and is the fallback whenever a larger
            // count is locked or unknown.
            if (cnt == 10) {

            } else if (cnt == 20) {
                // Each larger count has its own lock name, so unlocking 30 does not unlock 20 or
                // 50. A locked count drops straight to 10, not to the next lower unlocked count:
                // stored 50 with only 30 unlocked still gives 10.
                if (LockUtil.checkUnLockStatus("timu_cnt_20").isUnlock()) {
                } else {
                    cnt = 10;
                }
            } else if (cnt == 30) {
                if (LockUtil.checkUnLockStatus("timu_cnt_30").isUnlock()) {
                } else {
                    cnt = 10;
                }
            } else if (cnt == 50) {
                if (LockUtil.checkUnLockStatus("timu_cnt_50").isUnlock()) {
                } else {
                    cnt = 10;
                }
            } else if (cnt == 100) {
                if (LockUtil.checkUnLockStatus("timu_cnt_100").isUnlock()) {
                } else {
                    cnt = 10;
                }
            } else {
                // Any value other than 10, 20, 30, 50 and 100, including 0 and negatives, becomes
                // 10 for non-VIP accounts.
                cnt = 10;
            }
        }

        return cnt;
    }

    /**
     * Returns cnt questions for one scene key. Each question is generated with the bean added just
     * before it as preTiMuBean, so neighbouring questions differ in the fields the generator
     * compares. For cnt of zero or less the loop body never runs and the list is empty. The six
     * zh_*_step keys are mixed scenes: each iteration draws an entry from the matching JieDuanUtil
     * list, with index bounds 0 and size − 2, and generates a question for that entry's scene. One
     * list can therefore combine several operation types.
     */
    public static List<TiMuBean> getTiMuBeansByCnt(String scene, int cnt) {
        List<TiMuBean> list = new ArrayList<>();
        while (list.size() < cnt) {
            // The first question has no predecessor, so the generators skip their repeat check for
            // it.
            TiMuBean lastBean = null;
            if (list.size() > 0) {
                lastBean = list.get(list.size() - 1);
            }

            TiMuBean tiMuBean = null;
            // scene is dereferenced here, so a null key throws NullPointerException. getTiMuBean
            // itself compares the literal first and would just return null.
            if (scene.equals("zh_one_step")) {
                List<JieDuanItemBean> stepList = JieDuanUtil.getAllOneStepList();
                // The JieDuanUtil list and the index are redrawn on every iteration. The
                // generators' repeat check compares bean fields, not scene keys, so it still runs
                // when the predecessor came from a different sub-scene.
                int index = RandomUtils.getRandomInt(0,stepList.size()-2);
                tiMuBean = getTiMuBean(stepList.get(index).getScene(), lastBean);
            } else if (scene.equals("zh_two_step")) {
                List<JieDuanItemBean> stepList = JieDuanUtil.getAllTwoStepList();
                int index = RandomUtils.getRandomInt(0,stepList.size()-2);
                tiMuBean = getTiMuBean(stepList.get(index).getScene(), lastBean);
            } else if (scene.equals("zh_three_step")) {
                List<JieDuanItemBean> stepList = JieDuanUtil.getAllThreeStepList();
                int index = RandomUtils.getRandomInt(0,stepList.size()-2);
                tiMuBean = getTiMuBean(stepList.get(index).getScene(), lastBean);
            }else if (scene.equals("zh_four_step")) {
                List<JieDuanItemBean> stepList = JieDuanUtil.getAllFourStepList();
                int index = RandomUtils.getRandomInt(0,stepList.size()-2);
                tiMuBean = getTiMuBean(stepList.get(index).getScene(), lastBean);
            }else if (scene.equals("zh_five_step")) {
                List<JieDuanItemBean> stepList = JieDuanUtil.getAllFiveStepList();
                int index = RandomUtils.getRandomInt(0,stepList.size()-2);
                tiMuBean = getTiMuBean(stepList.get(index).getScene(), lastBean);
            }else if (scene.equals("zh_six_step")) {
                List<JieDuanItemBean> stepList = JieDuanUtil.getAllSixStepList();
                int index = RandomUtils.getRandomInt(0,stepList.size()-2);
                tiMuBean = getTiMuBean(stepList.get(index).getScene(), lastBean);
            }else {
                tiMuBean = getTiMuBean(scene, lastBean);
            }
            // A null bean, which getTiMuBean returns for an unlisted key, is not added and does
            // not count toward cnt. The loop simply draws again.
            if (tiMuBean == null) {
                continue;
            }
            list.add(tiMuBean);
        }
        return list;
    }

    /**
     * Maps a scene key to its generator and forwards preTiMuBean. Keys are compared literal-first,
     * so a null or unknown key returns null instead of throwing. On a match with preTiMuBean, each
     * generator calls itself again with the same argument. The bean finally returned therefore
     * never matches the predecessor in the fields that generator compares.
     */
    public static TiMuBean getTiMuBean(String scene, TiMuBean preTiMuBean) {
        if ("ktbdx".equals(scene)) {
            return getKtbdxTiMuBean(preTiMuBean);
        } else if ("szbdx".equals(scene)) {
            return getSzbdxTiMuBean(preTiMuBean);
        } else if ("sxfh".equals(scene)) {
            return getSxfhTiMuBean(preTiMuBean);
        } else if ("szfh".equals(scene)) {
            return getSzfhTiMuBean(preTiMuBean);
        } else if ("add_1_5".equals(scene)) {
            return getadd_1_5TiMuBean(preTiMuBean);
        } else if ("cut_1_5".equals(scene)) {
            return getcut_1_5TiMuBean(preTiMuBean);
        } else if ("add_6_10".equals(scene)) {
            return getadd_6_10TiMuBean(preTiMuBean);
        } else if ("cut_6_10".equals(scene)) {
            return getcut_6_10TiMuBean(preTiMuBean);
        } else if ("add_cut_1_5".equals(scene)) {
            return getadd_cut_1_5TiMuBean(preTiMuBean);
        } else if ("add_cut_6_10".equals(scene)) {
            return getadd_cut_6_10TiMuBean(preTiMuBean);
        } else if ("add_cut_10_hh".equals(scene)) {
            return getadd_cut_10_hhTiMuBean(preTiMuBean);
        } else if ("add_20_bjw".equals(scene)) {
            return getadd_20_bjwTiMuBean(preTiMuBean);
        } else if ("add_20_jw".equals(scene)) {
            return getadd_20_jwTiMuBean(preTiMuBean);
        } else if ("cut_20_btw".equals(scene)) {
            return getcut_20_btwTiMuBean(preTiMuBean);

        } else if ("cut_20_tw".equals(scene)) {
            return getcut_20_twTiMuBean(preTiMuBean);
        } else if ("add_cut_20_hh".equals(scene)) {
            return getadd_cut_20_hhTiMuBean(preTiMuBean);
        } else if ("add_cut_100_zheng10".equals(scene)) {
            return getadd_cut_100_zheng10TiMuBean(preTiMuBean);
        } else if ("add_100_2w_1w_zheng10".equals(scene)) {
            return getadd_100_2w_1w_zheng10TiMuBean(preTiMuBean);
        } else if ("cut_100_2w_1w_zheng10".equals(scene)) {
            return getcut_100_2w_1w_zheng10TiMuBean(preTiMuBean);
        } else if ("add_100_2w_bjw".equals(scene)) {
            return getadd_100_2w_bjwTiMuBean(preTiMuBean);
        } else if ("add_100_2w_jw".equals(scene)) {
            return getadd_100_2w_jwTiMuBean(preTiMuBean);
        } else if ("cut_100_2w_btw".equals(scene)) {
            return getcut_100_2w_btwTiMuBean(preTiMuBean);
        } else if ("cut_100_2w_tw".equals(scene)) {
            return getcut_100_2w_twTiMuBean(preTiMuBean);

        } else if ("add_cut_100".equals(scene)) {
            return getadd_cut_100TiMuBean(preTiMuBean);
        } else if ("cfb99".equals(scene)) {
            return getcfb99TiMuBean(preTiMuBean);
        } else if ("cfb99_add_cut_hh".equals(scene)) {
            return getcfb99_add_cut_hhTiMuBean(preTiMuBean);
        } else if ("chufa99".equals(scene)) {
            return getchufa99TiMuBean(preTiMuBean);
        } else if ("chufa99_add_cut_hh".equals(scene)) {
            return getchufa99_add_cut_hhTiMuBean(preTiMuBean);
        } else if ("chufa_ys".equals(scene)) {
            return getchufa_ysTiMuBean(preTiMuBean);
        } else if ("add_cut_zheng100_zheng1000".equals(scene)) {
            return getadd_cut_zheng100_zheng1000TiMuBean(preTiMuBean);
        } else if ("add_cut_2w".equals(scene)) {
            return getadd_cut_2wTiMuBean(preTiMuBean);
        } else if ("add_cut_3w".equals(scene)) {
            return getadd_cut_3wTiMuBean(preTiMuBean);
        } else if ("cf_dw_1w".equals(scene)) {
            return getcf_dw_1wTiMuBean(preTiMuBean);
        } else if ("chufa_2w_1w".equals(scene)) {
            return getchufa_2w_1wTiMuBean(preTiMuBean);
        } else if ("chufa_3w_1w".equals(scene)) {
            return getchufa_3w_1wTiMuBean(preTiMuBean);
        } else if ("cf_2w_zheng10".equals(scene)) {
            return getcf_2w_zheng10TiMuBean(preTiMuBean);
        } else if ("cf_2w_2w".equals(scene)) {
            return getcf_2w_2wTiMuBean(preTiMuBean);

        } else if ("cf_3w_zheng10".equals(scene)) {
            return getcf_3w_zheng10TiMuBean(preTiMuBean);
        } else if ("chufa_3w_zheng10".equals(scene)) {
            return getchufa_3w_zheng10TiMuBean(preTiMuBean);
        } else if ("add_xs10_1w".equals(scene)) {
            return getadd_xs10_1wTiMuBean(preTiMuBean);
        } else if ("cut_xs10_1w".equals(scene)) {
            return getcut_xs10_1wTiMuBean(preTiMuBean);
        } else if ("add_xs10_2w".equals(scene)) {
            return getadd_xs10_2wTiMuBean(preTiMuBean);
        } else if ("cut_xs10_2w".equals(scene)) {
            return getcut_xs10_2wTiMuBean(preTiMuBean);
        } else if ("chufa_zhengshu_m10".equals(scene)) {
            return getchufa_zhengshu_m10TiMuBean(preTiMuBean);
        } else if ("cf_xs_m10".equals(scene)) {
            return getcf_xs_m10TiMuBean(preTiMuBean);
        } else if ("cf_xs_zhengshu1w".equals(scene)) {
            return getcf_xs_zhengshu1wTiMuBean(preTiMuBean);
        } else if ("chufa_xs_zhengshu1w".equals(scene)) {
            return getchufa_xs_zhengshu1wTiMuBean(preTiMuBean);
        } else if ("add_fs".equals(scene)) {
            return getadd_fsTiMuBean(preTiMuBean);
        } else if ("cut_fs".equals(scene)) {
            return getcut_fsTiMuBean(preTiMuBean);
        } else if ("add_cut_fs_hh".equals(scene)) {
            return getadd_cut_fs_hhTiMuBean(preTiMuBean);
        } else if ("cf_fs".equals(scene)) {
            return getcf_fsTiMuBean(preTiMuBean);
        } else if ("chufa_fs".equals(scene)) {
            return getchufa_fsTiMuBean(preTiMuBean);
        } else if ("cf_chufa_fs_hh".equals(scene)) {
            return getcf_chufa_fs_hhTiMuBean(preTiMuBean);
        }
        return null;
    }

    /**
     * Draws two numerators with bounds 1 and 5 and assigns two different denominators; no result
     * or choices are set. The loop builds eight distinct strings, shuffles them and takes entries
     * 0 and 1. This picks two different values without a retry loop, so fenmu1 never equals
     * fenmu2.
     */
    private static TiMuBean getKtbdxTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        String fenzi1 = "" + RandomUtils.getRandomInt(1, 5);
        String fenzi2 = "" + RandomUtils.getRandomInt(1, 5);
        tiMuBean.setFenzi1(fenzi1);
        tiMuBean.setFenzi2(fenzi2);

        // The repeat test looks only at the numerators and runs before the denominators are drawn.
        // A numerator pair equal to the previous question's is redrawn whatever denominators would
        // follow. A predecessor with null numerators fails equals and causes no retry.
        if (preTiMuBean != null && fenzi1.equals(preTiMuBean.getFenzi1()) && fenzi2.equals(preTiMuBean.getFenzi2())) {
            return getKtbdxTiMuBean(preTiMuBean);
        }

        List<String> fenmuList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            fenmuList.add(i + "");
        }
        Collections.shuffle(fenmuList);


        String fenmu1 = fenmuList.get(0);
        String fenmu2 = fenmuList.get(1);

        tiMuBean.setFenmu1(fenmu1);
        tiMuBean.setFenmu2(fenmu2);

        return tiMuBean;
    }

    /**
     * Variant of the Ktbdx generator that sets only the two numerators, each drawn with bounds 1
     * and 5. The pair is redrawn when both match the predecessor's. Denominators, result and
     * choices are left as the new TiMuBean holds them.
     */
    private static TiMuBean getSzbdxTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        String fenzi1 = "" + RandomUtils.getRandomInt(1, 5);
        String fenzi2 = "" + RandomUtils.getRandomInt(1, 5);
        tiMuBean.setFenzi1(fenzi1);
        tiMuBean.setFenzi2(fenzi2);

        if (preTiMuBean != null && fenzi1.equals(preTiMuBean.getFenzi1()) && fenzi2.equals(preTiMuBean.getFenzi2())) {
            return getSzbdxTiMuBean(preTiMuBean);
        }


        return tiMuBean;
    }

    /**
     * Draws two numerators whose sum stays within 5 and two different denominators, then a
     * selector xfh that is stored as the result. The selector picks the target value x: 0 for the
     * numerator sum, 1 for the first numerator, anything else for the second. The choices are x
     * plus two other values from 1 to 5. Example: numerators 2 and 3 with xfh 2 give result "2", x
     * = 3, and choices 3 plus two of 1, 2, 4, 5.
     */
    private static TiMuBean getSxfhTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        // The first bound stops at 4 so the second draw, bounded by 5 − fenzi1, always has room.
        // With fenzi1 = 4 the second draw's bounds collapse to 1 and 1.
        String fenzi1 = RandomUtils.getRandomInt(1, 4) + "";
        String fenzi2 = RandomUtils.getRandomInt(1, 5 - Integer.parseInt(fenzi1)) + "";
        tiMuBean.setFenzi1(fenzi1);
        tiMuBean.setFenzi2(fenzi2);

        if (preTiMuBean != null && fenzi1.equals(preTiMuBean.getFenzi1()) && fenzi2.equals(preTiMuBean.getFenzi2())) {
            return getSxfhTiMuBean(preTiMuBean);
        }

        List<String> fenmuList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            fenmuList.add(i + "");
        }
        // Seven distinct strings are shuffled and the first two taken, so the two denominators
        // differ.
        Collections.shuffle(fenmuList);

        String fenmu1 = fenmuList.get(0);
        String fenmu2 = fenmuList.get(1);
        tiMuBean.setFenmu1(fenmu1);
        tiMuBean.setFenmu2(fenmu2);

        int x = Integer.parseInt(fenzi1) + Integer.parseInt(fenzi2);
        int xfh = RandomUtils.getRandomInt(0, 2);
        // result stores the selector index. The number it selects goes only into the choices
        // below.
        tiMuBean.setResult(xfh + "");
        if (xfh == 0) {
            x = Integer.parseInt(fenzi1) + Integer.parseInt(fenzi2);
        } else if (xfh == 1) {
            x = Integer.parseInt(fenzi1);
        } else {
            x = Integer.parseInt(fenzi2);
        }


        // Wrong-answer pool: 1 to 5 without x. The numerator bounds keep x between 1 and 5, so
        // exactly four values remain and indexes 0 and 1 exist.
        List<String> fenmu = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            if (x != i) {
                fenmu.add(i + "");
            }
        }

        Collections.shuffle(fenmu);


        List<String> grx = new ArrayList<>();
        grx.add(x + "");
        grx.add(fenmu.get(0));
        grx.add(fenmu.get(1));

        // Shuffling places the correct value at a random position among the three choices.
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }

    /**
     * Same numerator draw, selector-as-result and choice building as the Sxfh generator, without
     * denominators. Example: numerators 1 and 2 with xfh 0 give result "0", target 3, and choices
     * 3 plus two of 1, 2, 4, 5.
     */
    private static TiMuBean getSzfhTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        String fenzi1 = RandomUtils.getRandomInt(1, 4) + "";
        String fenzi2 = RandomUtils.getRandomInt(1, 5 - Integer.parseInt(fenzi1)) + "";
        tiMuBean.setFenzi1(fenzi1);
        tiMuBean.setFenzi2(fenzi2);

        if (preTiMuBean != null && fenzi1.equals(preTiMuBean.getFenzi1()) && fenzi2.equals(preTiMuBean.getFenzi2())) {
            return getSzfhTiMuBean(preTiMuBean);
        }

        int x = Integer.parseInt(fenzi1) + Integer.parseInt(fenzi2);
        int xfh = RandomUtils.getRandomInt(0, 2);
        tiMuBean.setResult(xfh + "");
        if (xfh == 0) {
            x = Integer.parseInt(fenzi1) + Integer.parseInt(fenzi2);
        } else if (xfh == 1) {
            x = Integer.parseInt(fenzi1);
        } else {
            x = Integer.parseInt(fenzi2);
        }


        List<String> fenmu = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            if (x != i) {
                fenmu.add(i + "");
            }
        }

        Collections.shuffle(fenmu);


        List<String> grx = new ArrayList<>();
        grx.add(x + "");
        grx.add(fenmu.get(0));
        grx.add(fenmu.get(1));

        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Single-step addition within 5. tmType 0 is the value every integer and decimal formula
     * generator here sets, except the remainder generator (1); fraction generators set 2. The
     * formula text pads operators with two spaces and ends with "=". Example: 1 and 3 give "1  +
     * 3  =  " with result "4", and the wrong choices are two of 1, 2, 3, 5.
     */
    private static TiMuBean getadd_1_5TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        String fenzi1 = RandomUtils.getRandomInt(1, 4) + "";
        String fenzi2 = RandomUtils.getRandomInt(1, 5 - Integer.parseInt(fenzi1)) + "";
        tiMuBean.setSuanShiString(fenzi1 + "  +  " + fenzi2 + "  =  ");
        tiMuBean.setResult((Integer.parseInt(fenzi1) + Integer.parseInt(fenzi2)) + "");


        // The predecessor is compared only when it has a formula, so a fraction or comparison bean
        // before this one never forces a retry. Comparison is by exact text, so 1 + 3 right after
        // 3 + 1 is accepted.
        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_1_5TiMuBean(preTiMuBean);
            }
        }


        // The pool is 1 to 5 minus the result. The sum is at least 2 and at most 5, so four
        // candidates remain for the two picks.
        List<String> fenmu = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            if (!tiMuBean.getResult().equals(i + "")) {
                fenmu.add(i + "");
            }
        }
        Collections.shuffle(fenmu);


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        grx.add(fenmu.get(0));
        grx.add(fenmu.get(1));

        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Single-step subtraction within 5. The minuend's lower bound of 2 leaves room for a
     * subtrahend with bounds 1 and minuend − 1, so the difference is positive. Example: 5 − 2
     * gives "3", with wrong choices taken from 1, 2, 4, 5.
     */
    private static TiMuBean getcut_1_5TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        String fenzi1 = RandomUtils.getRandomInt(2, 5) + "";
        String fenzi2 = RandomUtils.getRandomInt(1, Integer.parseInt(fenzi1) - 1) + "";
        tiMuBean.setSuanShiString(fenzi1 + "  -  " + fenzi2 + "  =  ");
        tiMuBean.setResult((Integer.parseInt(fenzi1) - Integer.parseInt(fenzi2)) + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcut_1_5TiMuBean(preTiMuBean);
            }
        }


        List<String> fenmu = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            if (!tiMuBean.getResult().equals(i + "")) {
                fenmu.add(i + "");
            }
        }
        Collections.shuffle(fenmu);
        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        grx.add(fenmu.get(0));
        grx.add(fenmu.get(1));
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Addition with a sum of at most 10 in which one addend is below 5 and the other is at least
     * 6. fs1 comes from the low band (bounds 1 and 4) or the high band (bounds 6 and 9) by coin
     * flip. fs2 is drawn from the opposite band, capped at 10 − fs1. Example: fs1 = 3 gives fs2
     * bounds 6 and 7, so 3 + 7 = 10 or 3 + 6 = 9.
     */
    private static TiMuBean getadd_6_10TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        int fs1 = 0;
        if (RandomUtils.isRandom()) {
            fs1 = RandomUtils.getRandomInt(1, 4);
        } else {
            fs1 = RandomUtils.getRandomInt(6, 9);
        }
        int fs2 = 0;
        // The low band stops at 4, so when fs1 is low the bounds 6 and 10 − fs1 never cross; fs1 =
        // 4 gives 6 and 6.
        if (fs1 > 5) {
            fs2 = RandomUtils.getRandomInt(1, 10 - fs1);
        } else {
            fs2 = RandomUtils.getRandomInt(6, 10 - fs1);
        }


        int zong = fs1 + fs2;
        tiMuBean.setSuanShiString(fs1 + "  +  " + fs2 + "  =  ");
        tiMuBean.setResult(zong + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_6_10TiMuBean(preTiMuBean);
            }
        }


        // Wrong answers come from 1 to 10. The smallest possible sum is 7 (1 + 6 or 6 + 1), so the
        // result is always in the pool and nine candidates remain.
        List<String> fenmu = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            if (!tiMuBean.getResult().equals(i + "")) {
                fenmu.add(i + "");
            }
        }
        Collections.shuffle(fenmu);


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        grx.add(fenmu.get(0));
        grx.add(fenmu.get(1));

        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Subtraction with minuend bounds 6 and 10 and a subtrahend capped at minuend − 1, giving a
     * positive difference below 10. Example: 9 − 4 = 5, with wrong choices drawn from 1–4 and
     * 6–10.
     */
    private static TiMuBean getcut_6_10TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        String fenzi1 = RandomUtils.getRandomInt(6, 10) + "";
        String fenzi2 = RandomUtils.getRandomInt(1, Integer.parseInt(fenzi1) - 1) + "";
        tiMuBean.setSuanShiString(fenzi1 + "  -  " + fenzi2 + "  =  ");
        tiMuBean.setResult((Integer.parseInt(fenzi1) - Integer.parseInt(fenzi2)) + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcut_6_10TiMuBean(preTiMuBean);
            }
        }


        List<String> fenmu = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            if (!tiMuBean.getResult().equals(i + "")) {
                fenmu.add(i + "");
            }
        }
        Collections.shuffle(fenmu);

        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        grx.add(fenmu.get(0));
        grx.add(fenmu.get(1));

        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Coin flip between the addition rule of add_1_5 and the subtraction rule of cut_1_5, then the
     * same 1–5 choice pool. A repeat reruns the whole method, so the operator is redrawn too.
     */
    private static TiMuBean getadd_cut_1_5TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        if (RandomUtils.isRandom()) {
            String fenzi1 = RandomUtils.getRandomInt(1, 4) + "";
            String fenzi2 = RandomUtils.getRandomInt(1, 5 - Integer.parseInt(fenzi1)) + "";
            tiMuBean.setSuanShiString(fenzi1 + "  +  " + fenzi2 + "  =  ");
            tiMuBean.setResult((Integer.parseInt(fenzi1) + Integer.parseInt(fenzi2)) + "");
        } else {
            String fenzi1 = RandomUtils.getRandomInt(2, 5) + "";
            String fenzi2 = RandomUtils.getRandomInt(1, Integer.parseInt(fenzi1) - 1) + "";
            tiMuBean.setSuanShiString(fenzi1 + "  -  " + fenzi2 + "  =  ");
            tiMuBean.setResult((Integer.parseInt(fenzi1) - Integer.parseInt(fenzi2)) + "");
        }


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_cut_1_5TiMuBean(preTiMuBean);
            }
        }


        List<String> fenmu = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            if (!tiMuBean.getResult().equals(i + "")) {
                fenmu.add(i + "");
            }
        }
        Collections.shuffle(fenmu);


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        grx.add(fenmu.get(0));
        grx.add(fenmu.get(1));

        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Coin flip between the add_6_10 and cut_6_10 rules, using the 1–10 choice pool. Differences
     * go as low as 1 and sums as high as 10, both inside the pool, so nine wrong candidates
     * remain.
     */
    private static TiMuBean getadd_cut_6_10TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        if (RandomUtils.isRandom()) {
            int fs1 = 0;
            if (RandomUtils.isRandom()) {
                fs1 = RandomUtils.getRandomInt(1, 4);
            } else {
                fs1 = RandomUtils.getRandomInt(6, 9);
            }
            int fs2 = 0;
            if (fs1 > 5) {
                fs2 = RandomUtils.getRandomInt(1, 10 - fs1);
            } else {
                fs2 = RandomUtils.getRandomInt(6, 10 - fs1);
            }
            int zong = fs1 + fs2;
            tiMuBean.setSuanShiString(fs1 + "  +  " + fs2 + "  =  ");
            tiMuBean.setResult(zong + "");
        } else {
            String fenzi1 = RandomUtils.getRandomInt(6, 10) + "";
            String fenzi2 = RandomUtils.getRandomInt(1, Integer.parseInt(fenzi1) - 1) + "";
            tiMuBean.setSuanShiString(fenzi1 + "  -  " + fenzi2 + "  =  ");
            tiMuBean.setResult((Integer.parseInt(fenzi1) - Integer.parseInt(fenzi2)) + "");
        }

        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_cut_6_10TiMuBean(preTiMuBean);
            }
        }


        List<String> fenmu = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            if (!tiMuBean.getResult().equals(i + "")) {
                fenmu.add(i + "");
            }
        }
        Collections.shuffle(fenmu);

        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        grx.add(fenmu.get(0));
        grx.add(fenmu.get(1));

        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Two-step expression whose first result x1 and final result x2 both stay between 1 and 10. x1
     * comes from a sum capped at 10 or from a positive difference. The second operator and operand
     * are then chosen so that x2 also stays in range. Example: 7 − 3 gives x1 = 4; adding x with
     * bounds 1 and 6, say 5, gives "7  -  3  +  5  =  " and result 9.
     */
    private static TiMuBean getadd_cut_10_hhTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        int x1 = 0;

        String xstr = "";
        if (RandomUtils.isRandom()) {
            int fs1 = RandomUtils.getRandomInt(1, 9);
            int fs2 = RandomUtils.getRandomInt(1, 10 - fs1);

            x1 = fs1 + fs2;
            xstr = fs1 + "  +  " + fs2;

        } else {
            int fs1 = RandomUtils.getRandomInt(2, 10);
            int fs2 = RandomUtils.getRandomInt(1, fs1 - 1);

            x1 = fs1 - fs2;
            xstr = fs1 + "  -  " + fs2;
        }


        int x2 = 0;
        String suanShiString = "";

        // At x1 = 1 a subtraction would need bounds 1 and 0, and at x1 = 10 an addition would need
        // bounds 1 and 0. Those two cases therefore fix the operator before any coin flip.
        if (x1 == 1) {
            //x1只能加法   x2 就是x1+x
            int x = RandomUtils.getRandomInt(1, 9);
            x2 = x1 + x;
            suanShiString = xstr + "  +  " + x + "  =  ";
        } else if (x1 == 10) {
            //x1只能减法   x2 就是x1-x
            int x = RandomUtils.getRandomInt(1, 9);
            x2 = x1 - x;
            suanShiString = xstr + "  -  " + x + "  =  ";
        } else {
            // Otherwise the operand is capped at 10 − x1 for addition or at x1 − 1 for
            // subtraction, keeping x2 within 1 to 10.
            if (RandomUtils.isRandom()) {
                //加法
                int x = RandomUtils.getRandomInt(1, 10 - x1);
                x2 = x1 + x;
                suanShiString = xstr + "  +  " + x + "  =  ";
            } else {
                //减法
                int x = RandomUtils.getRandomInt(1, x1 - 1);
                x2 = x1 - x;
                suanShiString = xstr + "  -  " + x + "  =  ";
            }
        }

        // The formula is complete only here, so the repeat check below compares the whole two-step
        // text, not just the first part.
        tiMuBean.setSuanShiString(suanShiString);
        tiMuBean.setResult(x2 + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_cut_10_hhTiMuBean(preTiMuBean);
            }
        }


        List<String> fenmu = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            if (!tiMuBean.getResult().equals(i + "")) {
                fenmu.add(i + "");
            }
        }
        Collections.shuffle(fenmu);

        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        grx.add(fenmu.get(0));
        grx.add(fenmu.get(1));

        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Teen number plus a single digit without carrying. The addend is capped at 19 − fenzi1, so
     * the ones digits add to at most 9. Example: 13 + 5 = 18; wrong choices come from 11 to 19
     * without 18.
     */
    private static TiMuBean getadd_20_bjwTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        String fenzi1 = RandomUtils.getRandomInt(10, 18) + "";
        String fenzi2 = RandomUtils.getRandomInt(1, 19 - Integer.parseInt(fenzi1)) + "";
        tiMuBean.setSuanShiString(fenzi1 + "  +  " + fenzi2 + "  =  ");
        tiMuBean.setResult((Integer.parseInt(fenzi1) + Integer.parseInt(fenzi2)) + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_20_bjwTiMuBean(preTiMuBean);
            }
        }


        // Results here run from 11 to 19, always inside the pool, so eight candidates remain.
        List<String> fenmu = new ArrayList<>();
        for (int i = 11; i <= 19; i++) {
            if (!tiMuBean.getResult().equals(i + "")) {
                fenmu.add(i + "");
            }
        }
        Collections.shuffle(fenmu);

        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        grx.add(fenmu.get(0));
        grx.add(fenmu.get(1));

        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Single digit plus single digit that carries. The second addend's lower bound of 10 − fenzi1
     * pushes the sum to 10 or more. Example: 7 + 5 = 12.
     */
    private static TiMuBean getadd_20_jwTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        String fenzi1 = RandomUtils.getRandomInt(1, 9) + "";
        String fenzi2 = RandomUtils.getRandomInt(10 - Integer.parseInt(fenzi1), 9) + "";
        tiMuBean.setSuanShiString(fenzi1 + "  +  " + fenzi2 + "  =  ");
        tiMuBean.setResult((Integer.parseInt(fenzi1) + Integer.parseInt(fenzi2)) + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_20_jwTiMuBean(preTiMuBean);
            }
        }


        // When the sum is 10 it lies outside 11–19, so nothing is removed and all nine values are
        // candidates.
        List<String> fenmu = new ArrayList<>();
        for (int i = 11; i <= 19; i++) {
            if (!tiMuBean.getResult().equals(i + "")) {
                fenmu.add(i + "");
            }
        }
        Collections.shuffle(fenmu);

        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        grx.add(fenmu.get(0));
        grx.add(fenmu.get(1));

        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Teen minus single digit without borrowing. The subtrahend is capped at the minuend's ones
     * digit (fenzi1 % 10), so the result stays at 10 or above. Example: 17 − 5 = 12. 17 − 7 = 10,
     * which lies outside the 11–19 pool.
     */
    private static TiMuBean getcut_20_btwTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        String fenzi1 = RandomUtils.getRandomInt(11, 19) + "";
        String fenzi2 = RandomUtils.getRandomInt(1, Integer.parseInt(fenzi1) % 10) + "";
        tiMuBean.setSuanShiString(fenzi1 + "  -  " + fenzi2 + "  =  ");
        tiMuBean.setResult((Integer.parseInt(fenzi1) - Integer.parseInt(fenzi2)) + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcut_20_btwTiMuBean(preTiMuBean);
            }
        }


        List<String> fenmu = new ArrayList<>();
        for (int i = 11; i <= 19; i++) {
            if (!tiMuBean.getResult().equals(i + "")) {
                fenmu.add(i + "");
            }
        }
        Collections.shuffle(fenmu);

        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        grx.add(fenmu.get(0));
        grx.add(fenmu.get(1));

        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Minuend 10 to 18 minus a digit larger than its ones digit, so the subtraction borrows and
     * the result is a single digit. Example: 13 − 7 = 6. For 10 the ones digit is 0, so the
     * subtrahend bounds are 1 and 9.
     */
    private static TiMuBean getcut_20_twTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        String fenzi1 = RandomUtils.getRandomInt(10, 18) + "";
        String fenzi2 = RandomUtils.getRandomInt(Integer.parseInt(fenzi1) % 10 + 1, 9) + "";
        tiMuBean.setSuanShiString(fenzi1 + "  -  " + fenzi2 + "  =  ");
        tiMuBean.setResult((Integer.parseInt(fenzi1) - Integer.parseInt(fenzi2)) + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcut_20_twTiMuBean(preTiMuBean);
            }
        }


        // Results fall between 1 and 9, matching this pool.
        List<String> fenmu = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            if (!tiMuBean.getResult().equals(i + "")) {
                fenmu.add(i + "");
            }
        }
        Collections.shuffle(fenmu);

        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        grx.add(fenmu.get(0));
        grx.add(fenmu.get(1));

        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Same two-step scheme as the within-10 mixed generator, with 20 as the limit for both the
     * first and the final result. Example: 12 + 6 gives x1 = 18; subtracting 9 gives "12  +  6  -
     * 9  =  " and result 9.
     */
    private static TiMuBean getadd_cut_20_hhTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        int x1 = 0;

        String xstr = "";
        if (RandomUtils.isRandom()) {
            int fs1 = RandomUtils.getRandomInt(1, 19);
            int fs2 = RandomUtils.getRandomInt(1, 20 - fs1);

            x1 = fs1 + fs2;
            xstr = fs1 + "  +  " + fs2;

        } else {
            int fs1 = RandomUtils.getRandomInt(2, 20);
            int fs2 = RandomUtils.getRandomInt(1, fs1 - 1);

            x1 = fs1 - fs2;
            xstr = fs1 + "  -  " + fs2;
        }


        int x2 = 0;
        String suanShiString = "";

        // At x1 = 1 only addition has a non-empty range and at x1 = 20 only subtraction, so these
        // cases skip the coin flip.
        if (x1 == 1) {
            //x1只能加法   x2 就是x1+x
            int x = RandomUtils.getRandomInt(1, 19);
            x2 = x1 + x;
            suanShiString = xstr + "  +  " + x + "  =  ";
        } else if (x1 == 20) {
            //x1只能减法   x2 就是x1-x
            int x = RandomUtils.getRandomInt(1, 19);
            x2 = x1 - x;
            suanShiString = xstr + "  -  " + x + "  =  ";
        } else {
            if (RandomUtils.isRandom()) {
                //加法
                int x = RandomUtils.getRandomInt(1, 20 - x1);
                x2 = x1 + x;
                suanShiString = xstr + "  +  " + x + "  =  ";
            } else {
                //减法
                int x = RandomUtils.getRandomInt(1, x1 - 1);
                x2 = x1 - x;
                suanShiString = xstr + "  -  " + x + "  =  ";
            }
        }

        tiMuBean.setSuanShiString(suanShiString);
        tiMuBean.setResult(x2 + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_cut_20_hhTiMuBean(preTiMuBean);
            }
        }


        List<String> fenmu = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            if (!tiMuBean.getResult().equals(i + "")) {
                fenmu.add(i + "");
            }
        }
        Collections.shuffle(fenmu);

        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        grx.add(fenmu.get(0));
        grx.add(fenmu.get(1));

        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;

    }


    /**
     * Addition or subtraction of whole tens up to 100, drawn as tens counts and then scaled by 10.
     * Addition caps the second count at 10 minus the first; subtraction caps it at one less than
     * the first. Example: 30 + 50 = 80; 70 − 40 = 30.
     */
    private static TiMuBean getadd_cut_100_zheng10TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        if (RandomUtils.isRandom()) {
            String fenzi1 = RandomUtils.getRandomInt(1, 9) * 10 + "";
            String fenzi2 = RandomUtils.getRandomInt(1, 10 - Integer.parseInt(fenzi1) / 10) * 10 + "";
            tiMuBean.setSuanShiString(fenzi1 + "  +  " + fenzi2 + "  =  ");
            tiMuBean.setResult((Integer.parseInt(fenzi1) + Integer.parseInt(fenzi2)) + "");
        } else {
            String fenzi1 = RandomUtils.getRandomInt(2, 10) * 10 + "";
            String fenzi2 = RandomUtils.getRandomInt(1, Integer.parseInt(fenzi1) / 10 - 1) * 10 + "";
            tiMuBean.setSuanShiString(fenzi1 + "  -  " + fenzi2 + "  =  ");
            tiMuBean.setResult((Integer.parseInt(fenzi1) - Integer.parseInt(fenzi2)) + "");
        }


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_cut_100_zheng10TiMuBean(preTiMuBean);
            }
        }


        // The pool is 10, 20, … 100 without the result. Every result is a multiple of 10 in that
        // range, so nine candidates remain.
        List<String> fenmu = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {

            if (!tiMuBean.getResult().equals(10 * i + "")) {
                fenmu.add(10 * i + "");
            }
        }
        Collections.shuffle(fenmu);


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        grx.add(fenmu.get(0));
        grx.add(fenmu.get(1));

        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Two-digit number plus either a single digit (sum up to 100) or whole tens, chosen by the
     * random flag. The flag is kept to set the distractor step as well. Example of the tens form:
     * x1 = 47 gives a tens bound of 9 − 4 = 5, so x2 could be 30 and the result 77.
     */
    private static TiMuBean getadd_100_2w_1w_zheng10TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        int x1 = 0;
        int x2 = 0;
        String xstr = "";

        boolean random = RandomUtils.isRandom();
        if (random) {
            x1 = RandomUtils.getRandomInt(10, 99);
            // Math.min caps the single-digit addend at both 9 and 100 − x1, so x1 = 95 only gets
            // bounds 1 and 5.
            x2 = RandomUtils.getRandomInt(1, Math.min(9, 100 - x1));

            xstr = x1 + "  +  " + x2;
            tiMuBean.setSuanShiString(xstr + "  =  ");
            tiMuBean.setResult((x1 + x2) + "");
        } else {
            x1 = RandomUtils.getRandomInt(10, 90);
            x2 = RandomUtils.getRandomInt(1, 9 - x1 / 10) * 10;

            xstr = x1 + "  +  " + x2;

            tiMuBean.setSuanShiString(xstr + "  =  ");
            tiMuBean.setResult((x1 + x2) + "");
        }


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_100_2w_1w_zheng10TiMuBean(preTiMuBean);
            }
        }

        int r = (x1 + x2);

        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        // Distractors move away from r by 1 then 2 in the digit form, or by 10 then 20 in the tens
        // form, each time up or down by coin flip. Up turns into down when it would pass 100; down
        // turns into up when it would reach 0 or below. Example: r = 77 in tens form might give 87
        // then 57.
        int x = 1;
        if (random) {
            while (grx.size() < 3) {
                if (RandomUtils.isRandom()) {
                    if (r + x > 100) {
                        grx.add((r - x) + "");
                    } else {
                        grx.add((r + x) + "");
                    }
                } else {
                    if (r - x <= 0) {
                        grx.add((r + x) + "");
                    } else {
                        grx.add((r - x) + "");
                    }
                }
                x++;
            }
        } else {
            while (grx.size() < 3) {
                if (RandomUtils.isRandom()) {
                    if (r + 10 * x > 100) {
                        grx.add((r - 10 * x) + "");
                    } else {
                        grx.add((r + 10 * x) + "");
                    }
                } else {
                    if (r - 10 * x <= 0) {
                        grx.add((r + 10 * x) + "");
                    } else {
                        grx.add((r - 10 * x) + "");
                    }
                }
                x++;
            }
        }


        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;

    }


    /**
     * Two-digit number minus either a single digit or whole tens, chosen by the flag. The tens
     * bound (x1 − 1) / 10 keeps the result positive: 64 gives 63 / 10 = 6, so 64 − 30 = 34 is
     * possible but 64 − 70 is not. The single-digit form cannot go below 1 because x1 is at least
     * 10.
     */
    private static TiMuBean getcut_100_2w_1w_zheng10TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        int x1 = 0;
        int x2 = 0;
        String xstr = "";

        boolean random = RandomUtils.isRandom();
        if (random) {
            x1 = RandomUtils.getRandomInt(10, 99);
            x2 = RandomUtils.getRandomInt(1, 9);

            xstr = x1 + "  -  " + x2;
            tiMuBean.setSuanShiString(xstr + "  =  ");
            tiMuBean.setResult((x1 - x2) + "");
        } else {
            x1 = RandomUtils.getRandomInt(11, 99);
            // For x1 = 11 the tens bound is 1, so only 11 − 10 can be drawn.
            x2 = RandomUtils.getRandomInt(1, (x1 - 1) / 10) * 10;

            xstr = x1 + "  -  " + x2;

            tiMuBean.setSuanShiString(xstr + "  =  ");
            tiMuBean.setResult((x1 - x2) + "");
        }


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcut_100_2w_1w_zheng10TiMuBean(preTiMuBean);
            }
        }

        int r = (x1 - x2);

        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        // Same offset distractors as the addition form, limited to 1 through 100.
        int x = 1;
        if (random) {
            while (grx.size() < 3) {
                if (RandomUtils.isRandom()) {
                    if (r + x > 100) {
                        grx.add((r - x) + "");
                    } else {
                        grx.add((r + x) + "");
                    }
                } else {
                    if (r - x <= 0) {
                        grx.add((r + x) + "");
                    } else {
                        grx.add((r - x) + "");
                    }
                }
                x++;
            }
        } else {
            while (grx.size() < 3) {
                if (RandomUtils.isRandom()) {
                    if (r + 10 * x > 100) {
                        grx.add((r - 10 * x) + "");
                    } else {
                        grx.add((r + 10 * x) + "");
                    }
                } else {
                    if (r - 10 * x <= 0) {
                        grx.add((r + 10 * x) + "");
                    } else {
                        grx.add((r - 10 * x) + "");
                    }
                }
                x++;
            }
        }


        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;

    }


    /**
     * Two two-digit numbers built digit by digit. Their ones digits and their tens digits each sum
     * to at most 9, so the addition never carries. Example: a1 = 3, b1 = 4, a2 = 2, b2 = 5 give 23
     * + 54 = 77.
     */
    private static TiMuBean getadd_100_2w_bjwTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int a1 = RandomUtils.getRandomInt(1, 8);
        int a2 = RandomUtils.getRandomInt(1, 8);
        int b1 = RandomUtils.getRandomInt(1, 9 - a1);
        int b2 = RandomUtils.getRandomInt(1, 9 - a2);

        int x = a2 * 10 + a1;
        int y = b2 * 10 + b1;

        int xfa = x + y;


        tiMuBean.setSuanShiString(x + "  +  " + y + "  =  ");
        tiMuBean.setResult(xfa + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_100_2w_bjwTiMuBean(preTiMuBean);
            }
        }

        // Digit split for the distractors: ge is the ones digit and shi the tens digit. Both are
        // at least 2 here, because each is the sum of two digits that are each at least 1.
        int ge = xfa % 10;
        int shi = xfa / 10;

        List<String> grx = new ArrayList<>();
        // Distractor one changes the tens digit by one; distractor two changes the ones digit by
        // one. Each direction is chosen by coin flip, and an edge digit turns the move around.
        // Example: 77 could give 87 and 76. The two distractors differ from the result and from
        // each other because they change different digits.
        grx.add(tiMuBean.getResult());
        //干扰项1
        if (RandomUtils.isRandom()) {
            //十位+1
            if (shi == 9) {

                grx.add((shi - 1) * 10 + ge + "");
            } else {
                grx.add((shi + 1) * 10 + ge + "");
            }
        } else {
            //十位-1
            if (shi <= 1) {

                grx.add((shi + 1) * 10 + ge + "");
            } else {
                grx.add((shi - 1) * 10 + ge + "");
            }

        }

        //干扰项2
        if (RandomUtils.isRandom()) {
            //个位+1
            if (ge == 9) {
                grx.add((shi * 10 + ge - 1) + "");
            } else {
                grx.add((shi * 10 + ge + 1) + "");
            }

        } else {
            //个位-1
            if (ge == 1) {
                grx.add((shi * 10 + ge + 1) + "");
            } else {
                grx.add((shi * 10 + ge - 1) + "");
            }
        }


        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Two two-digit numbers whose ones digits sum to 10 or more (b1's lower bound is 10 − a1) and
     * whose tens digits sum to at most 8. The single carry therefore still leaves a two-digit
     * result. Example: 38 + 45 = 83.
     */
    private static TiMuBean getadd_100_2w_jwTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int a1 = RandomUtils.getRandomInt(1, 9);
        int a2 = RandomUtils.getRandomInt(1, 7);
        int b1 = RandomUtils.getRandomInt(10 - a1, 9);
        int b2 = RandomUtils.getRandomInt(1, 8 - a2);

        int x = a2 * 10 + a1;
        int y = b2 * 10 + b1;

        int xfa = x + y;


        tiMuBean.setSuanShiString(x + "  +  " + y + "  =  ");
        tiMuBean.setResult(xfa + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_100_2w_jwTiMuBean(preTiMuBean);
            }
        }

        // The ones digit can be 0 here (for example 35 + 25 = 60), which is why the downward ones
        // move below turns up at 0.
        int ge = xfa % 10;
        int shi = xfa / 10;

        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        //干扰项1
        if (RandomUtils.isRandom()) {
            //十位+1
            if (shi == 9) {
                grx.add((shi - 1) * 10 + ge + "");
            } else {
                grx.add((shi + 1) * 10 + ge + "");
            }
        } else {
            //十位-1
            if (shi <= 1) {
                grx.add((shi + 1) * 10 + ge + "");
            } else {
                grx.add((shi - 1) * 10 + ge + "");
            }

        }

        //干扰项2
        if (RandomUtils.isRandom()) {
            //个位+1
            if (ge == 9) {
                grx.add((shi * 10 + ge - 1) + "");
            } else {
                grx.add((shi * 10 + ge + 1) + "");
            }

        } else {
            //个位-1
            if (ge == 0) {
                grx.add((shi * 10 + ge + 1) + "");
            } else {
                grx.add((shi * 10 + ge - 1) + "");
            }
        }


        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Builds the subtraction from its answer. The difference a2a1 and the subtrahend b2b1 have
     * digit sums of at most 9, so the minuend is their carry-free sum and the subtraction needs no
     * borrowing. Example: difference 23 and subtrahend 54 give 77 − 54 = 23.
     */
    private static TiMuBean getcut_100_2w_btwTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int a1 = RandomUtils.getRandomInt(1, 8);
        int a2 = RandomUtils.getRandomInt(1, 8);
        int b1 = RandomUtils.getRandomInt(1, 9 - a1);
        int b2 = RandomUtils.getRandomInt(1, 9 - a2);

        int y = b2 * 10 + b1;
        int x = a2 * 10 + a1 + y;
        int xfa = x - y;


        tiMuBean.setSuanShiString(x + "  -  " + y + "  =  ");
        tiMuBean.setResult(xfa + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcut_100_2w_btwTiMuBean(preTiMuBean);
            }
        }

        // The answer's digits are split again so the same tens and ones distractors as the
        // addition forms can be applied.
        int ge = xfa % 10;
        int shi = xfa / 10;

        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        //干扰项1
        if (RandomUtils.isRandom()) {
            //十位+1
            if (shi == 9) {
                grx.add((shi - 1) * 10 + ge + "");
            } else {
                grx.add((shi + 1) * 10 + ge + "");
            }
        } else {
            //十位-1
            if (shi <= 1) {
                grx.add((shi + 1) * 10 + ge + "");
            } else {
                grx.add((shi - 1) * 10 + ge + "");
            }

        }

        //干扰项2
        if (RandomUtils.isRandom()) {
            //个位+1
            if (ge == 9) {
                grx.add((shi * 10 + ge - 1) + "");
            } else {
                grx.add((shi * 10 + ge + 1) + "");
            }
        } else {
            //个位-1
            if (ge <= 1) {
                grx.add((shi * 10 + ge + 1) + "");
            } else {
                grx.add((shi * 10 + ge - 1) + "");
            }
        }


        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Same construction as the no-borrow form, but the ones digits of the difference and the
     * subtrahend sum to 10 or more. The minuend's ones digit is therefore smaller than the
     * subtrahend's, and the subtraction borrows. Example: difference 38 and subtrahend 45 give 83
     * − 45 = 38.
     */
    private static TiMuBean getcut_100_2w_twTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int a1 = RandomUtils.getRandomInt(1, 9);
        int a2 = RandomUtils.getRandomInt(1, 7);
        int b1 = RandomUtils.getRandomInt(10 - a1, 9);
        int b2 = RandomUtils.getRandomInt(1, 8 - a2);

        int y = b2 * 10 + b1;
        int x = a2 * 10 + a1 + y;
        int xfa = x - y;


        tiMuBean.setSuanShiString(x + "  -  " + y + "  =  ");
        tiMuBean.setResult(xfa + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcut_100_2w_twTiMuBean(preTiMuBean);
            }
        }

        int ge = xfa % 10;
        int shi = xfa / 10;

        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        //干扰项1
        if (RandomUtils.isRandom()) {
            //十位+1
            if (shi == 9) {
                grx.add((shi - 1) * 10 + ge + "");
            } else {
                grx.add((shi + 1) * 10 + ge + "");
            }
        } else {
            //十位-1
            if (shi <= 1) {
                grx.add((shi + 1) * 10 + ge + "");
            } else {
                grx.add((shi - 1) * 10 + ge + "");
            }

        }

        //干扰项2
        if (RandomUtils.isRandom()) {
            //个位+1
            if (ge == 9) {
                grx.add((shi * 10 + ge - 1) + "");
            } else {
                grx.add((shi * 10 + ge + 1) + "");
            }
        } else {
            //个位-1
            if (ge <= 1) {
                grx.add((shi * 10 + ge + 1) + "");
            } else {
                grx.add((shi * 10 + ge - 1) + "");
            }
        }


        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Any addition with a sum up to 100, or any subtraction from a minuend up to 100 with a
     * positive result. It uses the same one-digit distractors as the two-digit generators.
     * Example: 100 − 37 = 63 could give 73 and 62.
     */
    private static TiMuBean getadd_cut_100TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        if (RandomUtils.isRandom()) {
            int x = RandomUtils.getRandomInt(1, 99);
            int y = RandomUtils.getRandomInt(1, 100 - x);
            tiMuBean.setSuanShiString(x + "  +  " + y + "  =  ");
            tiMuBean.setResult((x + y) + "");
        } else {
            int x = RandomUtils.getRandomInt(2, 100);
            int y = RandomUtils.getRandomInt(1, x - 1);
            tiMuBean.setSuanShiString(x + "  -  " + y + "  =  ");
            tiMuBean.setResult((x - y) + "");
        }

        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_cut_100TiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        // x and y are scoped to the branches above, so the result is parsed back from its text to
        // get the digits.
        int xfa = Integer.parseInt(tiMuBean.getResult());
        int ge = xfa % 10;
        int shi = xfa / 10;

        if (RandomUtils.isRandom()) {
            //十位+1
            if (shi == 9) {
                grx.add((shi - 1) * 10 + ge + "");
            } else {
                grx.add((shi + 1) * 10 + ge + "");
            }
        } else {
            //十位-1
            if (shi <= 1) {
                grx.add((shi + 1) * 10 + ge + "");
            } else {
                grx.add((shi - 1) * 10 + ge + "");
            }

        }

        //干扰项2
        if (RandomUtils.isRandom()) {
            //个位+1
            if (ge == 9) {
                grx.add((shi * 10 + ge - 1) + "");
            } else {
                grx.add((shi * 10 + ge + 1) + "");
            }
        } else {
            //个位-1
            if (ge <= 1) {
                grx.add((shi * 10 + ge + 1) + "");
            } else {
                grx.add((shi * 10 + ge - 1) + "");
            }
        }


        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;


    }


    /**
     * Times-table product of two factors drawn with bounds 1 and 9. Distractors step away from the
     * product by 1, then by 2, up or down by coin flip, and stay between 1 and 81. Example: 7 × 8
     * = 56 might give 57 and 54.
     */
    private static TiMuBean getcfb99TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int a1 = RandomUtils.getRandomInt(1, 9);
        int a2 = RandomUtils.getRandomInt(1, 9);


        int zong = a1 * a2;

        tiMuBean.setSuanShiString(a1 + "  ×  " + a2 + "  =  ");
        tiMuBean.setResult(zong + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcfb99TiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        int cf = zong;

        int x = 1;
        while (grx.size() < 3) {
            if (RandomUtils.isRandom()) {
                if (cf + x > 81) {
                    grx.add((cf - x) + "");
                } else {
                    grx.add((cf + x) + "");
                }
            } else {
                if (cf - x <= 0) {
                    grx.add((cf + x) + "");
                } else {
                    grx.add((cf - x) + "");
                }
            }
            x++;
        }
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);


        return tiMuBean;
    }


    /**
     * Mixed expression of a times-table product and an integer, in one of four shapes chosen by
     * two coin flips: a × b + c, a × b − c, c + a × b or c − a × b. The product is computed on its
     * own and then combined, matching the precedence the formula shows. Example: 6 × 4 − 9 = 15.
     */
    private static TiMuBean getcfb99_add_cut_hhTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int zong = 0;

        if (RandomUtils.isRandom()) {
            if (RandomUtils.isRandom()) {
                int a1 = RandomUtils.getRandomInt(1, 9);
                int a2 = RandomUtils.getRandomInt(1, 9);
                int b = RandomUtils.getRandomInt(1, 100);

                zong = a1 * a2 + b;

                tiMuBean.setSuanShiString(a1 + "  ×  " + a2 + "  +  " + b + "  =  ");
                tiMuBean.setResult(zong + "");
            } else {
                int a1 = RandomUtils.getRandomInt(1, 9);
                int a2 = 0;
                // With a1 = 1, a2 starts at 2 so the product is at least 2 and the subtrahend
                // bounds of 1 and product − 1 are not empty.
                if (a1 == 1) {
                    a2 = RandomUtils.getRandomInt(2, 9);
                } else {
                    a2 = RandomUtils.getRandomInt(1, 9);
                }
                int b1 = a1 * a2;
                int b2 = RandomUtils.getRandomInt(1, b1 - 1);
                zong = b1 - b2;

                tiMuBean.setSuanShiString(a1 + "  ×  " + a2 + "  -  " + b2 + "  =  ");
                tiMuBean.setResult(zong + "");

            }
        } else {
            if (RandomUtils.isRandom()) {
                int a1 = RandomUtils.getRandomInt(1, 9);
                int a2 = RandomUtils.getRandomInt(1, 9);
                int b = RandomUtils.getRandomInt(1, 100);

                zong = a1 * a2 + b;

                tiMuBean.setSuanShiString(b + "  +  " + a1 + "  ×  " + a2 + "  =  ");
                tiMuBean.setResult(zong + "");
            } else {
                int a1 = RandomUtils.getRandomInt(1, 9);
                int a2 = RandomUtils.getRandomInt(1, 9);
                int b1 = a1 * a2;
                // c is drawn above the product, so c − a × b is positive: for 6 × 4, c gets bounds
                // 25 and 100.
                int b = RandomUtils.getRandomInt(b1 + 1, 100);
                zong = b - b1;

                tiMuBean.setSuanShiString(b + "  -  " + a1 + "  ×  " + a2 + "  =  ");
                tiMuBean.setResult(zong + "");
            }
        }


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcfb99_add_cut_hhTiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        int x = 1;
        while (grx.size() < 3) {
            if (RandomUtils.isRandom()) {
                // 181 is 81 + 100, the largest product plus the largest added integer. Beyond it
                // the distractor steps down instead.
                if (zong + x > 181) {
                    grx.add((zong - x) + "");
                } else {
                    grx.add((zong + x) + "");
                }
            } else {
                if (zong - x <= 0) {
                    grx.add((zong + x) + "");
                } else {
                    grx.add((zong - x) + "");
                }
            }
            x++;
        }
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);

        return tiMuBean;
    }


    /**
     * Exact division built backwards from a product: the question shows c1 × c2 ÷ c2 and the
     * answer is c1. Example: c1 = 6 and c2 = 7 give "42  ÷  7  =  " with result 6. Distractors are
     * the quotient ± 1, then ± 2, kept between 1 and 9.
     */
    private static TiMuBean getchufa99TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int c1 = RandomUtils.getRandomInt(1, 9);
        int c2 = RandomUtils.getRandomInt(1, 9);


        int a = c1 * c2;


        tiMuBean.setSuanShiString(a + "  ÷  " + c2 + "  =  ");
        tiMuBean.setResult(c1 + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getchufa99TiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        int cf = c1;

        int x = 1;
        while (grx.size() < 3) {
            if (RandomUtils.isRandom()) {
                if (cf + x > 9) {
                    grx.add((cf - x) + "");
                } else {
                    grx.add((cf + x) + "");
                }
            } else {
                if (cf - x <= 0) {
                    grx.add((cf + x) + "");
                } else {
                    grx.add((cf - x) + "");
                }
            }
            x++;
        }
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);


        return tiMuBean;
    }


    /**
     * Mixed expression of an exact times-table division and an integer, in one of four shapes: a ÷
     * b + c, a ÷ b − c, c + a ÷ b or c − a ÷ b. The dividend a is built as b × a1, so the quotient
     * a1 is an integer. Example: b = 8, a1 = 7 and c = 3 give "56  ÷  8  -  3  =  " with result 4.
     */
    private static TiMuBean getchufa99_add_cut_hhTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        int a = 0;
        int b = 0;
        int c = 0;
        int zong = 0;
        if (RandomUtils.isRandom()) {
            if (RandomUtils.isRandom()) {
                b = RandomUtils.getRandomInt(1, 9);
                int a1 = RandomUtils.getRandomInt(1, 9);
                a = b * a1;
                c = RandomUtils.getRandomInt(1, 100);
                zong = a1 + c;

                tiMuBean.setSuanShiString(a + "  ÷  " + b + "  +  " + c + "  =  ");
                tiMuBean.setResult(zong + "");
            } else {
                b = RandomUtils.getRandomInt(1, 9);
                // a1 starts at 2 here so the subtrahend bounds of 1 and a1 − 1 are not empty and
                // the result stays positive.
                int a1 = RandomUtils.getRandomInt(2, 9);
                a = b * a1;
                c = RandomUtils.getRandomInt(1, a1 - 1);
                zong = a1 - c;

                tiMuBean.setSuanShiString(a + "  ÷  " + b + "  -  " + c + "  =  ");
                tiMuBean.setResult(zong + "");
            }

        } else {
            if (RandomUtils.isRandom()) {

                b = RandomUtils.getRandomInt(1, 9);
                int a1 = RandomUtils.getRandomInt(1, 9);
                a = b * a1;
                c = RandomUtils.getRandomInt(1, 100);
                zong = a1 + c;

                tiMuBean.setSuanShiString(c + "  +  " + a + "  ÷  " + b + "  =  ");
                tiMuBean.setResult(zong + "");
            } else {

                b = RandomUtils.getRandomInt(1, 9);
                int a1 = RandomUtils.getRandomInt(1, 9);
                a = b * a1;
                // c is drawn above the quotient, so c − a ÷ b is positive.
                c = RandomUtils.getRandomInt(a1 + 1, 100);
                zong = c - a1;

                tiMuBean.setSuanShiString(c + "  -  " + a + "  ÷  " + b + "  =  ");
                tiMuBean.setResult(zong + "");
            }
        }


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getchufa99_add_cut_hhTiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        int x = 1;
        while (grx.size() < 3) {
            if (RandomUtils.isRandom()) {
                // 109 is 9 + 100, the largest quotient plus the largest added integer.
                if (zong + x > 109) {
                    grx.add((zong - x) + "");
                } else {
                    grx.add((zong + x) + "");
                }
            } else {
                if (zong - x <= 0) {
                    grx.add((zong + x) + "");
                } else {
                    grx.add((zong - x) + "");
                }
            }
            x++;
        }
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);

        return tiMuBean;
    }


    /**
     * Division with a remainder (tmType 1): the quotient goes in result and the remainder in ys.
     * The divisor fs2 is capped at 1000 / (fs1 + 1), so fs1 × fs2 + fs2 stays within 1000 and the
     * dividend stays under 1000. Example: quotient 12 allows divisor bounds 2 and 76; divisor 7
     * with remainder 3 gives "87 ÷ 7 = ". The formula uses single spaces, unlike the other text
     * formulas.
     */
    private static TiMuBean getchufa_ysTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(1);

        int fs1 = RandomUtils.getRandomInt(2, 100);
        int fs2 = RandomUtils.getRandomInt(2, 1000 / (fs1 + 1));
        // Remainder bounds of 1 and fs2 − 1 keep the remainder non-zero and below the divisor. fs2
        // is at least 2, so the range is not empty.
        int fs3 = RandomUtils.getRandomInt(1, fs2 - 1);


        int bc = fs1 * fs2;


        tiMuBean.setSuanShiString((bc + fs3) + " ÷ " + fs2 + " = ");
        tiMuBean.setResult(fs1 + "");
        tiMuBean.setYs(fs3 + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getchufa_ysTiMuBean(preTiMuBean);
            }
        }


        // The correct quotient and the correct remainder both go into the choices, plus one
        // distractor. The distractor is the quotient ± 1, the remainder + 1, or, in the last
        // branch, the quotient + 1 when the remainder is 1 and the quotient − 1 otherwise.
        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());
        grx.add(tiMuBean.getYs());
        int gr = 0;
        if (RandomUtils.isRandom()) {
            if (RandomUtils.isRandom()) {
                gr = fs1 + 1;
                grx.add(gr + "");
            } else {
                gr = fs1 - 1;
                grx.add(gr + "");
            }
        } else {
            if (RandomUtils.isRandom()) {
                gr = fs3 + 1;
                grx.add(gr + "");
            } else {
                if (fs3 == 1) {
                    gr = fs1 + 1;
                } else {
                    gr = fs1 - 1;
                }
                grx.add(gr + "");
            }
        }

        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);

        return tiMuBean;
    }


    /**
     * Addition or subtraction of whole hundreds, drawn as hundreds counts with bounds 1 and 90.
     * For subtraction the minuend starts at 2 and the subtrahend stays below it. Distractors move
     * the hundreds count by 1, then 2, within 1 and 180 hundreds. Example: 3400 + 2500 = 5900
     * might give 6000 and 5700.
     */
    private static TiMuBean getadd_cut_zheng100_zheng1000TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        int a = 0;
        int b = 0;
        int zong = 0;
        if (RandomUtils.isRandom()) {
            a = RandomUtils.getRandomInt(1, 90) * 100;
            b = RandomUtils.getRandomInt(1, 90) * 100;
            zong = a + b;
            tiMuBean.setSuanShiString(a + " + " + b + " = ");
            tiMuBean.setResult(zong + "");
        } else {
            a = RandomUtils.getRandomInt(2, 90) * 100;
            b = RandomUtils.getRandomInt(1, (a / 100) - 1) * 100;
            zong = a - b;
            tiMuBean.setSuanShiString(a + " - " + b + " = ");
            tiMuBean.setResult(zong + "");
        }

        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_cut_zheng100_zheng1000TiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        int x = 1;
        while (grx.size() < 3) {
            if (RandomUtils.isRandom()) {
                // 180 hundreds is 9000 + 9000, the largest possible sum.
                if ((zong / 100) + x > 180) {
                    grx.add((((zong / 100) - x) * 100) + "");
                } else {
                    grx.add((((zong / 100) + x) * 100) + "");
                }
            } else {
                if ((zong / 100) - x <= 0) {
                    grx.add((((zong / 100) + x) * 100) + "");
                } else {
                    grx.add((((zong / 100) - x) * 100) + "");
                }
            }
            x++;
        }
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);

        return tiMuBean;
    }


    /**
     * Two-digit addition, or subtraction with minuend 11 to 99 and subtrahend from 10 to minuend −
     * 1. Distractors keep the ones digit and move the tens by 1, then 2, so they differ from the
     * answer only in the tens place. Example: 83 − 27 = 56 might give 66 and 36.
     */
    private static TiMuBean getadd_cut_2wTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int x = 0;
        int y = 0;
        int zong = 0;

        if (RandomUtils.isRandom()) {
            x = RandomUtils.getRandomInt(10, 99);
            y = RandomUtils.getRandomInt(10, 99);
            zong = x + y;
            tiMuBean.setSuanShiString(x + "  +  " + y + "  =  ");
            tiMuBean.setResult(zong + "");
        } else {
            x = RandomUtils.getRandomInt(11, 99);
            y = RandomUtils.getRandomInt(10, x - 1);
            zong = x - y;
            tiMuBean.setSuanShiString(x + "  -  " + y + "  =  ");
            tiMuBean.setResult(zong + "");
        }

        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_cut_2wTiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        int ge = zong % 10;
        int shi = zong / 10;

        int x1 = 1;
        while (grx.size() < 3) {
            if (RandomUtils.isRandom()) {
                // 198 is 99 + 99. The downward test compares the whole candidate with 0, so for 11
                // − 10 = 1 a step down to −9 becomes 11 instead.
                if ((shi + x1) * 10 + ge > 198) {
                    grx.add((((shi - x1) * 10) + ge) + "");
                } else {
                    grx.add((((shi + x1) * 10) + ge) + "");
                }
            } else {
                if ((shi - x1) * 10 + ge <= 0) {
                    grx.add((((shi + x1) * 10) + ge) + "");
                } else {
                    grx.add((((shi - x1) * 10) + ge) + "");
                }
            }
            x1++;
        }
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);

        return tiMuBean;
    }


    /**
     * Three-digit version of the two-digit mixed generator; the upward cap of 1998 is 999 + 999.
     * Example: 652 + 371 = 1023 might give 1033 and 1003.
     */
    private static TiMuBean getadd_cut_3wTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int x = 0;
        int y = 0;
        int zong = 0;

        if (RandomUtils.isRandom()) {
            x = RandomUtils.getRandomInt(100, 999);
            y = RandomUtils.getRandomInt(100, 999);
            zong = x + y;
            tiMuBean.setSuanShiString(x + "  +  " + y + "  =  ");
            tiMuBean.setResult(zong + "");
        } else {
            x = RandomUtils.getRandomInt(101, 999);
            y = RandomUtils.getRandomInt(100, x - 1);
            zong = x - y;
            tiMuBean.setSuanShiString(x + "  -  " + y + "  =  ");
            tiMuBean.setResult(zong + "");
        }

        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_cut_3wTiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        int ge = zong % 10;
        int shi = zong / 10;

        int x1 = 1;
        while (grx.size() < 3) {
            if (RandomUtils.isRandom()) {
                if ((shi + x1) * 10 + ge > 1998) {
                    grx.add((((shi - x1) * 10) + ge) + "");
                } else {
                    grx.add((((shi + x1) * 10) + ge) + "");
                }
            } else {
                if ((shi - x1) * 10 + ge <= 0) {
                    grx.add((((shi + x1) * 10) + ge) + "");
                } else {
                    grx.add((((shi - x1) * 10) + ge) + "");
                }
            }
            x1++;
        }
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);

        return tiMuBean;
    }


    /**
     * Two- or three-digit number times a single digit, with tens-digit distractors as in the
     * multi-digit addition generators; 8991 is 999 × 9. Example: 47 × 6 = 282 might give 292 and
     * 262.
     */
    private static TiMuBean getcf_dw_1wTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        int fs1 = 0;
        if (RandomUtils.isRandom()) {
            fs1 = RandomUtils.getRandomInt(10, 99);
        } else {
            fs1 = RandomUtils.getRandomInt(100, 999);
        }
        int fs2 = RandomUtils.getRandomInt(1, 9);
        int zong = fs1 * fs2;
        tiMuBean.setSuanShiString(fs1 + "  ×  " + fs2 + "  =  ");
        tiMuBean.setResult(zong + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcf_dw_1wTiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        int ge = zong % 10;
        int shi = zong / 10;

        int x = 1;
        while (grx.size() < 3) {
            if (RandomUtils.isRandom()) {
                if ((shi + x) * 10 + ge > 8991) {
                    grx.add((((shi - x) * 10) + ge) + "");
                } else {
                    grx.add((((shi + x) * 10) + ge) + "");
                }
            } else {
                if ((shi - x) * 10 + ge <= 0) {
                    grx.add((((shi + x) * 10) + ge) + "");
                } else {
                    grx.add((((shi - x) * 10) + ge) + "");
                }
            }
            x++;
        }
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);

        return tiMuBean;
    }


    /**
     * Exact division of a two-digit dividend by a single digit. Quotient bounds of ceil(10 / x)
     * and 99 / x keep x × x1 between 10 and 99. Example: x = 7 gives bounds 2 and 14, and x1 = 9
     * gives "63  ÷  7  =  " with result 9. Distractors are the quotient ± 1, then ± 2, within 1 to
     * 99.
     */
    private static TiMuBean getchufa_2w_1wTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int x = RandomUtils.getRandomInt(1, 9);
        int x1 = RandomUtils.getRandomInt((int) Math.ceil(10f / x), 99 / x);


        int c1 = x1 * x;




        tiMuBean.setSuanShiString(c1 + "  ÷  " + x + "  =  ");
        tiMuBean.setResult(x1 + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getchufa_2w_1wTiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        int cf = x1;

        int y = 1;
        while (grx.size() < 3) {
            if (RandomUtils.isRandom()) {
                if (cf + y > 99) {
                    grx.add((cf - y) + "");
                } else {
                    grx.add((cf + y) + "");
                }
            } else {
                if (cf - y <= 0) {
                    grx.add((cf + y) + "");
                } else {
                    grx.add((cf - y) + "");
                }
            }
            y++;
        }
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);


        return tiMuBean;
    }


    /**
     * Three-digit dividend version. Quotient bounds of ceil(100 / x) and 999 / x keep the dividend
     * between 100 and 999. Example: x = 8 gives bounds 13 and 124, and x1 = 50 gives 400 ÷ 8 = 50.
     * Distractors stay within 1 to 999.
     */
    private static TiMuBean getchufa_3w_1wTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int x = RandomUtils.getRandomInt(1, 9);
        int x1 = RandomUtils.getRandomInt((int) Math.ceil(100f / x), 999 / x);

        int c1 = x1 * x;




        tiMuBean.setSuanShiString(c1 + "  ÷  " + x + "  =  ");
        tiMuBean.setResult(x1 + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getchufa_3w_1wTiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        int cf = x1;

        int y = 1;
        while (grx.size() < 3) {
            if (RandomUtils.isRandom()) {
                if (cf + y > 999) {
                    grx.add((cf - y) + "");
                } else {
                    grx.add((cf + y) + "");
                }
            } else {
                if (cf - y <= 0) {
                    grx.add((cf + y) + "");
                } else {
                    grx.add((cf - y) + "");
                }
            }
            y++;
        }
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);


        return tiMuBean;
    }


    /**
     * Two-digit number times whole tens, so the product ends in 0. Distractors keep the last two
     * digits (zong % 100) and move the hundreds by 1, then 2, within 1 and 8910, which is 99 × 90.
     * Example: 47 × 30 = 1410 might give 1510 and 1210.
     */
    private static TiMuBean getcf_2w_zheng10TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int a = RandomUtils.getRandomInt(10, 99);
        int b = RandomUtils.getRandomInt(1, 9) * 10;


        int zong = a * b;


        tiMuBean.setSuanShiString(a + "  ×  " + b + "  =  ");
        tiMuBean.setResult(zong + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcf_2w_zheng10TiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        int ge = zong % 100;
        int shi = zong / 100;

        int x1 = 1;
        while (grx.size() < 3) {
            if (RandomUtils.isRandom()) {
                if ((shi + x1) * 100 + ge > 8910) {
                    grx.add((((shi - x1) * 100) + ge) + "");
                } else {
                    grx.add((((shi + x1) * 100) + ge) + "");
                }
            } else {
                if ((shi - x1) * 100 + ge <= 0) {
                    grx.add((((shi + x1) * 100) + ge) + "");
                } else {
                    grx.add((((shi - x1) * 100) + ge) + "");
                }
            }
            x1++;
        }
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);

        return tiMuBean;
    }


    /**
     * Two-digit times two-digit with tens-digit distractors; 9801 is 99 × 99. Example: 23 × 45 =
     * 1035 might give 1045 and 1015.
     */
    private static TiMuBean getcf_2w_2wTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int a = RandomUtils.getRandomInt(10, 99);
        int b = RandomUtils.getRandomInt(10, 99);


        int zong = a * b;


        tiMuBean.setSuanShiString(a + "  ×  " + b + "  =  ");
        tiMuBean.setResult(zong + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcf_2w_2wTiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        int ge = zong % 10;
        int shi = zong / 10;

        int x = 1;
        while (grx.size() < 3) {
            if (RandomUtils.isRandom()) {
                if ((shi + x) * 10 + ge > 9801) {
                    grx.add((((shi - x) * 10) + ge) + "");
                } else {
                    grx.add((((shi + x) * 10) + ge) + "");
                }
            } else {
                if ((shi - x) * 10 + ge <= 0) {
                    grx.add((((shi + x) * 10) + ge) + "");
                } else {
                    grx.add((((shi - x) * 10) + ge) + "");
                }
            }
            x++;
        }
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);

        return tiMuBean;
    }


    /**
     * Three-digit number times whole tens, with hundreds-step distractors as in the two-digit
     * form; 89910 is 999 × 90. Example: 125 × 40 = 5000 might give 5100 and 4800.
     */
    private static TiMuBean getcf_3w_zheng10TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int a = RandomUtils.getRandomInt(100, 999);
        int b = RandomUtils.getRandomInt(1, 9) * 10;


        int zong = a * b;


        tiMuBean.setSuanShiString(a + "  ×  " + b + "  =  ");
        tiMuBean.setResult(zong + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcf_3w_zheng10TiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        int ge = zong % 100;
        int shi = zong / 100;

        int x = 1;
        while (grx.size() < 3) {
            if (RandomUtils.isRandom()) {
                if ((shi + x) * 100 + ge > 89910) {
                    grx.add((((shi - x) * 100) + ge) + "");
                } else {
                    grx.add((((shi + x) * 100) + ge) + "");
                }
            } else {
                if ((shi - x) * 100 + ge <= 0) {
                    grx.add((((shi + x) * 100) + ge) + "");
                } else {
                    grx.add((((shi - x) * 100) + ge) + "");
                }
            }
            x++;
        }
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);

        return tiMuBean;
    }


    /**
     * Exact division of a three-digit dividend by whole tens. Quotient bounds of ceil(100 / x) and
     * 999 / x keep the dividend between 100 and 999. Because 999 / 10 = 99, the quotient stays
     * within the distractor cap of 99. Example: x = 40 gives bounds 3 and 24, and x1 = 12 gives
     * 480 ÷ 40 = 12.
     */
    private static TiMuBean getchufa_3w_zheng10TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int x = RandomUtils.getRandomInt(1, 9) * 10;
        int x1 = RandomUtils.getRandomInt((int) Math.ceil(100f / x), 999 / x);

        int c1 = x1 * x;




        tiMuBean.setSuanShiString(c1 + "  ÷  " + x + "  =  ");
        tiMuBean.setResult(x1 + "");


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getchufa_3w_zheng10TiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());

        int cf = x1;

        int y = 1;
        while (grx.size() < 3) {
            if (RandomUtils.isRandom()) {
                if (cf + y > 99) {
                    grx.add((cf - y) + "");
                } else {
                    grx.add((cf + y) + "");
                }
            } else {
                if (cf - y <= 0) {
                    grx.add((cf + y) + "");
                } else {
                    grx.add((cf - y) + "");
                }
            }
            y++;
        }
        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);


        return tiMuBean;
    }


    /**
     * One-decimal addition. Each addend is an integer part plus Math.random(), clamped to 0.1–9.9
     * and rounded half-up to one place. Building the BigDecimal from the double's text keeps
     * exactly that text's digits. An operand that rounds to a whole number, such as 3.0, fails
     * isXiaoShu and the whole method reruns. BigDecimal addition is exact, so 2.7 + 4.5 gives
     * "7.2".
     */
    private static TiMuBean getadd_xs10_1wTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        double x = Math.min(9.9d, Math.max(0.1d, RandomUtils.getRandomInt(0, 9) + Math.random()));
        double y = Math.min(9.9d, Math.max(0.1d, RandomUtils.getRandomInt(0, 9) + Math.random()));

        BigDecimal b1 = new BigDecimal(x + "").setScale(1, BigDecimal.ROUND_HALF_UP);
        BigDecimal b2 = new BigDecimal(y + "").setScale(1, BigDecimal.ROUND_HALF_UP);

        if (isXiaoShu(b1.toString()) && isXiaoShu(b2.toString())) {

        } else {
            return getadd_xs10_1wTiMuBean(preTiMuBean);
        }


        BigDecimal b = b1.add(b2);


        tiMuBean.setSuanShiString(b1.toString() + "  +  " + b2.toString() + "  =  ");
        tiMuBean.setResult(b.toString());


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_xs10_1wTiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());


        // suanweishu counts the digits after the point in the result text. A one-place sum keeps
        // scale 1 even when it ends in 0 (3.5 + 2.5 gives "6.0"), so the count is 1 here.
        int suanweishu = 0;

        if (tiMuBean.getResult().contains(".")) {

            String arr[] = tiMuBean.getResult().split("\\.");

            suanweishu = arr[1].length();
        }

        int suan = suanweishu - 1;


        //比较b-n>0  才可以讲b-或者+n 或者
        while (grx.size() < 3) {

            //（做加法为例）取出b小数最后一位  设置为n
            BigDecimal x2;
            // The step is 0.1 raised to suan when suan is 0 or more, and 1 divided by 0.1 raised
            // to −suan otherwise. suan drops by one per distractor, so a one-place result gets
            // steps of 1 and then 10. Example: 7.2 might give 8.2 or 6.2, then 17.2, because 7.2 −
            // 10 is not positive.
            if (suan < 0) {
                x2 = new BigDecimal("1").divide(new BigDecimal("0.1").pow(-suan));

            } else {
                x2 = new BigDecimal("0.1").pow(suan);
            }

            // floatValue is enough for this sign test. A step that would make the distractor zero
            // or negative is always added instead.
            if (b.subtract(x2).floatValue() <= 0) {
                grx.add(b.add(x2).toString());
            } else {
                if (RandomUtils.isRandom()) {
                    grx.add(b.add(x2).toString());
                } else {
                    grx.add(b.subtract(x2).toString());
                }
            }

            suan--;
        }


        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;

    }


    /**
     * One-decimal subtraction. The minuend is clamped to 0.2–9.9. The subtrahend is a random share
     * of minuend − 0.1, at least 0.1, rounded to one place, which keeps it at most minuend − 0.1
     * and the difference positive. Example: 6.4 − 2.8 = 3.6.
     */
    private static TiMuBean getcut_xs10_1wTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        double x = Math.min(9.9d, Math.max(0.2d, RandomUtils.getRandomInt(0, 9) + Math.random()));
        BigDecimal b1 = new BigDecimal(x + "").setScale(1, BigDecimal.ROUND_HALF_UP);


        double x1 = Math.max(0.1d, b1.subtract(new BigDecimal("0.1")).doubleValue() * Math.random());
        BigDecimal b2 = new BigDecimal(x1 + "").setScale(1, BigDecimal.ROUND_HALF_UP);

        if (isXiaoShu(b1.toString()) && isXiaoShu(b2.toString())) {

        } else {
            return getcut_xs10_1wTiMuBean(preTiMuBean);
        }


        BigDecimal b = b1.subtract(b2);


        tiMuBean.setSuanShiString(b1.toString() + "  -  " + b2.toString() + "  =  ");
        tiMuBean.setResult(b.toString());


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcut_xs10_1wTiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());


        int suanweishu = 0;

        if (tiMuBean.getResult().contains(".")) {

            String arr[] = tiMuBean.getResult().split("\\.");

            suanweishu = arr[1].length();
        }

        int suan = suanweishu - 1;


        //（做加法为例）取出b小数最后一位  设置为n

        BigDecimal x2;
        // Here the step is computed once and then doubled each round, unlike the addition
        // generator, so a one-place result gets steps of 1 and 2. Example: 3.6 might give 4.6 or
        // 2.6, then 5.6 or 1.6.
        if (suan < 0) {
            x2 = new BigDecimal("1").divide(new BigDecimal("0.1").pow(-suan));

        } else {
            x2 = new BigDecimal("0.1").pow(suan);
        }


        //比较b-n>0  才可以讲b-或者+n 或者
        while (grx.size() < 3) {

            if (b.subtract(x2).floatValue() <= 0) {
                grx.add(b.add(x2).toString());
            } else {
                if (RandomUtils.isRandom()) {
                    grx.add(b.add(x2).toString());
                } else {
                    grx.add(b.subtract(x2).toString());
                }
            }

            x2 = x2.add(x2);
        }


        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;

    }


    /**
     * Two-decimal addition with addends clamped to 0.01–9.99 and rounded half-up to two places.
     * isXiaoShu rejects only whole values such as 3.00, so an addend like 2.50 is kept and shown
     * as "2.50". Example: 2.35 + 4.18 = 6.53.
     */
    private static TiMuBean getadd_xs10_2wTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        double x = Math.min(9.99d, Math.max(0.01d, RandomUtils.getRandomInt(0, 9) + Math.random()));
        double y = Math.min(9.99d, Math.max(0.01d, RandomUtils.getRandomInt(0, 9) + Math.random()));

        BigDecimal b1 = new BigDecimal(x + "").setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal b2 = new BigDecimal(y + "").setScale(2, BigDecimal.ROUND_HALF_UP);

        if (isXiaoShu(b1.toString()) && isXiaoShu(b2.toString())) {

        } else {
            return getadd_xs10_2wTiMuBean(preTiMuBean);
        }


        BigDecimal b = b1.add(b2);


        tiMuBean.setSuanShiString(b1.toString() + "  +  " + b2.toString() + "  =  ");
        tiMuBean.setResult(b.toString());


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getadd_xs10_2wTiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());


        int suanweishu = 0;

        if (tiMuBean.getResult().contains(".")) {

            String arr[] = tiMuBean.getResult().split("\\.");

            suanweishu = arr[1].length();
        }

        // The sum keeps scale 2, so suan starts at 1 and the steps are 0.1, then 1. Example: 6.53
        // might give 6.63 or 6.43, then 7.53 or 5.53.
        int suan = suanweishu - 1;


        //比较b-n>0  才可以讲b-或者+n 或者
        while (grx.size() < 3) {

            //（做加法为例）取出b小数最后一位  设置为n
            BigDecimal x2;
            if (suan < 0) {
                x2 = new BigDecimal("1").divide(new BigDecimal("0.1").pow(-suan));

            } else {
                x2 = new BigDecimal("0.1").pow(suan);
            }

            if (b.subtract(x2).floatValue() <= 0) {
                grx.add(b.add(x2).toString());
            } else {
                if (RandomUtils.isRandom()) {
                    grx.add(b.add(x2).toString());
                } else {
                    grx.add(b.subtract(x2).toString());
                }
            }

            suan--;
        }


        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;

    }


    /**
     * Two-decimal subtraction built like the one-decimal form. The minuend is clamped to
     * 0.02–9.99, and the subtrahend is a random share of minuend − 0.01, at least 0.01, so the
     * difference is at least 0.01. Distractor steps follow the addition form, recomputed from suan
     * each round: 0.1, then 1. Example: 5.62 − 1.37 = 4.25.
     */
    private static TiMuBean getcut_xs10_2wTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        double x = Math.min(9.99d, Math.max(0.02d, RandomUtils.getRandomInt(0, 9) + Math.random()));
        BigDecimal b1 = new BigDecimal(x + "").setScale(2, BigDecimal.ROUND_HALF_UP);


        double x1 = Math.max(0.01d, b1.subtract(new BigDecimal("0.01")).doubleValue() * Math.random());
        BigDecimal b2 = new BigDecimal(x1 + "").setScale(2, BigDecimal.ROUND_HALF_UP);

        if (isXiaoShu(b1.toString()) && isXiaoShu(b2.toString())) {

        } else {
            return getcut_xs10_2wTiMuBean(preTiMuBean);
        }


        BigDecimal b = b1.subtract(b2);


        tiMuBean.setSuanShiString(b1.toString() + "  -  " + b2.toString() + "  =  ");
        tiMuBean.setResult(b.toString());


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcut_xs10_2wTiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());


        int suanweishu = 0;

        if (tiMuBean.getResult().contains(".")) {

            String arr[] = tiMuBean.getResult().split("\\.");

            suanweishu = arr[1].length();
        }

        int suan = suanweishu - 1;


        //比较b-n>0  才可以讲b-或者+n 或者
        while (grx.size() < 3) {

            //（做加法为例）取出b小数最后一位  设置为n
            BigDecimal x2;
            if (suan < 0) {
                x2 = new BigDecimal("1").divide(new BigDecimal("0.1").pow(-suan));

            } else {
                x2 = new BigDecimal("0.1").pow(suan);
            }

            if (b.subtract(x2).floatValue() <= 0) {
                grx.add(b.add(x2).toString());
            } else {
                if (RandomUtils.isRandom()) {
                    grx.add(b.add(x2).toString());
                } else {
                    grx.add(b.subtract(x2).toString());
                }
            }

            suan--;
        }


        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Integer divided by a power of ten, with dividend bounds 1 and 99999 and exponent bounds 1
     * and 4. Dividing by a power of ten always terminates, so divide needs no rounding mode.
     * Example: 3520 ÷ 100 gives 35.2. Distractors multiply or divide the result by 10, then by
     * 100, turning around above 9999.9 or below 0.0001; 35.2 might give 352 or 3.52, then 3520 or
     * 0.352.
     */
    private static TiMuBean getchufa_zhengshu_m10TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        int x1 = RandomUtils.getRandomInt(1, 99999);

        BigDecimal b = new BigDecimal(x1 + "");
        int c = RandomUtils.getRandomInt(1, 4);
        BigDecimal b1 = new BigDecimal("10").pow(c);


        BigDecimal x2 = b.divide(b1);


        tiMuBean.setSuanShiString(b.toString() + " ÷ " + b1.toString() + " = ");
        tiMuBean.setResult(subZeroAndDot(x2.toString()));


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getchufa_zhengshu_m10TiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());


        BigDecimal c2 = new BigDecimal("10");

        while (grx.size() < 3) {

            if (RandomUtils.isRandom()) {
                if (x2.multiply(c2).floatValue() > 9999.9f) {
                    grx.add(subZeroAndDot(x2.divide(c2).toString()));
                } else {
                    grx.add(subZeroAndDot(x2.multiply(c2).toString()));
                }

            } else {
                if (x2.divide(c2).floatValue() < 0.0001f) {
                    grx.add(subZeroAndDot(x2.multiply(c2).toString()));
                } else {
                    grx.add(subZeroAndDot(x2.divide(c2).toString()));
                }
            }

            // Squaring c2 moves it from 10 to 100. The loop needs only two passes, one per
            // distractor.
            c2 = c2.multiply(c2);
        }


        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Decimal times a power of ten. The decimal gets one or two places at random and is redrawn if
     * it rounds to a whole number. Operands and result are trimmed with subZeroAndDot, so 2.50
     * shows as 2.5. Example: 3.47 × 100 = 347, with distractors like 3470 or 34.7, then 34700 or
     * 3.47. Moves turn around above 99900 or below 0.1.
     */
    private static TiMuBean getcf_xs_m10TiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        double x = Math.min(9.99d, Math.max(0.01d, RandomUtils.getRandomInt(0, 9) + Math.random()));
        BigDecimal b = new BigDecimal(x + "").setScale(RandomUtils.getRandomInt(1, 2), BigDecimal.ROUND_HALF_UP);

        if (!isXiaoShu(b.toString())) {
            return getcf_xs_m10TiMuBean(preTiMuBean);
        }

        BigDecimal c = new BigDecimal("10").pow(RandomUtils.getRandomInt(1, 4));
        BigDecimal b2 = b.multiply(c);


        tiMuBean.setSuanShiString(subZeroAndDot(b.toString()) + "  ×  " + c.toString() + "  =  ");
        tiMuBean.setResult(subZeroAndDot(b2.toString()));


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcf_xs_m10TiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());


        BigDecimal c2 = new BigDecimal("10");

        while (grx.size() < 3) {

            if (RandomUtils.isRandom()) {
                if (b2.multiply(c2).floatValue() > 99900f) {
                    grx.add(subZeroAndDot(b2.divide(c2).toString()));
                } else {
                    grx.add(subZeroAndDot(b2.multiply(c2).toString()));
                }

            } else {
                if (b2.divide(c2).floatValue() < 0.1f) {
                    grx.add(subZeroAndDot(b2.multiply(c2).toString()));
                } else {
                    grx.add(subZeroAndDot(b2.divide(c2).toString()));
                }
            }

            c2 = c2.multiply(c2);
        }


        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Decimal with one or two places times a single digit. The result is trimmed before its
     * decimal places are counted, so 2.35 × 4 gives "9.4" with one place. Distractor steps then
     * follow the addition generators: 1 then 10 for one place, 0.1 then 1 for two places. A whole
     * result such as 2.5 × 4 = 10 gets 10 then 100.
     */
    private static TiMuBean getcf_xs_zhengshu1wTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);

        double x = Math.min(9.99d, Math.max(0.01d, RandomUtils.getRandomInt(0, 9) + Math.random()));
        BigDecimal b = new BigDecimal(x + "").setScale(RandomUtils.getRandomInt(1, 2), BigDecimal.ROUND_HALF_UP);

        if (!isXiaoShu(b.toString())) {
            return getcf_xs_zhengshu1wTiMuBean(preTiMuBean);
        }

        int x2 = RandomUtils.getRandomInt(1, 9);
        BigDecimal c = new BigDecimal("" + x2);

        BigDecimal b2 = b.multiply(c);


        tiMuBean.setSuanShiString(subZeroAndDot(b.toString()) + "  ×  " + c.toString() + "  =  ");
        tiMuBean.setResult(subZeroAndDot(b2.toString()));


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getcf_xs_zhengshu1wTiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());


        int suanweishu = 0;

        if (tiMuBean.getResult().contains(".")) {

            String arr[] = tiMuBean.getResult().split("\\.");

            suanweishu = arr[1].length();
        }

        int suan = suanweishu - 1;


        //比较b-n>0  才可以讲b-或者+n 或者
        while (grx.size() < 3) {

            //（做加法为例）取出b小数最后一位  设置为n
            BigDecimal x3;
            if (suan < 0) {
                x3 = new BigDecimal("1").divide(new BigDecimal("0.1").pow(-suan));

            } else {
                x3 = new BigDecimal("0.1").pow(suan);
            }

            if (b2.subtract(x3).floatValue() <= 0) {
                grx.add(subZeroAndDot(b2.add(x3).toString()));
            } else {
                if (RandomUtils.isRandom()) {
                    grx.add(subZeroAndDot(b2.add(x3).toString()));
                } else {
                    grx.add(subZeroAndDot(b2.subtract(x3).toString()));
                }
            }

            suan--;
        }

        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Decimal divided by a single digit with an exact decimal answer. zong = x1 × x2 is at most 10
     * when weiShu is 1 and two-digit when it is 2. The dividend is zong ÷ 10, or zong ÷ 10 or ÷
     * 100 when zong is 10 or more, and is redrawn when it comes out whole. Example: x1 = 6, x2 =
     * 7, zong = 42, and dividing by 10 gives 4.2 ÷ 6 = 0.7.
     */
    private static TiMuBean getchufa_xs_zhengshu1wTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(0);
        int x1 = 0;
        int x2 = 0;
        int weiShu = RandomUtils.getRandomInt(1, 2);

        if (weiShu == 1) {
            x1 = RandomUtils.getRandomInt(1, 4);
            x2 = RandomUtils.getRandomInt(1, 10 / x1);
        } else {
            x1 = RandomUtils.getRandomInt(1, 9);
            x2 = RandomUtils.getRandomInt((int) Math.ceil(10f / x1), 99 / x1);
        }
        BigDecimal b1;
        BigDecimal c1 = new BigDecimal("10");
        int zong = x1 * x2;
        if (zong < 10) {
            c1 = new BigDecimal("" + zong).divide(c1);
        } else {
            b1 = new BigDecimal("10").pow(RandomUtils.getRandomInt(1, 2));
            c1 = new BigDecimal("" + zong).divide(b1);
        }


        if (!isXiaoShu(c1.toString())) {
            return getchufa_xs_zhengshu1wTiMuBean(preTiMuBean);
        }


        BigDecimal c2 = new BigDecimal(x1);
        // c1 is x1 × x2 divided by a power of ten, so this BigDecimal divide terminates. A
        // non-terminating quotient would throw ArithmeticException, since no rounding mode is
        // given.
        BigDecimal b = c1.divide(c2);


        tiMuBean.setSuanShiString(subZeroAndDot(c1.toString()) + "  ÷  " + x1 + "  =  ");
        tiMuBean.setResult(subZeroAndDot(b.toString()));


        if (preTiMuBean != null && !TextUtils.isEmpty(preTiMuBean.getSuanShiString())) {
            if (preTiMuBean.getSuanShiString().equals(tiMuBean.getSuanShiString())) {
                return getchufa_xs_zhengshu1wTiMuBean(preTiMuBean);
            }
        }


        List<String> grx = new ArrayList<>();
        grx.add(tiMuBean.getResult());


        // Distractors add or subtract 0.1, then 0.01 (x3 squared), turning around above 10 or
        // below 0.0001. Example: 0.7 might give 0.8 or 0.6, then 0.71 or 0.69.
        BigDecimal x3 = new BigDecimal("0.1");

        while (grx.size() < 3) {

            if (RandomUtils.isRandom()) {
                if (b.add(x3).floatValue() > 10f) {
                    grx.add(subZeroAndDot(b.subtract(x3).toString()));
                } else {
                    grx.add(subZeroAndDot(b.add(x3).toString()));
                }

            } else {
                if (b.subtract(x3).floatValue() < 0.0001f) {
                    grx.add(subZeroAndDot(b.add(x3).toString()));
                } else {
                    grx.add(subZeroAndDot(b.subtract(x3).toString()));
                }
            }

            x3 = x3.multiply(x3);
        }


        Collections.shuffle(grx);
        tiMuBean.setGrx(grx);
        return tiMuBean;
    }


    /**
     * Fraction addition with a sum below 1 (tmType 2). The second operand is filtered by
     * cross-multiplication: a/b + c/d < 1 exactly when a·d + c·b < b·d. The sum is then reduced by
     * the gcd. Example: 1/3 + 2/5 = 11/15.
     */
    private static TiMuBean getadd_fsTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(2);

        List<FenShu> fenshuList = new ArrayList<>();
        for (int i = 2; i <= 9; i++) {
            for (int j = 1; j < i; j++) {
                FenShu fenShu = new FenShu();
                fenShu.setFenmu(i);
                fenShu.setFenzi(j);


                // The skipped pairs are exactly the reducible ones with denominators up to 9 (2/4,
                // 2/6, 3/6, 4/6, 2/8, 4/8, 6/8, 3/9, 6/9). That leaves 27 proper fractions in
                // lowest terms, ranging from 1/9 to 8/9.
                if (i == 4 && j == 2) {

                } else if (i == 6 && (j == 2 || j == 3 || j == 4)) {

                } else if (i == 8 && (j == 2 || j == 4 || j == 6)) {

                } else if (i == 9 && (j == 3 || j == 6)) {

                } else {
                    fenshuList.add(fenShu);
                }

            }
        }

        FenShu fm1 = fenshuList.get(RandomUtils.getRandomInt(0, fenshuList.size() - 1));


        int x1 = fm1.getFenzi();
        int x2 = fm1.getFenmu();

        List<FenShu> fm2List = new ArrayList<>();
        for (FenShu fs : fenshuList) {
            int x3 = fs.getFenzi();
            int x4 = fs.getFenmu();
            if (x1 * x4 + x3 * x2 < x2 * x4) {
                fm2List.add(fs);
            }
        }

        // The filter can leave nothing: for 8/9 every listed fraction is at least 1/9, so every
        // sum reaches 1 and the method starts over.
        if (fm2List.size() <= 0) {
            return getadd_fsTiMuBean(preTiMuBean);
        }


        FenShu fm = fm2List.get(RandomUtils.getRandomInt(0, fm2List.size() - 1));


        tiMuBean.setFenzi1(x1 + "");
        tiMuBean.setFenzi2(fm.getFenzi() + "");
        tiMuBean.setFenmu1(x2 + "");
        tiMuBean.setFenmu2(fm.getFenmu() + "");
        tiMuBean.setSymbol1("+");

        int fenmuTotal = fm.getFenmu() * x2;
        int fenziTotal = x1 * fm.getFenmu() + x2 * fm.getFenzi();

        // findMaxDivisor returns the gcd, so fz/fm3 is in lowest terms. Example: 1/6 + 1/3 gives
        // 9/18, reduced to 1/2.
        int y = findMaxDivisor(fenmuTotal, fenziTotal);

        int fz = fenziTotal / y;
        int fm3 = fenmuTotal / y;

        tiMuBean.setResult_fenzi(fz + "");
        tiMuBean.setResult_fenmu(fm3 + "");


        // The repeat check runs only when the predecessor has all four operands and a symbol, so
        // an integer-question predecessor is never compared. Operands and symbol must all match;
        // an equal reduced result alone does not trigger a retry.
        if (preTiMuBean != null &&
                !TextUtils.isEmpty(preTiMuBean.getFenzi1()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenzi2()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenmu1()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenmu2()) &&
                !TextUtils.isEmpty(preTiMuBean.getSymbol1())) {

            if (preTiMuBean.getFenzi1().equals(tiMuBean.getFenzi1())
                    && preTiMuBean.getFenzi2().equals(tiMuBean.getFenzi2())
                    && preTiMuBean.getFenmu1().equals(tiMuBean.getFenmu1())
                    && preTiMuBean.getFenmu2().equals(tiMuBean.getFenmu2())
                    && preTiMuBean.getSymbol1().equals(tiMuBean.getSymbol1())) {

                return getadd_fsTiMuBean(preTiMuBean);
            }
        }


        List<FenShu> grxFs = getFenShuGrx(fz, fm3);
        Collections.shuffle(grxFs);
        tiMuBean.setGrx_fs(grxFs);

        return tiMuBean;
    }


    /**
     * Fraction subtraction with a positive result: the second operand must be smaller, tested as
     * x4·x1 > x3·x2. Example: 3/4 − 1/3 = 9/12 − 4/12 = 5/12. When the first operand is 1/9, the
     * smallest listed fraction, no candidate is smaller and the method starts over.
     */
    private static TiMuBean getcut_fsTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(2);

        List<FenShu> fenshuList = new ArrayList<>();
        for (int i = 2; i <= 9; i++) {
            for (int j = 1; j < i; j++) {
                FenShu fenShu = new FenShu();
                fenShu.setFenmu(i);
                fenShu.setFenzi(j);

                if (i == 4 && j == 2) {

                } else if (i == 6 && (j == 2 || j == 3 || j == 4)) {

                } else if (i == 8 && (j == 2 || j == 4 || j == 6)) {

                } else if (i == 9 && (j == 3 || j == 6)) {

                } else {
                    fenshuList.add(fenShu);
                }
            }
        }

        FenShu fm1 = fenshuList.get(RandomUtils.getRandomInt(0, fenshuList.size() - 1));


        int x1 = fm1.getFenzi();
        int x2 = fm1.getFenmu();

        List<FenShu> fm2List = new ArrayList<>();
        for (FenShu fs : fenshuList) {
            int x3 = fs.getFenzi();
            int x4 = fs.getFenmu();
            if (x4 * x1 > x3 * x2) {
                fm2List.add(fs);
            }
        }

        if (fm2List.size() <= 0) {
            return getcut_fsTiMuBean(preTiMuBean);
        }


        FenShu fm = fm2List.get(RandomUtils.getRandomInt(0, fm2List.size() - 1));


        tiMuBean.setFenzi1(x1 + "");
        tiMuBean.setFenzi2(fm.getFenzi() + "");
        tiMuBean.setFenmu1(x2 + "");
        tiMuBean.setFenmu2(fm.getFenmu() + "");
        tiMuBean.setSymbol1("-");

        int fenmuTotal = fm.getFenmu() * x2;
        int fenziTotal = x1 * fm.getFenmu() - x2 * fm.getFenzi();

        int y = findMaxDivisor(fenmuTotal, fenziTotal);

        int fz = fenziTotal / y;
        int fm3 = fenmuTotal / y;

        tiMuBean.setResult_fenzi(fz + "");
        tiMuBean.setResult_fenmu(fm3 + "");


        if (preTiMuBean != null &&
                !TextUtils.isEmpty(preTiMuBean.getFenzi1()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenzi2()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenmu1()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenmu2()) &&
                !TextUtils.isEmpty(preTiMuBean.getSymbol1())) {

            if (preTiMuBean.getFenzi1().equals(tiMuBean.getFenzi1())
                    && preTiMuBean.getFenzi2().equals(tiMuBean.getFenzi2())
                    && preTiMuBean.getFenmu1().equals(tiMuBean.getFenmu1())
                    && preTiMuBean.getFenmu2().equals(tiMuBean.getFenmu2())
                    && preTiMuBean.getSymbol1().equals(tiMuBean.getSymbol1())) {

                return getcut_fsTiMuBean(preTiMuBean);
            }
        }


        List<FenShu> grxFs = getFenShuGrx(fz, fm3);
        Collections.shuffle(grxFs);
        tiMuBean.setGrx_fs(grxFs);

        return tiMuBean;
    }


    /**
     * Three-fraction expression with two operations, each chosen as addition (result below 1) or
     * subtraction (result above 0). The first step is reduced to fz/fm3, and the second operand is
     * filtered against that reduced value with the same cross-multiplication tests. Example: 1/2 +
     * 1/3 = 5/6, then − 1/4 gives 7/12. An empty candidate list at either step reruns the whole
     * method, redrawing both operators.
     */
    private static TiMuBean getadd_cut_fs_hhTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(2);

        List<FenShu> fenshuList = new ArrayList<>();
        for (int i = 2; i <= 9; i++) {
            for (int j = 1; j < i; j++) {
                FenShu fenShu = new FenShu();
                fenShu.setFenmu(i);
                fenShu.setFenzi(j);

                if (i == 4 && j == 2) {

                } else if (i == 6 && (j == 2 || j == 3 || j == 4)) {

                } else if (i == 8 && (j == 2 || j == 4 || j == 6)) {

                } else if (i == 9 && (j == 3 || j == 6)) {

                } else {
                    fenshuList.add(fenShu);
                }
            }
        }

        FenShu fm1 = fenshuList.get(RandomUtils.getRandomInt(0, fenshuList.size() - 1));


        int x1 = fm1.getFenzi();
        int x2 = fm1.getFenmu();


        List<FenShu> fm2List = new ArrayList<>();

        if (RandomUtils.isRandom()) {
            //加
            for (FenShu fs : fenshuList) {
                int x3 = fs.getFenzi();
                int x4 = fs.getFenmu();
                if (x1 * x4 + x3 * x2 < x2 * x4) {
                    fm2List.add(fs);
                }
            }
            tiMuBean.setSymbol1("+");

        } else {
            //减
            for (FenShu fs : fenshuList) {
                int x3 = fs.getFenzi();
                int x4 = fs.getFenmu();
                if (x4 * x1 > x3 * x2) {
                    fm2List.add(fs);
                }
            }
            tiMuBean.setSymbol1("-");

        }

        if (fm2List.size() <= 0) {
            return getadd_cut_fs_hhTiMuBean(preTiMuBean);
        }


        FenShu fm = fm2List.get(RandomUtils.getRandomInt(0, fm2List.size() - 1));


        tiMuBean.setFenzi1(x1 + "");
        tiMuBean.setFenzi2(fm.getFenzi() + "");
        tiMuBean.setFenmu1(x2 + "");
        tiMuBean.setFenmu2(fm.getFenmu() + "");


        int fenmuTotal = fm.getFenmu() * x2;
        int fenziTotal = 0;
        // The symbol just stored decides the numerator formula, keeping it in step with the filter
        // that chose the operand.
        if ("+".equals(tiMuBean.getSymbol1())) {
            fenziTotal = x1 * fm.getFenmu() + x2 * fm.getFenzi();
        } else {
            fenziTotal = x1 * fm.getFenmu() - x2 * fm.getFenzi();
        }

        int y = findMaxDivisor(fenmuTotal, fenziTotal);

        int fz = fenziTotal / y;
        int fm3 = fenmuTotal / y;


        // fm4List is filtered against the reduced intermediate fz/fm3, so the final value also
        // stays strictly between 0 and 1.
        List<FenShu> fm4List = new ArrayList<>();

        if (RandomUtils.isRandom()) {
            //加
            for (FenShu fs : fenshuList) {
                int x3 = fs.getFenzi();
                int x4 = fs.getFenmu();
                if (x3 * fm3 + x4 * fz < x4 * fm3) {
                    fm4List.add(fs);
                }
            }
            tiMuBean.setSymbol2("+");

        } else {
            //减
            for (FenShu fs : fenshuList) {
                int x3 = fs.getFenzi();
                int x4 = fs.getFenmu();
                if (x4 * fz > x3 * fm3) {
                    fm4List.add(fs);
                }
            }
            tiMuBean.setSymbol2("-");

        }

        if (fm4List.size() <= 0) {
            return getadd_cut_fs_hhTiMuBean(preTiMuBean);
        }

        FenShu fenShu3 = fm4List.get(RandomUtils.getRandomInt(0, fm4List.size() - 1));
        tiMuBean.setFenzi3(fenShu3.getFenzi() + "");
        tiMuBean.setFenmu3(fenShu3.getFenmu() + "");

        int fenmuTotal2 = fenShu3.getFenmu() * fm3;
        int fenziTotal2 = 0;
        if ("+".equals(tiMuBean.getSymbol2())) {
            fenziTotal2 = fz * fenShu3.getFenmu() + fm3 * fenShu3.getFenzi();
        } else {
            fenziTotal2 = fz * fenShu3.getFenmu() - fm3 * fenShu3.getFenzi();
        }

        int y2 = findMaxDivisor(fenmuTotal2, fenziTotal2);

        int fz2 = fenziTotal2 / y2;
        int fm6 = fenmuTotal2 / y2;


        tiMuBean.setResult_fenzi(fz2 + "");
        tiMuBean.setResult_fenmu(fm6 + "");


        // All eight operand and symbol fields must be set on the predecessor before comparing.
        // Two-fraction beans are therefore excluded as well as integer ones.
        if (preTiMuBean != null &&
                !TextUtils.isEmpty(preTiMuBean.getFenzi1()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenzi2()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenzi3()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenmu1()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenmu2()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenmu3()) &&
                !TextUtils.isEmpty(preTiMuBean.getSymbol1()) &&
                !TextUtils.isEmpty(preTiMuBean.getSymbol2())) {

            if (preTiMuBean.getFenzi1().equals(tiMuBean.getFenzi1())
                    && preTiMuBean.getFenzi2().equals(tiMuBean.getFenzi2())
                    && preTiMuBean.getFenzi3().equals(tiMuBean.getFenzi3())
                    && preTiMuBean.getFenmu1().equals(tiMuBean.getFenmu1())
                    && preTiMuBean.getFenmu2().equals(tiMuBean.getFenmu2())
                    && preTiMuBean.getFenmu3().equals(tiMuBean.getFenmu3())
                    && preTiMuBean.getSymbol1().equals(tiMuBean.getSymbol1())
                    && preTiMuBean.getSymbol2().equals(tiMuBean.getSymbol2())) {

                return getadd_cut_fs_hhTiMuBean(preTiMuBean);
            }
        }


        List<FenShu> grxFs = getFenShuGrx(fz2, fm6);
        Collections.shuffle(grxFs);
        tiMuBean.setGrx_fs(grxFs);

        return tiMuBean;
    }


    /**
     * Product of two listed fractions drawn independently, so the same fraction may appear twice;
     * the product is reduced by the gcd. No filter is needed because a product of two proper
     * fractions stays below 1. Example: 2/3 × 3/4 = 6/12, reduced to 1/2.
     */
    private static TiMuBean getcf_fsTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(2);

        List<FenShu> fenshuList = new ArrayList<>();
        for (int i = 2; i <= 9; i++) {
            for (int j = 1; j < i; j++) {
                FenShu fenShu = new FenShu();
                fenShu.setFenmu(i);
                fenShu.setFenzi(j);

                if (i == 4 && j == 2) {

                } else if (i == 6 && (j == 2 || j == 3 || j == 4)) {

                } else if (i == 8 && (j == 2 || j == 4 || j == 6)) {

                } else if (i == 9 && (j == 3 || j == 6)) {

                } else {
                    fenshuList.add(fenShu);
                }
            }
        }

        FenShu fm1 = fenshuList.get(RandomUtils.getRandomInt(0, fenshuList.size() - 1));
        FenShu fm2 = fenshuList.get(RandomUtils.getRandomInt(0, fenshuList.size() - 1));


        int x1 = fm1.getFenzi();
        int x2 = fm1.getFenmu();

        int x3 = fm2.getFenzi();
        int x4 = fm2.getFenmu();


        tiMuBean.setFenzi1(x1 + "");
        tiMuBean.setFenzi2(x3 + "");
        tiMuBean.setFenmu1(x2 + "");
        tiMuBean.setFenmu2(x4 + "");
        tiMuBean.setSymbol1("×");

        int fenmuTotal = x4 * x2;
        int fenziTotal = x1 * x3;

        int y = findMaxDivisor(fenmuTotal, fenziTotal);

        int fz = fenziTotal / y;
        int fm3 = fenmuTotal / y;

        tiMuBean.setResult_fenzi(fz + "");
        tiMuBean.setResult_fenmu(fm3 + "");


        if (preTiMuBean != null &&
                !TextUtils.isEmpty(preTiMuBean.getFenzi1()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenzi2()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenmu1()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenmu2()) &&
                !TextUtils.isEmpty(preTiMuBean.getSymbol1())) {

            if (preTiMuBean.getFenzi1().equals(tiMuBean.getFenzi1())
                    && preTiMuBean.getFenzi2().equals(tiMuBean.getFenzi2())
                    && preTiMuBean.getFenmu1().equals(tiMuBean.getFenmu1())
                    && preTiMuBean.getFenmu2().equals(tiMuBean.getFenmu2())
                    && preTiMuBean.getSymbol1().equals(tiMuBean.getSymbol1())) {

                return getcf_fsTiMuBean(preTiMuBean);
            }
        }


        List<FenShu> grxFs = getFenShuGrx(fz, fm3);
        Collections.shuffle(grxFs);
        tiMuBean.setGrx_fs(grxFs);

        return tiMuBean;
    }


    /**
     * Fraction division whose quotient stays below 1: the divisor must be larger than the
     * dividend, tested as x4·x1 < x3·x2. The quotient is the dividend times the flipped divisor,
     * so its numerator uses the divisor's denominator. Example: 1/3 ÷ 3/4 = 4/9. For 8/9, the
     * largest listed fraction, no divisor qualifies and the method starts over.
     */
    private static TiMuBean getchufa_fsTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(2);

        List<FenShu> fenshuList = new ArrayList<>();
        for (int i = 2; i <= 9; i++) {
            for (int j = 1; j < i; j++) {
                FenShu fenShu = new FenShu();
                fenShu.setFenmu(i);
                fenShu.setFenzi(j);

                if (i == 4 && j == 2) {

                } else if (i == 6 && (j == 2 || j == 3 || j == 4)) {

                } else if (i == 8 && (j == 2 || j == 4 || j == 6)) {

                } else if (i == 9 && (j == 3 || j == 6)) {

                } else {
                    fenshuList.add(fenShu);
                }
            }
        }

        FenShu fm1 = fenshuList.get(RandomUtils.getRandomInt(0, fenshuList.size() - 1));


        int x1 = fm1.getFenzi();
        int x2 = fm1.getFenmu();

        List<FenShu> fm2List = new ArrayList<>();
        for (FenShu fs : fenshuList) {
            int x3 = fs.getFenzi();
            int x4 = fs.getFenmu();
            if (x4 * x1 < x3 * x2) {
                fm2List.add(fs);
            }
        }

        if (fm2List.size() <= 0) {
            return getchufa_fsTiMuBean(preTiMuBean);
        }


        FenShu fm = fm2List.get(RandomUtils.getRandomInt(0, fm2List.size() - 1));


        tiMuBean.setFenzi1(x1 + "");
        tiMuBean.setFenzi2(fm.getFenzi() + "");
        tiMuBean.setFenmu1(x2 + "");
        tiMuBean.setFenmu2(fm.getFenmu() + "");
        tiMuBean.setSymbol1("÷");

        int fenmuTotal = x2 * fm.getFenzi();
        int fenziTotal = x1 * fm.getFenmu();

        int y = findMaxDivisor(fenmuTotal, fenziTotal);

        int fz = fenziTotal / y;
        int fm3 = fenmuTotal / y;

        tiMuBean.setResult_fenzi(fz + "");
        tiMuBean.setResult_fenmu(fm3 + "");


        if (preTiMuBean != null &&
                !TextUtils.isEmpty(preTiMuBean.getFenzi1()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenzi2()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenmu1()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenmu2()) &&
                !TextUtils.isEmpty(preTiMuBean.getSymbol1())) {

            if (preTiMuBean.getFenzi1().equals(tiMuBean.getFenzi1())
                    && preTiMuBean.getFenzi2().equals(tiMuBean.getFenzi2())
                    && preTiMuBean.getFenmu1().equals(tiMuBean.getFenmu1())
                    && preTiMuBean.getFenmu2().equals(tiMuBean.getFenmu2())
                    && preTiMuBean.getSymbol1().equals(tiMuBean.getSymbol1())) {

                return getchufa_fsTiMuBean(preTiMuBean);
            }
        }


        List<FenShu> grxFs = getFenShuGrx(fz, fm3);
        Collections.shuffle(grxFs);
        tiMuBean.setGrx_fs(grxFs);

        return tiMuBean;
    }


    /**
     * Three-fraction expression with two steps. Each step is either × by any listed fraction or ÷
     * by a larger one, so every intermediate and the final value stay below 1. The second step is
     * filtered against the reduced intermediate fz/fm3. Example: 3/4 × 2/3 = 1/2, then ÷ 5/7 gives
     * 7/10.
     */
    private static TiMuBean getcf_chufa_fs_hhTiMuBean(TiMuBean preTiMuBean) {
        TiMuBean tiMuBean = new TiMuBean();
        tiMuBean.setTmType(2);

        List<FenShu> fenshuList = new ArrayList<>();
        for (int i = 2; i <= 9; i++) {
            for (int j = 1; j < i; j++) {
                FenShu fenShu = new FenShu();
                fenShu.setFenmu(i);
                fenShu.setFenzi(j);

                if (i == 4 && j == 2) {

                } else if (i == 6 && (j == 2 || j == 3 || j == 4)) {

                } else if (i == 8 && (j == 2 || j == 4 || j == 6)) {

                } else if (i == 9 && (j == 3 || j == 6)) {

                } else {
                    fenshuList.add(fenShu);
                }
            }
        }

        FenShu fm1 = fenshuList.get(RandomUtils.getRandomInt(0, fenshuList.size() - 1));


        int x1 = fm1.getFenzi();
        int x2 = fm1.getFenmu();


        List<FenShu> fm2List = new ArrayList<>();

        if (RandomUtils.isRandom()) {
            // For × the candidate list holds one random fraction, so the later pick with bounds 0
            // and 0 selects it.
            fm2List.add(fenshuList.get(RandomUtils.getRandomInt(0, fenshuList.size() - 1)));
            tiMuBean.setSymbol1("×");
        } else {
            for (FenShu fs : fenshuList) {
                int x3 = fs.getFenzi();
                int x4 = fs.getFenmu();
                if (x4 * x1 < x3 * x2) {
                    fm2List.add(fs);
                }
            }
            tiMuBean.setSymbol1("÷");
        }


        if (fm2List.size() <= 0) {
            return getcf_chufa_fs_hhTiMuBean(preTiMuBean);
        }


        FenShu fm = fm2List.get(RandomUtils.getRandomInt(0, fm2List.size() - 1));


        tiMuBean.setFenzi1(x1 + "");
        tiMuBean.setFenzi2(fm.getFenzi() + "");
        tiMuBean.setFenmu1(x2 + "");
        tiMuBean.setFenmu2(fm.getFenmu() + "");


        int fenmuTotal = 0;
        int fenziTotal = 0;
        // Multiplication multiplies straight across. Division multiplies by the flipped second
        // fraction, so fenmuTotal takes that fraction's numerator.
        if ("×".equals(tiMuBean.getSymbol1())) {
            fenmuTotal = x2 * fm.getFenmu();
            fenziTotal = x1 * fm.getFenzi();
        } else {
            fenmuTotal = x2 * fm.getFenzi();
            fenziTotal = x1 * fm.getFenmu();
        }


        int y = findMaxDivisor(fenmuTotal, fenziTotal);

        int fz = fenziTotal / y;
        int fm3 = fenmuTotal / y;


        List<FenShu> fm4List = new ArrayList<>();

        if (RandomUtils.isRandom()) {
            fm4List.add(fenshuList.get(RandomUtils.getRandomInt(0, fenshuList.size() - 1)));
            tiMuBean.setSymbol2("×");
        } else {
            for (FenShu fs : fenshuList) {
                int x3 = fs.getFenzi();
                int x4 = fs.getFenmu();
                if (x4 * fz < x3 * fm3) {
                    fm4List.add(fs);
                }
            }
            tiMuBean.setSymbol2("÷");
        }


        if (fm4List.size() <= 0) {
            return getcf_chufa_fs_hhTiMuBean(preTiMuBean);
        }

        FenShu fenShu3 = fm4List.get(RandomUtils.getRandomInt(0, fm4List.size() - 1));
        tiMuBean.setFenzi3(fenShu3.getFenzi() + "");
        tiMuBean.setFenmu3(fenShu3.getFenmu() + "");

        int fenmuTotal2 = 0;
        int fenziTotal2 = 0;
        if ("×".equals(tiMuBean.getSymbol2())) {
            fenmuTotal2 = fm3 * fenShu3.getFenmu();
            fenziTotal2 = fz * fenShu3.getFenzi();
        } else {
            fenmuTotal2 = fm3 * fenShu3.getFenzi();
            fenziTotal2 = fz * fenShu3.getFenmu();
        }


        int y2 = findMaxDivisor(fenmuTotal2, fenziTotal2);

        int fz2 = fenziTotal2 / y2;
        int fm6 = fenmuTotal2 / y2;


        tiMuBean.setResult_fenzi(fz2 + "");
        tiMuBean.setResult_fenmu(fm6 + "");


        if (preTiMuBean != null &&
                !TextUtils.isEmpty(preTiMuBean.getFenzi1()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenzi2()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenzi3()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenmu1()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenmu2()) &&
                !TextUtils.isEmpty(preTiMuBean.getFenmu3()) &&
                !TextUtils.isEmpty(preTiMuBean.getSymbol1()) &&
                !TextUtils.isEmpty(preTiMuBean.getSymbol2())) {

            if (preTiMuBean.getFenzi1().equals(tiMuBean.getFenzi1())
                    && preTiMuBean.getFenzi2().equals(tiMuBean.getFenzi2())
                    && preTiMuBean.getFenzi3().equals(tiMuBean.getFenzi3())
                    && preTiMuBean.getFenmu1().equals(tiMuBean.getFenmu1())
                    && preTiMuBean.getFenmu2().equals(tiMuBean.getFenmu2())
                    && preTiMuBean.getFenmu3().equals(tiMuBean.getFenmu3())
                    && preTiMuBean.getSymbol1().equals(tiMuBean.getSymbol1())
                    && preTiMuBean.getSymbol2().equals(tiMuBean.getSymbol2())) {

                return getcf_chufa_fs_hhTiMuBean(preTiMuBean);
            }
        }


        List<FenShu> grxFs = getFenShuGrx(fz2, fm6);
        Collections.shuffle(grxFs);
        tiMuBean.setGrx_fs(grxFs);

        return tiMuBean;
    }

    ///根据真解 输出3个选项
    private static List<FenShu> getFenShuGrx(int fz, int fm) {

        // Returns the correct fraction first plus two distractors; callers shuffle the list. Unit
        // fractions get 1/(fm ± x) with x = 1 then 2: 1/6 might give 1/7 and 1/4. Other results
        // with a denominator under 10 get random reduced proper fractions with denominators 2 to
        // 9, skipping any already present. Larger denominators step the numerator by x, reduce
        // over fm and skip duplicates: 11/15 might give 12/15 = 4/5 and 9/15 = 3/5.
        List<FenShu> list = new ArrayList<>();
        FenShu fs = new FenShu();
        fs.setFenzi(fz);
        fs.setFenmu(fm);
        list.add(fs);
        if (fz == 1) {
            int x = 1;
            while (list.size() < 3) {
                FenShu fs2 = new FenShu();
                fs2.setFenzi(1);
                if (RandomUtils.isRandom()) {
                    fs2.setFenmu(fm + x);
                } else {
                    // The downward move is taken only while fm − x stays above 1, so the
                    // distractor's denominator never drops to 1 or below.
                    if (fm - x > 1) {
                        fs2.setFenmu(fm - x);
                    } else {
                        fs2.setFenmu(fm + x);
                    }
                }
                list.add(fs2);
                x++;
            }
        } else {
            if (fm < 10) {
                while (list.size() < 3) {
                    // The duplicate test compares reduced values against every entry, including
                    // the correct answer, so two equal fractions written in different forms cannot
                    // both appear.
                    int newFenmu = RandomUtils.getRandomInt(2, 9);
                    int newFenzi = RandomUtils.getRandomInt(1, newFenmu - 1);
                    int y = findMaxDivisor(newFenmu, newFenzi);
                    int reducedFenmu = newFenmu / y;
                    int reducedFenzi = newFenzi / y;
                    boolean flag = false;
                    for (FenShu item : list) {
                        if (reducedFenmu == item.getFenmu() && reducedFenzi == item.getFenzi()) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        FenShu fs2 = new FenShu();
                        fs2.setFenzi(reducedFenzi);
                        fs2.setFenmu(reducedFenmu);
                        list.add(fs2);
                    }
                }
            } else {
                int x = 1;
                while (list.size() < 3) {
                    int newFenzi = 0;
                    if (RandomUtils.isRandom()) {
                        // Upward steps stay below fm so the distractor remains a proper fraction.
                        // When fz + x reaches fm, the step goes down instead.
                        if (fz + x < fm) {
                            newFenzi = fz + x;
                        } else {
                            newFenzi = fz - x;
                        }
                    } else {
                        if (fz - x <= 0) {
                            newFenzi = fz + x;
                        } else {
                            newFenzi = fz - x;
                        }
                    }
                    int y = findMaxDivisor(fm, newFenzi);
                    int reducedFenmu = fm / y;
                    int reducedFenzi = newFenzi / y;
                    boolean flag = false;
                    for (FenShu item : list) {
                        if (reducedFenmu == item.getFenmu() && reducedFenzi == item.getFenzi()) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        FenShu fs2 = new FenShu();
                        fs2.setFenzi(reducedFenzi);
                        fs2.setFenmu(reducedFenmu);
                        list.add(fs2);
                    }
                    // x grows even when a candidate is rejected as a duplicate, so the next
                    // attempt uses a larger offset.
                    x++;
                }
            }
        }


        return list;
    }


    //去除字符串浮点型最后的零的方法
    public static String subZeroAndDot(String s) {
        // Trims only when a point exists after the first character. The reluctant 0+? is anchored
        // at $, so it still removes every trailing zero, and a bare trailing point is then
        // dropped. Examples: "35.200" becomes "35.2", "50.0" becomes "50", and "100" is returned
        // unchanged because it has no point.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    //求最大公约数
    public static int findMaxDivisor(int m, int n) {
        // Euclid's algorithm on absolute values: the remainder of the larger by the smaller is fed
        // back until it is 0. Example: (6, 15) gives 15 % 6 = 3, then 6 % 3 = 0, so the result is
        // 3. Both arguments must be non-zero; a zero makes the % divide by zero and throw
        // ArithmeticException.
        int max_num = 0;
        int min_num = 0;
        //判断两个数的大小
        if (m > n) {
            max_num = Math.abs(m);//返回m的绝对值
            min_num = Math.abs(n);
        } else {
            max_num = Math.abs(n);
            min_num = Math.abs(m);
        }
        int temp = max_num % min_num;
        if (temp == 0) {
            return min_num;
        } else {
            //递归
            return findMaxDivisor(min_num, temp);
        }
    }

    //判断有无小数点
    public static boolean isXiaoShu(String str) {
        // True when the text still contains a point after trailing zeros are trimmed: "3.0" gives
        // false and "2.50" gives true. The decimal generators use it to reject operands that
        // rounded to whole numbers.
        str = subZeroAndDot(str);
        if (str.contains(".")) {
            return true;
        } else {
            return false;
        }
    }

    //求最小公倍数
    public static int calculateLCM(int num, int num2) {
        // Steps through multiples of the larger argument until both arguments divide it. Example:
        // (4, 6) tries 6, then 12, which both divide. Arguments must be positive, since a zero
        // makes % divide by zero.
        int lcm = Math.max(num, num2);
        int ratio = lcm;

        while ((lcm % num != 0) || (lcm % num2 != 0)) {
            lcm += ratio;
        }
        return lcm;
    }




}
