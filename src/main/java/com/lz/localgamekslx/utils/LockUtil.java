/*
 * Decides whether a game scene is locked and drives the unlock flow. checkUnLockStatus builds a
 * LockPointBean from the scene's lock setting in IndexActivity, the user's VIP state and a stored
 * per-scene flag. unLockScene takes that bean and either checks the scene's stamina, or shows a
 * VIP or rewarded-ad float in the given container. It reports the outcome to IUnlockSuccess as an
 * int code. getTiliScene maps a scene to the key under which its stamina is tracked and reported.
 */
package com.lz.localgamekslx.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.lz.localgamekslx.activity.IndexActivity;
import com.lz.localgamekslx.bean.ClickBean;
import com.lz.localgamekslx.bean.LockPointBean;
import com.lz.localgamekslx.interfac.IOnBtnClick;
import com.lz.localgamekslx.interfac.IUnlockSuccess;
import com.lz.localgamekslx.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamekslx.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

public class LockUtil {


    /**
     * The result starts out unlocked. If IndexActivity is not running, the scene is empty, or the
     * activity has no lock entry for the scene, that unlocked bean is returned unchanged.
     */
    public static LockPointBean checkUnLockStatus(String scene) {
        LockPointBean lockPointBean = new LockPointBean();
        lockPointBean.setScene(scene);
        lockPointBean.setUnlock(true);
        Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
        if (activity == null) {
            return lockPointBean;
        }
        IndexActivity indexActivity = (IndexActivity) activity;
        if (indexActivity == null || TextUtils.isEmpty(scene)) {
            return lockPointBean;
        }
        LockPointBean lockBean = indexActivity.getUnLockBean(scene);
        if (lockBean == null) {
            return lockPointBean;
        }
        // The lock type is overwritten with "2" on the activity's bean before it is read. The
        // value copied into the result is therefore "2", and the VIP check below is what decides
        // the unlock state.
        lockBean.setLocktype("2");
        String locktype = lockBean.getLocktype();
        lockPointBean.setLocktype(locktype);
        //判断vip
        if ("2".equals(locktype)) {
            // A locked VIP scene becomes unlocked only while canUseVip is true.
            if (UserAccountUtil.canUseVip(indexActivity)) {
                lockPointBean.setUnlock(true);
            } else {
                lockPointBean.setUnlock(false);
            }
        }


        //判断是否看广告
        if ("1".equals(locktype)) {
            // For ad-locked scenes, a VIP user is unlocked outright. Anyone else is unlocked only
            // if the per-scene flag was saved earlier by setUnLock, for example after a rewarded
            // ad in unLockScene.
            if (UserAccountUtil.canUseVip(indexActivity)) {
                lockPointBean.setUnlock(true);
            } else {
                boolean unLock = SharedPreferencesUtil.getInstance(indexActivity).getUnLock(scene);
                lockPointBean.setUnlock(unLock);
            }
        }

        return lockPointBean;
    }

