/*
 * Reuses WXEntryActivity's SDK setup and intent handling but replaces onResp. A successful WeChat
 * payment response sends the order id carried in extData to WXPAY_CHECK_ORDER. Only a status-0
 * reply with paystatus "1" calls IndexActivity's payment listener. An unpaid order shows a toast,
 * and other outcomes finish the activity, going through RequestFailStausUtil when the status is
 * non-zero.
 */
package com.lz.localgamekslx.wxapi;

import com.lz.localgamekslx.activity.IndexActivity;
import com.lz.localgamekslx.bean.UrlFianl;
import com.lz.localgamekslx.interfac.IOnPaySuccess;
import com.lz.localgamekslx.utils.AppManager;
import com.lz.localgamekslx.utils.HTTPUtils.HttpUtil;
import com.lz.localgamekslx.utils.JsonUtil;
import com.lz.localgamekslx.utils.RequestFailStausUtil;
import com.lz.localgamekslx.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 微信支付的回调: 向服务器查询订单, 只有已支付的订单才通知等待中的页面.
 * 接收微信回调的部分同 WXEntryActivity
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        // The cast to PayResp relies on the pay command type being checked first.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            checkOrder(((PayResp) baseResp).extData);
        } else {
            finish();
        }
    }

    private void checkOrder(String orderid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", orderid);
        HttpUtil.getInstance().postFormRequest(this, UrlFianl.WXPAY_CHECK_ORDER, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                // A missing status reads as -1 and is treated as an error.
                if (JsonUtil.getIntInJson(jsonObject, "status", -1) != 0) {
                    RequestFailStausUtil.handlerRequestErrorStatus(WXPayEntryActivity.this, result);
                } else if ("1".equals(JsonUtil.getStringInJson(jsonObject, "paystatus", "0"))) {
                    IndexActivity indexActivity = (IndexActivity) AppManager.getInstance().getActivity(IndexActivity.class);
                    IOnPaySuccess callback = indexActivity == null ? null : indexActivity.getiOnPaySuccess();
                    if (callback != null) callback.onSuccess();
                } else {
                    ToastUtils.showShortToast(WXPayEntryActivity.this, "订单未支付");
                }
                // Closes once the reply is handled, whatever its outcome.
                finish();
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure closes the screen without telling the user.
                finish();
            }
        });
    }
}
