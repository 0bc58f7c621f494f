/*
 * Requests an auth code from the server, builds a check-auth URL from it, and shows that page in a
 * WebView. lazyLoad registers on the bus, shows a loading dialog and calls getAuthCode; on
 * success, initdata configures the WebView and loads the URL. If the request fails, the stored
 * login user is deleted and the login screen is launched, and a later LoginNotice runs getAuthCode
 * again. Page scripts reach back through a JavaScript interface that is given this fragment as its
 * callback. The back key first walks the WebView history, then keeps the app running while a
 * service runs, and otherwise needs a second press within two seconds before the process is
 * killed.
 */
package com.pribebex.intermodal.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseBackFragment;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.interfaces.LoginNotice;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.service.DownLoadService;
import com.pribebex.intermodal.service.UpDataAppService;
import com.pribebex.intermodal.tools.BusManager;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.StatusBarUtil;
import com.pribebex.intermodal.tools.webview.ZpWebChromeClient;
import com.pribebex.intermodal.webjs.WebJSInterface;
import com.pribebex.intermodal.webjs.WebJsCallback;

/**
 * 功能：权益页面
 */
public class HomeSealFragment extends BaseBackFragment implements LoginNotice, WebJsCallback {

    //region ================变量、View声明区================

    @BindView(R.id.webview)
    WebView webview;
    /**
     * Placeholder whose height initView sets to the status bar height, so the content below it
     * starts under the status bar.
     */
    @BindView(R.id.img_line)
    ImageView imgLine;
    @BindView(R.id.ll_seal_main)
    LinearLayout llSealMain;

    //退出时间
    private long exitTime;
    //endregion

    @Override
    protected int setContentView() {
        return R.layout.fm_home_seal;
    }

    @Override
    protected void initView(View current) {
        // Binding must come first, because imgLine and the other fields are null until it runs.
        ButterKnife.bind(this, current);
        //设置占位状态栏高度
        imgLine.getLayoutParams().height = BarUtils.getStatusBarHeight();
        StatusBarUtil.setIsHuaWei(imgLine, getContext());
    }

    @Override
    protected void lazyLoad() {
        // Paired with RemoveBus in onDestroy.
        BusManager.getInstance().addBus(this);
        MCUtils.ShowLoadDialog(getActivity());
        getAuthCode();
    }

    public void getAuthCode() {
        // Tagged with this fragment; the auth code comes back as the string in the response body's
        // data field.
        OkGo.<McResponse<String>>post(HttpCom.GET_AUTH_CODE)
                .tag(this)
                .execute(new JsonCallback<McResponse<String>>() {
            @Override
            public void onSuccess(Response<McResponse<String>> response) {
                MCUtils.DissLoadDialog();
                String authCodeJoin = response.body().data;
                if (!TextUtils.isEmpty(authCodeJoin)) {
                    String jumpUrl = HttpCom.TRADE;
                    // Base64 output can hold '+', '/' and '=', so each part is percent-encoded for the
                    // URL path. For example, "ab" becomes "YWI%3D".
                    String authCodeStr64 = Uri.encode(Base64.encodeToString(authCodeJoin.getBytes(), Base64.NO_WRAP));
                    String jumpUrl64 = Uri.encode(Base64.encodeToString(jumpUrl.getBytes(), Base64.NO_WRAP));
                    // The shape is
                    // domainUrl/mobile/user/check_auth_code/auth_code/<code>/request_source/app/redirect_url/<TRADE>,
                    // with both values Base64-encoded, then percent-encoded.
                    String mUrl = HttpCom.domainUrl + "/mobile/user/check_auth_code/auth_code/" + authCodeStr64 + "/request_source/app/redirect_url/" + jumpUrl64;
                    initdata(mUrl);
                } else {
                    // An empty code only shows a toast and leaves the WebView unloaded; the
                    // loading dialog was already dismissed above.
                    MCUtils.TS("校验码为空，加载失败！");
                }
            }

            @Override
            public void onError(Response<McResponse<String>> response) {
                MCUtils.DissLoadDialog();
                if (response.getException() != null) {
                    MCUtils.TS(MCUtils.getErrorString(response));
                }
                // Any failure drops the saved login and opens the login screen, not only failures
                // that carry an exception; the toast is shown only when an exception is present.
                SQLiteDbHelper.deleteLoginUser();
                CHLLoginManager.getInstance().launcherLogin(getActivity());
            }
        });
    }