    /**
     * Codes passed to onSuccess are: 0 to proceed with no UI; 1 after a reward ad refills stamina;
     * 2 when VIP is chosen on the no-stamina float; 3 when the VIP-lock float is tapped; 4 after a
     * reward ad unlocks the scene; 5 when VIP is chosen on the ad-lock float. Except for 0, each
     * code fires once per tap or per successful ad.
     */
    public static void unLockScene(Activity activity, FrameLayout flFloat, LockPointBean lockPointBean, IUnlockSuccess iOnSuccess) {
        // Missing arguments or a blank scene are reported as code 0, so the caller goes ahead as
        // if unlocked instead of waiting for a callback that would never come.
        if (activity == null || lockPointBean == null || flFloat == null || TextUtils.isEmpty(lockPointBean.getScene())) {
            if (iOnSuccess != null) {
                iOnSuccess.onSuccess(0);
            }
            return;
        }
        String scene = lockPointBean.getScene();
        // Worked out once here and captured by every callback below, so the stamina check, the
        // clearing and the upload all use the same key.
        String tiliScene = getTiliScene(scene);


        //判断是否看过广告
        if (lockPointBean.isUnlock()) {
            //解锁成功
            SharedPreferencesUtil.getInstance(activity).setUnLock(scene, true);

            // An unlocked scene is marked as unlocked in preferences before this check. It
            // proceeds straight away (code 0) only while the scene still has stamina; otherwise
            // the no-stamina float is shown and the callback waits for the user's choice.
            if (TiLiUtil.hasTili(activity, tiliScene)) {
                if (iOnSuccess != null) {
                    iOnSuccess.onSuccess(0);
                }
            } else {
                FloatShowUtil.showNoTiliFloat(activity, flFloat, tiliScene, new IOnBtnClick() {

                    // Belongs to this float's listener only. It blocks a second ad from starting
                    // on repeated taps while one is playing, and is cleared on both success and
                    // failure so the user can try again.
                    private boolean isShowAd;

                    @Override
                    public void onClick(Object... objects) {
                        if (objects != null && objects.length > 0) {
                            // The float must pass a boxed Integer as its first argument: 0 means
                            // watch an ad, and 1 or 2 mean go to VIP. Any other type throws
                            // ClassCastException on this cast, and other numbers are ignored.
                            int i = (int) objects[0];
                            if (i == 0) {
                                //看广告
                                if (!isShowAd) {
                                    isShowAd = true;
                                    AdPlayUtil.getInstance(activity).playJlAd(activity, new AdPlayUtil.AdPlayStatus() {
                                        @Override
                                        public void playSuccess(AdSuccessBean adSuccessBean) {
                                            // The order here: count the ad view for this stamina
                                            // key, close and empty the float, clear the used
                                            // stamina, then notify the caller. The upload comes
                                            // last and only happens when the ad library supplied a
                                            // result bean.
                                            TiLiUtil.addAdTimes(activity, tiliScene);
                                            flFloat.setVisibility(View.GONE);
                                            flFloat.removeAllViews();

                                            //清空草稿体力 继续可用
                                            TiLiUtil.clearTili(activity, tiliScene);
                                            if (iOnSuccess != null) {
                                                iOnSuccess.onSuccess(1);
                                            }
                                            isShowAd = false;
                                            if (adSuccessBean != null) {
                                                String codeid = adSuccessBean.getCodeid();
                                                String type = adSuccessBean.getType();
                                                int clickCnt = adSuccessBean.getClickCnt();
                                                // The upload uses the stamina key with a prefix. For
                                                // example, scene "sxfh" maps to "tl_sxfh" and is
                                                // reported as "tili_tl_sxfh".
                                                GameActionUpLoadUtil.submitAdAction(activity,"tili_" + tiliScene, type, codeid, clickCnt);
                                            }

                                        }

                                        @Override
                                        public void playFailed(AdErrorBean adErrorBean) {
                                            isShowAd = false;
                                            // A null error, or error code -1, clears the flag
                                            // without a toast. Any other error shows the
                                            // load-failed toast.
                                            if (adErrorBean != null && adErrorBean.getErrorCode() != -1) {
                                                ToastUtils.showShortToast("广告加载失败");
                                            }
                                        }

                                        @Override
                                        public void playShow(AdShowBean adShowBean) {

                                        }
                                    });
                                }
                            } else if (i == 1 || i == 2) {
                                //充值vip
                                if (iOnSuccess != null) {
                                    iOnSuccess.onSuccess(2);
                                }
                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click((Activity) activity, clickBean);
                            }
                        }
                    }
                });
            }
            return;
        }


        String locktype = lockPointBean.getLocktype();
        //判断vip
        if ("2".equals(locktype)) {
            // Every tap on the VIP float reports code 3 and opens the VIP purchase action; the tap
            // arguments are not checked.
            FloatShowUtil.showVipUnLockFloat(activity, flFloat, new IOnBtnClick() {
                @Override
                public void onClick(Object... objects) {
                    if (iOnSuccess != null) {
                        iOnSuccess.onSuccess(3);
                    }
                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("czVip");
                    ClickUtil.click(activity, clickBean);
                }
            });
            return;
        }

        //判断是否看广告
        if ("1".equals(locktype)) {
            // On this float, index 0 plays an ad and index 1 goes to VIP; any other index is
            // ignored. The isShowAd guard works the same way as on the no-stamina float.
            FloatShowUtil.showAdUnLockFloat(activity, flFloat, new IOnBtnClick() {
                private boolean isShowAd;

                @Override
                public void onClick(Object... objects) {
                    if (objects != null && objects.length > 0) {
                        int i = (int) objects[0];
                        if (i == 0) {
                            //看广告
                            if (!isShowAd) {
                                isShowAd = true;
                                AdPlayUtil.getInstance(activity).playJlAd(activity, new AdPlayUtil.AdPlayStatus() {
                                    @Override
                                    public void playSuccess(AdSuccessBean adSuccessBean) {
                                        flFloat.setVisibility(View.GONE);
                                        flFloat.removeAllViews();
                                        // The scene flag is saved only after an ad plays
                                        // successfully, so a later checkUnLockStatus for an
                                        // ad-locked scene reads it back as unlocked. Stamina is
                                        // cleared at the same time so the scene starts usable.
                                        SharedPreferencesUtil.getInstance(activity).setUnLock(scene, true);
                                        //清空草稿体力 继续可用
                                        TiLiUtil.clearTili(activity, tiliScene);
                                        if (iOnSuccess != null) {
                                            iOnSuccess.onSuccess(4);
                                        }
                                        isShowAd = false;
                                        if (adSuccessBean != null) {
                                            String codeid = adSuccessBean.getCodeid();
                                            String type = adSuccessBean.getType();
                                            int clickCnt = adSuccessBean.getClickCnt();
                                            // Unlike the stamina path, this upload uses the raw
                                            // scene name with no prefix.
                                            GameActionUpLoadUtil.submitAdAction(activity,scene, type, codeid, clickCnt);
                                        }

                                    }

                                    @Override
                                    public void playFailed(AdErrorBean adErrorBean) {
                                        isShowAd = false;
                                        if (adErrorBean != null && adErrorBean.getErrorCode() != -1) {
                                            ToastUtils.showShortToast("广告加载失败");
                                        }
                                    }

                                    @Override
                                    public void playShow(AdShowBean adShowBean) {

                                    }
                                });
                            }
                        } else if (i == 1) {
                            //充值vip
                            if (iOnSuccess != null) {
                                iOnSuccess.onSuccess(5);
                            }
                            ClickBean clickBean = new ClickBean();
                            clickBean.setMethod("czVip");
                            ClickUtil.click(activity, clickBean);
                        }
                    }
                }
            });
            return;
        }

        // A lock type that is neither "1" nor "2", null included, is treated as no lock and
        // reports code 0.
        if (iOnSuccess != null) {
            iOnSuccess.onSuccess(0);
        }

    }

