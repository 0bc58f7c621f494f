/*
 * Receives QQ SDK callbacks and branches on the type fixed at construction. A LOGIN result is
 * checked, turned into a ThirdLoginBean and posted on the event bus. Any other type is treated as
 * a share and only logged. Errors also show a toast with the SDK message, and cancellations are
 * only logged.
 */
package com.pribebex.intermodal.third;

import com.blankj.utilcode.util.BusUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import org.json.JSONObject;

public class QQListener implements IUiListener {
    private static final String TAG = "QQListener";
    /**
     * Set once in the constructor. Only LOGIN is ever tested, so SHARE or any other value takes
     * the share branch of each callback.
     */
    private int type;
    public final static int LOGIN = 1;
    public final static int SHARE = 2;

    public QQListener(int type) {
        this.type = type;
    }

    @Override
    public void onComplete(Object o) {
        if (type == LOGIN) {
            if (o == null) {
                MCLog.e(TAG, "QQ 授权失败\n");
                return;
            }
            // The login result is handled as a JSONObject, and an object with no keys is rejected
            // just like a null result.
            if (((JSONObject) o).length() == 0) {
                MCLog.e(TAG, "QQ授权失败");
                return;
            }
            MCLog.e(TAG, "QQ授权成功");


            ThirdLoginBean qq = MCUtils.getThirdLoginBean("QQ", (JSONObject) o);
            if (qq != null) {
                // The same bean is posted under two tags, so subscribers on either tag get the
                // login result.
                BusUtils.post("Login_qq_ok_for_PHONE", qq);
                BusUtils.post("Login_qq_ok_for_ACCOUNT", qq);
            } else {
                MCLog.e(TAG, "qq解析出错");
            }

        } else {
            MCLog.e(TAG, "QQ--分享成功\n");
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (type == LOGIN) {
            MCLog.e(TAG, "QQ登录失败：\n错误码：" + uiError.errorCode + "\n错误信息：" + uiError.errorMessage + "\n错误详情：" + uiError.errorDetail + "\n");
            MCUtils.TS("登录失败:" + uiError.errorMessage);
        } else {
            MCLog.e(TAG, "QQ分享失败：\n错误码：" + uiError.errorCode + "\n错误信息：" + uiError.errorMessage + "\n错误详情：" + uiError.errorDetail + "\n");
            MCUtils.TS("分享失败:" + uiError.errorMessage);
        }
    }

    @Override
    public void onCancel() {
        if (type == LOGIN) {
            MCLog.e(TAG, "QQ--取消登录\n");
        } else {
            MCLog.e(TAG, "QQ--取消分享\n");
        }
    }
}