    //region 配置网页信息
    private void initdata(String url) {
        // With no URL, the WebView is left untouched and nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            Log.e("LazyLoadFragment", "url is Empty!");
            return;
        }
        Log.w("LazyLoadFragment", "url  = " + url);
        webview.getSettings().setUseWideViewPort(true); //将图片调整到适合webView的大小
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setHorizontalScrollBarEnabled(false);//水平不显示
        webview.setVerticalScrollBarEnabled(false); //垂直不显示
        webview.setScrollbarFadingEnabled(true);//滚动条渐出
        webview.getSettings().setJavaScriptEnabled(true);//设置js可用
        //添加js交互接口类，并起别名 mengchuang
        webview.addJavascriptInterface(new WebJSInterface(getActivity(), llSealMain,this,false), "mengchuang");
        WebSettings webviewSettings = webview.getSettings();
        webviewSettings.setSupportZoom(false);//关闭缩放
        webviewSettings.setLoadWithOverviewMode(true);
        //开启DOM storage API 功能
        webviewSettings.setDomStorageEnabled(true);
        //允许访问文件
        webviewSettings.setAllowFileAccess(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, that is 8 MB.
        webviewSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        //不允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting only exists from API 21 on, so older devices skip it; when
            // set, a secure page may not load insecure subresources.
            webviewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        WebViewClient mClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MCLog.w("LazyLoadFragment", "加载的链接：" + url);
                // The WebView cannot open these payment schemes, so they go to the matching app.
                // If no app handles the intent, startActivity throws, and the error is only
                // logged.
                if (url.startsWith("weixin://")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        MCLog.e("LazyLoadFragment", "吊起微信客户端支付异常：" + e.toString());
                    }
                    return true;
                } else if (url.contains("alipays://platformapi")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e("LazyLoadFragment", "吊起支付宝客户端支付异常：" + e.toString());
                    }
                    return true;
                } else if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(HttpCom.domainUrl).getHost())) {
                    // A link to another site opens in the browser, away from the JavaScript interface.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        MCLog.e("LazyLoadFragment", "打开外部链接异常：" + e.toString());
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding, so the affected
                // request shows nothing.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        // Both clients are set before loadUrl, so the very first navigation already passes through
        // the overrides above.
        webview.setWebViewClient(mClient);
        webview.setWebChromeClient(new ZpWebChromeClient(getActivity()));
        webview.loadUrl(url);
    }
    //endregion

    //region 网页与登录回调

    @Override
    public void webReload() {
        // Reached through the JavaScript callback.
        webview.reload();
    }

    @Override
    public void webGoBack() {
        // Does nothing when the WebView has no earlier page in its history.
        if (webview.canGoBack()) {
            webview.goBack();
        }
    }

    @Override
    public void runJSCode(String codeStr) {
        // codeStr goes to loadUrl as it stands, so it runs as script only if it is a javascript:
        // URL; a normal URL would navigate the page instead.
        webview.loadUrl(codeStr);
    }

    @Override
    public void LoginNotice() {
        // After a login, a fresh code is requested and the page is rebuilt with a new URL that
        // embeds it.
        getAuthCode();
    }

    @Override
    public void LogOutNotice() {

    }

    //endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addBus from lazyLoad.
        BusManager.getInstance().RemoveBus(this);
    }

    @Override
    public boolean onBackPressed() {
        // WebView history is consumed first, so back steps through pages before any exit handling
        // runs.
        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        //后台下载中时回到桌面而不退出
        if (MCUtils.isServiceRunning(DownLoadService.class.getName(), getActivity())) {
            // While the download service runs, back sends the user to the home screen instead of
            // ending the process.
            MCUtils.TS("后台下载游戏中...");
            Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
            mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mHomeIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(mHomeIntent);
            return true;
        }

        //后台更新中时回到桌面而不退出
        if (MCUtils.isServiceRunning(UpDataAppService.class.getName(), getActivity())) {
            MCUtils.TS("后台下载更新中...");
            Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
            mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mHomeIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(mHomeIntent);
            return true;
        }

        // exitTime starts at 0, so the first press always toasts. Example: a press at 10,000 ms
        // gives 10,000 > 2000, so a toast shows and exitTime becomes 10,000. A second press at
        // 11,500 ms gives 1,500, which falls through to killProcess; a press at 12,500 ms would
        // toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            MCUtils.TS("再按一次退出应用");
            exitTime = System.currentTimeMillis();//更新exittime,记录刷新的时候系统的时间
            return true;
        }
        //杀死进程
        android.os.Process.killProcess(android.os.Process.myPid());
        return super.onBackPressed();
    }


}