    /**
     * Each scene listed here maps to "tl_" followed by the scene name, for example "cfb99" to
     * "tl_cfb99". Any other scene, null included, is returned unchanged, so an unknown scene uses
     * its own name as the stamina key.
     */
    public static String getTiliScene(String scene) {
        if ("ktbdx".equals(scene)) {
            return "tl_ktbdx";
        } else if ("szbdx".equals(scene)) {
            return "tl_szbdx";
        } else if ("sxfh".equals(scene)) {
            return "tl_sxfh";
        } else if ("szfh".equals(scene)) {
            return "tl_szfh";
        } else if ("add_1_5".equals(scene)) {
            return "tl_add_1_5";
        } else if ("cut_1_5".equals(scene)) {
            return "tl_cut_1_5";
        } else if ("add_6_10".equals(scene)) {
            return "tl_add_6_10";
        } else if ("cut_6_10".equals(scene)) {
            return "tl_cut_6_10";
        } else if ("add_cut_1_5".equals(scene)) {
            return "tl_add_cut_1_5";
        } else if ("add_cut_6_10".equals(scene)) {
            return "tl_add_cut_6_10";
        } else if ("add_cut_10_hh".equals(scene)) {
            return "tl_add_cut_10_hh";
        } else if ("add_20_bjw".equals(scene)) {
            return "tl_add_20_bjw";
        } else if ("add_20_jw".equals(scene)) {
            return "tl_add_20_jw";
        } else if ("cut_20_btw".equals(scene)) {
            return "tl_cut_20_btw";
        } else if ("cut_20_tw".equals(scene)) {
            return "tl_cut_20_tw";
        } else if ("add_cut_20_hh".equals(scene)) {
            return "tl_add_cut_20_hh";
        } else if ("add_cut_100_zheng10".equals(scene)) {
            return "tl_add_cut_100_zheng10";
        } else if ("add_100_2w_1w_zheng10".equals(scene)) {
            return "tl_add_100_2w_1w_zheng10";
        } else if ("cut_100_2w_1w_zheng10".equals(scene)) {
            return "tl_cut_100_2w_1w_zheng10";
        } else if ("zh_one_step".equals(scene)) {
            return "tl_zh_one_step";
        } else if ("add_100_2w_bjw".equals(scene)) {
            return "tl_add_100_2w_bjw";
        } else if ("add_100_2w_jw".equals(scene)) {
            return "tl_add_100_2w_jw";
        } else if ("cut_100_2w_btw".equals(scene)) {
            return "tl_cut_100_2w_btw";
        } else if ("cut_100_2w_tw".equals(scene)) {
            return "tl_cut_100_2w_tw";
        } else if ("add_cut_100".equals(scene)) {
            return "tl_add_cut_100";
        } else if ("cfb99".equals(scene)) {
            return "tl_cfb99";
        } else if ("cfb99_add_cut_hh".equals(scene)) {
            return "tl_cfb99_add_cut_hh";
        } else if ("chufa99".equals(scene)) {
            return "tl_chufa99";
        } else if ("chufa99_add_cut_hh".equals(scene)) {
            return "tl_chufa99_add_cut_hh";
        } else if ("chufa_ys".equals(scene)) {
            return "tl_chufa_ys";
        } else if ("add_cut_zheng100_zheng1000".equals(scene)) {
            return "tl_add_cut_zheng100_zheng1000";
        } else if ("zh_two_step".equals(scene)) {
            return "tl_zh_two_step";
        } else if ("add_cut_2w".equals(scene)) {
            return "tl_add_cut_2w";
        } else if ("add_cut_3w".equals(scene)) {
            return "tl_add_cut_3w";
        } else if ("cf_dw_1w".equals(scene)) {
            return "tl_cf_dw_1w";
        } else if ("chufa_2w_1w".equals(scene)) {
            return "tl_chufa_2w_1w";
        } else if ("chufa_3w_1w".equals(scene)) {
            return "tl_chufa_3w_1w";
        } else if ("cf_2w_zheng10".equals(scene)) {
            return "tl_cf_2w_zheng10";
        } else if ("cf_2w_2w".equals(scene)) {
            return "tl_cf_2w_2w";
        } else if ("zh_three_step".equals(scene)) {
            return "tl_zh_three_step";
        } else if ("cf_3w_zheng10".equals(scene)) {
            return "tl_cf_3w_zheng10";
        } else if ("chufa_3w_zheng10".equals(scene)) {
            return "tl_chufa_3w_zheng10";
        } else if ("add_xs10_1w".equals(scene)) {
            return "tl_add_xs10_1w";
        } else if ("cut_xs10_1w".equals(scene)) {
            return "tl_cut_xs10_1w";
        } else if ("add_xs10_2w".equals(scene)) {
            return "tl_add_xs10_2w";
        } else if ("cut_xs10_2w".equals(scene)) {
            return "tl_cut_xs10_2w";
        } else if ("zh_four_step".equals(scene)) {
            return "tl_zh_four_step";
        } else if ("chufa_zhengshu_m10".equals(scene)) {
            return "tl_chufa_zhengshu_m10";
        } else if ("cf_xs_m10".equals(scene)) {
            return "tl_cf_xs_m10";
        } else if ("cf_xs_zhengshu1w".equals(scene)) {
            return "tl_cf_xs_zhengshu1w";
        } else if ("chufa_xs_zhengshu1w".equals(scene)) {
            return "tl_chufa_xs_zhengshu1w";
        } else if ("add_fs".equals(scene)) {
            return "tl_add_fs";
        } else if ("cut_fs".equals(scene)) {
            return "tl_cut_fs";
        } else if ("add_cut_fs_hh".equals(scene)) {
            return "tl_add_cut_fs_hh";
        } else if ("zh_five_step".equals(scene)) {
            return "tl_zh_five_step";
        } else if ("cf_fs".equals(scene)) {
            return "tl_cf_fs";
        } else if ("chufa_fs".equals(scene)) {
            return "tl_chufa_fs";
        } else if ("cf_chufa_fs_hh".equals(scene)) {
            return "tl_cf_chufa_fs_hh";
        } else if ("zh_six_step".equals(scene)) {
            return "tl_zh_six_step";
        } else {
            return scene;
        }
    }
}
