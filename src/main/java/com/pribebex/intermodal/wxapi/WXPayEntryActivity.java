/*
 * Receives WeChat payment callbacks and maps the response's error code to a short message and one
 * of three bus events: success, fail or cancel. onCreate and onNewIntent route their intent
 * through the SDK's handleIntent, which calls onResp. onResp passes the message to MCUtils.TS,
 * logs it with the raw code and text, and finishes the activity.
 */
package com.pribebex.intermodal.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.BusUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribebex.intermodal.third.ThirdConfig;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity uses the two-argument factory, while the login callback activity passes an
        // explicit false.
        api = WXAPIFactory.createWXAPI(this, ThirdConfig.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result;
        // Only ERR_OK and ERR_USER_CANCEL lead to distinct outcomes. Every other code, listed or
        // not, yields "支付失败" and PAY_WX_FAIL. For example, ERR_COMM and an unknown code both land
        // in the fail path.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "支付成功";
                BusUtils.post("PAY_WX_SUCCESS");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "支付失败";
                BusUtils.post("PAY_WX_FAIL");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                result = "支付失败";
                BusUtils.post("PAY_WX_FAIL");
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                result = "支付失败";
                BusUtils.post("PAY_WX_FAIL");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "取消支付";
                BusUtils.post("PAY_WX_CANCEL");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = "支付失败";
                BusUtils.post("PAY_WX_FAIL");
                break;
            default:
                result = "支付失败";
                BusUtils.post("PAY_WX_FAIL");
                break;
        }
        // Every branch, including default, assigns result, so it is always set at this point.
        MCUtils.TS(result);
        // The status is logged at error level even when the payment succeeded.
        MCLog.e(TAG, "微信支付状态：" + result + "\n" +
                "错误码：" + baseResp.errCode + "\n" +
                "错误信息：" + baseResp.errStr + "\n");
        finish();
    }
}
