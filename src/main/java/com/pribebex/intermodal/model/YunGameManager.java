/*
 * Opens a cloud game page in a WebView after swapping the current login for an auth code.
 * openYnGame posts to the auth-code endpoint. On success it builds a domain URL whose path carries
 * the encoded code and the encoded target url, then opens that URL with an empty title. An empty
 * code only shows a toast. A failed request dismisses the loading dialog, removes the stored login
 * user and starts the quick-login flow on the same activity.
 */
package com.pribebex.intermodal.model;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.webview.WebViewUtil;

public class YunGameManager {

    private static YunGameManager yunGameManager;

    private YunGameManager() {}

    public static YunGameManager getInstance() {
        if (yunGameManager == null) {
            yunGameManager = new YunGameManager();
        }
        return yunGameManager;
    }

    /**
     * url must be non-null, since its bytes are encoded inside the success callback. The callback
     * holds on to activity until the request returns.
     */
    public void openYnGame(final Activity activity, final String url) {
        OkGo.<McResponse<String>>post(HttpCom.GET_AUTH_CODE)
                .tag(this)
                .execute(new JsonCallback<McResponse<String>>() {
                    @Override
                    public void onSuccess(Response<McResponse<String>> response) {
                        String authCode = response.body().data;
                        if (!TextUtils.isEmpty(authCode)) {
                            // Both values are Base64-encoded on one line, then percent-encoded, before
                            // being placed in the path; for example, "abc" encodes to "YWJj".
                            String base64AuthCode = Uri.encode(Base64.encodeToString(authCode.getBytes(), Base64.NO_WRAP));
                            String base64URL = Uri.encode(Base64.encodeToString(url.getBytes(), Base64.NO_WRAP));
                            String location = HttpCom.domainUrl + "/mobile/user/check_auth_code/auth_code/" + base64AuthCode + "/request_source/app/redirect_url/" + base64URL;
                            WebViewUtil.openWebView(activity, "", location);
                        } else {
                            MCUtils.TS("校验码为空，加载失败！");
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<String>> response) {
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                        //拉取登陆，退出
                        SQLiteDbHelper.deleteLoginUser();
                        CHLLoginManager.getInstance().launcherLogin(activity);
                    }
                });

    }
}
