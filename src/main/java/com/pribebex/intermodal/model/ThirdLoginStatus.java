/*
 * Caches which alternative login options the server has turned on, and fetches them once per
 * process through a shared singleton. query posts to the login-type endpoint. On success it fills
 * the three status flags, passes the smart-verify switch and the H5 verify URL to GeetestManager,
 * marks the query finished and calls the event. Later calls made after that skip the network and
 * call the event at once. openThirdLogin only reads the flags, so it reports false until a query
 * has succeeded.
 */
package com.pribebex.intermodal.model;

import com.pribebex.intermodal.Geetest.GeetestManager;
import com.pribebex.intermodal.bean.ThirdLoginTypeBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

public class ThirdLoginStatus {
    private final String TAG = "ThirdLoginStatus";
    private static ThirdLoginStatus instance;

    public boolean qqStatus;
    public boolean wxStatus;
    public boolean ykStatus;
    /**
     * Set only on success, so after a failed request the next query call sends the request again.
     */
    private boolean queryFinish = false;

    private ThirdLoginStatus() {
    }

    public void query(final QueryThirdLoginEvent event) {
        if (queryFinish) {
            if (event != null) {
                event.status();
            }
            return;
        }

        OkGo.<McResponse<ThirdLoginTypeBean>>post(HttpCom.THIRD_LOGIN_TYPE)
                .tag(this)
                .execute(new JsonCallback<McResponse<ThirdLoginTypeBean>>() {

                    @Override
                    public void onSuccess(Response<McResponse<ThirdLoginTypeBean>> response) {
                        queryFinish = true;
                        ThirdLoginTypeBean bean = response.body().data;
                        // QQ and WeChat arrive as integers where 1 means on. The guest switch and
                        // the smart-verify switch arrive as strings compared with "1", so null or
                        // any other value means off.
                        qqStatus = bean.getQq() == 1;
                        wxStatus = bean.getWx() == 1;
                        ykStatus = "1".equals(bean.getYouke_login_switch());

                        GeetestManager.getInstance().setVerify("1".equals(bean.getSmart_verify_switch()));
                        GeetestManager.getInstance().setVerifyUrl(bean.getNew_yzm_h5_url());
                        if (event != null) {
                            event.status();
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<ThirdLoginTypeBean>> response) {
                        // On failure the event is never called and the flags keep their earlier
                        // values. The error is logged and shown as a toast only when an exception
                        // is attached.
                        if (response.getException() != null) {
                            MCLog.e("查询第三方登录开关方式失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });

    }

    public boolean openThirdLogin() {
        return qqStatus || wxStatus || ykStatus;
    }

    public static ThirdLoginStatus getInstance() {
        if (instance == null) {
            instance = new ThirdLoginStatus();
        }
        return instance;
    }

    public interface QueryThirdLoginEvent {
        void status();
    }
}
