/*
 * Reports one ad event (action, ad type, code id, click count) to the statistics endpoint as a
 * form POST with action "addAdTj", fire-and-forget: the null callback means neither success nor
 * failure is seen.
 */
package com.lz.localgamekslx.utils.HTTPUtils;

import android.content.Context;

import com.lz.localgamekslx.bean.UrlFianl;

import java.util.HashMap;

/**
 * 广告播放统计
 */
public class GameActionUpLoadUtil {

    public static void submitAdAction(Context context, String action, String adType, String codeId, int clickCnt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "addAdTj");
        params.put("adaction", action);
        params.put("adtype", adType);
        params.put("codeid", codeId);
        params.put("clickcnt", "" + clickCnt);
        HttpUtil.getInstance().postFormRequest(context, UrlFianl.TONGJI, params, "", null);
    }
}
