/*
 * Drives the carrier one-key phone login and falls back to account login when one-key login cannot
 * be used. onCreate must run first. It starts the SDK and, only after a successful init,
 * prefetches the phone number; initRes records whether that prefetch worked. launcherLogin then
 * either opens the SDK auth page with the theme from getCConfig or, without initRes, opens
 * LoginAccountActivity. A successful auth yields a token that verifyQuickLogin sends to the
 * server. The reply is saved as the local user and every LoginNotice listener on the bus is told.
 * The shared isLogining flag stops repeated launches from starting a second login.
 */
package com.pribebex.intermodal.model.quicklogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.LoginBean;
import com.pribebex.intermodal.db.DBUser;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.interfaces.LoginNotice;
import com.pribebex.intermodal.tools.BusManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.LoginAccountActivity;
import com.pribebex.intermodal.ui.activity.LoginPhoneActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CHLLoginManager {
    private final String TAG = "CHLLoginManager";
    private static CHLLoginManager instance;

    /**
     * Set by each launcherLogin call and read later by viewConfig and showOtherLogin, so those two
     * do nothing useful until a launch has stored an activity.
     */
    private Activity mActivity;

    //是否退出登陆
    public boolean isLogout = false;
    //表示是否初始化成功
    private boolean initRes = false;

    //协议是否选中
    public boolean isAgree = false;

    //正在登陆中
    public boolean isLogining = false;

    private CHLLoginManager() {
    }

    public void onCreate(Activity activity) {
        //设置开启日志，发布时请关闭日志
        OneKeyLoginManager.getInstance().setDebug(true);
        //开及预取号
        OneKeyLoginManager.getInstance().init(activity.getApplicationContext(), Constant.SHANYAN_APPID, new InitListener() {

            @Override
            public void getInitStatus(int code, String result) {
                // The prefetch is attempted only when init reports 1022; any other init code
                // leaves initRes false.
                if (1022 == code) {
                    OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {

                        @Override
                        public void getPhoneInfoStatus(int code, String result) {
                            MCLog.e(TAG, "预取号： code==" + code + "   result==" + result);
                            initRes = 1022 == code;
                        }
                    });
                }
            }
        });
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {

            @Override
            public void ActionListner(int action, int code, String result) {
            }
        });
    }

    public void launcherLogin(Activity activity) {
        mActivity = activity;
        MCLog.e(TAG, "00isLogining==" + isLogining);
        // Repeated calls are ignored while a login runs, but mActivity was already replaced, so a
        // later fallback starts from the newest activity. The flag is cleared by the one-key
        // result callback, by verifyQuickLogin or by exit.
        if (isLogining) {
            return;
        }

        isLogining = true;
        MCLog.e(TAG, "00initRes==" + (!initRes));
        // With no successful prefetch, changeToNormalLogin clears the flag just set, through exit,
        // so later launches are not blocked.
        if (!initRes) {
            changeToNormalLogin();
            return;
        }

        MCLog.e(TAG, "launcherLogin==");
        // viewConfig reads mActivity, which is why it must stay after the assignment at the top of
        // this method.
        viewConfig();
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {

            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
            }

        }, new OneKeyLoginListener() {

            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // The flag is cleared for every result code. Only code 1000 leads to server
                // verification, and a result without a token field sends an empty string.
                isLogining = false;
                if (1000 == code) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String token = jsonObj.optString("token", "");
                        verifyQuickLogin(token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    //设置自定义的view
    private void viewConfig() {
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getCConfig(mActivity.getApplicationContext()), null);
    }

    public void logout() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    public void exit() {
        isLogining = false;
        logout();
    }

    /**
     * Closes the auth page and resets the login flag, then opens LoginAccountActivity. It is used
     * both when the SDK is not ready and from the custom link on the auth page.
     */
    public void changeToNormalLogin() {
        exit();
        showOtherLogin();
    }

    //拉起其他登陆
    private void showOtherLogin() {
        MCLog.e(TAG, "showOtherLogin==" + (mActivity != null));
        // mActivity stays null until launcherLogin has run, and in that case nothing is opened.
        if (mActivity != null) {
            mActivity.startActivity(new Intent(mActivity, LoginAccountActivity.class));
        }
    }

    private void verifyQuickLogin(String flash_token) {
        isLogining = false;
        OkGo.<McResponse<LoginBean>>post(HttpCom.ACCOUNT_QUICK_LOGIN)
                .tag(this)
                .params("flash_token", flash_token)
                .execute(new JsonCallback<McResponse<LoginBean>>() {

                    @Override
                    public void onSuccess(Response<McResponse<LoginBean>> response) {
                        LoginBean data = response.body().data;

                        DBUser dbUser = new DBUser();
                        dbUser.token = data.getToken();
                        dbUser.id = data.getUser_id();
                        dbUser.account = data.getAccount();

                        // The user is stored before any listener is notified, so the listeners run
                        // after the new login is saved.
                        SQLiteDbHelper.addUser(dbUser);

                        // Closes an open phone login screen, then notifies the listeners from the
                        // shared bus list in list order. The final exit closes the one-key auth
                        // page.
                        if (LoginPhoneActivity.instance != null) {
                            LoginPhoneActivity.instance.finish();
                        }
                        ArrayList<LoginNotice> lists = BusManager.getInstance().getBus();
                        for (int i = 0; i < lists.size(); i++) {
                            LoginNotice loginNotice = lists.get(i);
                            loginNotice.LoginNotice();
                        }
                        exit();
                    }

                    @Override
                    public void onError(Response<McResponse<LoginBean>> response) {
                        // On failure the stored user stays unchanged and no listener is notified.
                        // A toast is shown only when an exception is attached.
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("登录失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    public boolean isInitRes() {
        return initRes;
    }

    /**
     * Builds the auth page theme. The logo is hidden, and the number field, slogan and login
     * button sit at fixed vertical offsets. A blue 13sp text view, 350dp down and centred
     * horizontally, is added as a custom view; clicking it switches to account login. The two
     * privacy links take their titles and URLs from Constant, and setPrivacyText supplies the
     * joining words around them.
     */
    public ShanYanUIConfig getCConfig(Context context) {

        Drawable mLoginBt = context.getResources().getDrawable(R.drawable.btn_shape_login_onepass);

        TextView mOtherTv = new TextView(context);
        mOtherTv.setText("其他方式登录");
        mOtherTv.setTextColor(Color.parseColor("#018FFF"));
        mOtherTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams otherLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        otherLayoutParams.setMargins(0, dp2px(context, 350), 0, 0);
        otherLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mOtherTv.setLayoutParams(otherLayoutParams);


        return new ShanYanUIConfig.Builder()
                .setNavText("")

                .setLogoHidden(true)
                .setNumFieldOffsetY(150)
                .setNumberSize(20)
                .setSloganOffsetY(190)
                .setLogBtnOffsetY(250)
                .setLogBtnImgPath(mLoginBt)

                .addCustomView(mOtherTv, true, false, new ShanYanCustomInterface() {

                    @Override
                    public void onClick(Context context, View view) {
                        changeToNormalLogin();
                    }
                })

                .setPrivacyState(false)
                .setPrivacyOffsetBottomY(120)
                .setAppPrivacyColor(Color.parseColor("#018FFF"), Color.parseColor("#018FFF"))
                .setAppPrivacyOne(Constant.AGREEMENT_TITLE, Constant.AGREEMENT_URL)
                .setAppPrivacyTwo(Constant.YINSI_TITLE, Constant.YINSI_URL)
                .setPrivacyText("同意", "和","、","","并授权获取本机号码")
        .build();
    }

    /**
     * Converts dp to whole pixels by adding 0.5 before truncation, which rounds to the nearest
     * pixel. For example, 350dp at density 2.75 gives 962.5 + 0.5 = 963.
     */
    public static int dp2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }

    public static CHLLoginManager getInstance() {
        if (instance == null) {
            instance = new CHLLoginManager();
        }
        return instance;
    }

}
