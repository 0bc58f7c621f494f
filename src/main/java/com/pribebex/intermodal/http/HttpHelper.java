/*
 * Wraps the app's verification-code and login POST requests: each public method posts its own form
 * fields to an HttpCom endpoint and parses the reply as an McResponse through an anonymous
 * JsonCallback. JsonCallback adds the shared token, device, channel and signature parameters
 * before sending, so the methods here set only their own fields. Success is reported through
 * BooleanResultEvent, or for login through HttpDataResultEvent carrying the whole response. On
 * failure the event is not called; an error toast and log appear instead. Every request is tagged
 * with this helper instance.
 */
package com.pribebex.intermodal.http;

import android.content.Context;

import com.pribebex.intermodal.Geetest.GeetestManager;
import com.pribebex.intermodal.bean.LoginBean;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

/**
 * http统一请求(验证码、登录)
 * */
public class HttpHelper {

    /**
     * Callback for requests whose reply body the caller does not need; finishQuery runs only after
     * a successful response, never from onError.
     */
    public interface BooleanResultEvent {
        void finishQuery();
    }

    /**
     * Callback that receives the whole parsed response, used by the login methods so the caller
     * can read the LoginBean.
     */
    public interface HttpDataResultEvent<T> {
        void finishQuery(Response<T> response);
    }

    /***
     * 获取邮箱验证码
     */
    public void sendMailCode(Context context, String type, String email, HttpHelper.BooleanResultEvent event) {
        // Delegates with an empty image code, so img_verify_code is still posted but blank.
        sendMailCode(context, type, email, "", event);
    }

    /***
     * 获取邮箱验证码
     */
    public void sendMailCode(Context context, String type, String email, String imgCode, HttpHelper.BooleanResultEvent event) {
        // The loading dialog opened here is closed in both onSuccess and onError, so either
        // outcome hides it.
        MCUtils.ShowLoadDialog(context);
        OkGo.<McResponse<Object>>post(HttpCom.GET_MAIL_CODE)
                .tag(this)
                .params("email", email)//邮箱账号
                .params("img_verify_code", imgCode)//图形验证码,可选
                .params("reg", type)//验证码类型
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        // The toast comes before the caller's event, so it is shown even when
                        // event is null.
                        MCUtils.TS("验证码发放成功，请注意查收");
                        if (event != null)
                            event.finishQuery();
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        // A log entry and a toast appear only when the failure carries an
                        // exception; otherwise onError just closes the dialog.
                        if (response.getException() != null) {
                            MCLog.e("发送邮箱验证码失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * 获取手机验证码
     */
    public void sendPhoneCode(Context context, String type, String phone, String account, HttpHelper.BooleanResultEvent event) {
        // As with the mail variant, the image code goes out as an empty string.
        sendPhoneCode(context, type, phone, account, "", event);
    }

    /**
     * 获取手机验证码
     */
    public void sendPhoneCode(Context context, String type, String phone, String account, String imgCode, HttpHelper.BooleanResultEvent event) {
        MCUtils.ShowLoadDialog(context);
        // Posts phone and account together, plus the image code and type, to the phone-code
        // endpoint.
        OkGo.<McResponse<Object>>post(HttpCom.GET_MESSAGE_CODE)
                .tag(this)
                .params("phone", phone)//手机号码
                .params("account", account)//账号
                .params("img_verify_code", imgCode)//图形验证码
                .params("reg", type)//验证码类型
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        // Unlike sendMailCode, the caller's event runs before the success toast
                        // here.
                        if (event != null)
                            event.finishQuery();
                        MCUtils.TS("发送成功");
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("获取验证码失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * 验证手机验证码
     */

    public void checkCode(Context context, String phone, String code, HttpHelper.BooleanResultEvent event) {
        // Only phone and code are posted; a correct code is signalled solely by event being
        // called, since the reply body is not read.
        MCUtils.ShowLoadDialog(context);
        OkGo.<McResponse<Object>>post(HttpCom.CHSEC_PHONE_CODE)
                .tag(this)
                .params("phone", phone)//手机号码
                .params("code", code)//验证码
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        if (event != null)
                            event.finishQuery();
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("验证短信码失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * 验证手机或邮箱验证码
     */
    public void checkDrawCode(Context context, String verificationType, String phoneOrEmail, String code, HttpHelper.BooleanResultEvent event) {
        String phone_or_email;
        if ("verify_phone".equals(verificationType)) {
            phone_or_email = "phone";
        } else {
            phone_or_email = "email";
        }

        MCUtils.ShowLoadDialog(context);
        OkGo.<McResponse<Object>>post(HttpCom.DRAW_CHECK_CODE)
                .tag(this)
                .params("verif_type", verificationType)//验证类型
                .params(phone_or_email, phoneOrEmail)//手机号码或邮箱号
                .params("code", code)//验证码
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        if (event != null)
                            event.finishQuery();
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("验证短信码失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * 三方登陆
     */
    public void thirdLogin(String login_type, String openid, String code, String accessToken, HttpDataResultEvent<McResponse<LoginBean>> event) {
        // Third-party login without an account: account is posted as an empty string.
        thirdLogin(login_type, openid, code, accessToken, "", event);
    }

    /**
     * 登陆
     */
    public void thirdLogin(String account, HttpDataResultEvent<McResponse<LoginBean>> event) {
        // Account-only login: uses login_type "yk" and leaves openid, code and accessToken empty.
        thirdLogin("yk", "", "", "", account, event);
    }

    /**
     * 请求参数
     *
     * account:账号
     * login_type：登录类型
     * openid：第三方登录openid
     *
     **/

    private void thirdLogin(String login_type, String openid, String code, String accessToken, String account, HttpDataResultEvent<McResponse<LoginBean>> event) {
        // All nine parameters are always posted, empty strings included, together with the
        // GeetestManager ticket and random string as they stand when the request is built.
        OkGo.<McResponse<LoginBean>>post(HttpCom.USER_THIRDLOGIN)
                .tag(this)
                .params("openid", openid)//第三方登陆openid
                .params("code", code)//微信登陆code
                .params("login_type", login_type)
                .params("accessToken", accessToken)//微信登陆用
                .params("account", account)//账号
                .params("_ticket", GeetestManager.getInstance().getTicket())//验证票据
                .params("_randstr", GeetestManager.getInstance().getRandstr())//验证随机串
                .execute(new JsonCallback<McResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<LoginBean>> response) {
                        // The response is passed on unchanged; event is called without a null
                        // check, so callers must supply one.
                        event.finishQuery(response);
                    }

                    @Override
                    public void onError(Response<McResponse<LoginBean>> response) {
                        // A failed login never reaches event; the caller only sees the toast with
                        // the error text, and only when an exception is present.
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null)
                            MCUtils.TS("登录失败," + MCUtils.getErrorString(response));
                    }
                });
    }
}
