/*
 * Receives WeChat SDK callbacks for share and login requests, logs each outcome, and on a
 * successful login passes the returned authorization code to two bus channels. onCreate and
 * onNewIntent both hand their intent to the SDK's handleIntent, which calls back into onResp on
 * this object. onResp always ends by finishing the activity. The api field created in onCreate is
 * reused by onNewIntent, so onCreate must have run first.
 */
package com.pribebex.intermodal.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.BusUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribebex.intermodal.third.ThirdConfig;
import com.pribebex.intermodal.third.ThirdLoginBean;
import com.pribebex.intermodal.tools.MCLog;

/**
 * 微信分享与登录回调Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "MicroMsg.WXEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off the SDK's signature check. The instance is kept in the
        // field so later intents reuse it.
        api = WXAPIFactory.createWXAPI(this, ThirdConfig.WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when the running activity is
        // reused instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 2: 分享消息, 1: 授权登录
        if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Only cancel, denied and OK are handled here. Any other error code matches no case,
            // so nothing is logged before finish.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    MCLog.w(TAG, "微信取消分享");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    MCLog.e(TAG, "微信分享失败\n" +
                            "错误码：" + resp.errCode + "\n" +
                            "错误信息：" + resp.errStr + "\n");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    MCLog.w(TAG, "微信分享成功:" + resp.errCode);
                    break;
            }
        } else if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    MCLog.w(TAG, "微信取消登录");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    MCLog.e(TAG, "微信登录失败：\n" +
                                    "错误码：" + resp.errCode + "\n" +
                                    "错误信息：" + resp.errStr + "\n");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // This cast is valid only because the outer check matched COMMAND_SENDAUTH,
                    // whose response object is a SendAuth.Resp.
                    String code = ((SendAuth.Resp) resp).code;
                    MCLog.w(TAG, "微信登录成功:" + resp.errCode + ", code:" + code);
                    ThirdLoginBean thirdLoginBean = new ThirdLoginBean();
                    thirdLoginBean.wxCode = code;
                    // The same bean instance goes to both tags, so a change one subscriber makes
                    // to it is seen by the other.
                    BusUtils.post("Login_wx_ok_for_ACCOUNT", thirdLoginBean);
                    BusUtils.post("Login_wx_ok_for_PHONE", thirdLoginBean);
                    break;
            }
        }
        // The activity is finished for every response, including response types that match neither
        // branch above.
        finish();
    }
}
