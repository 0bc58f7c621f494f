/*
 * Shows a web-based mall on the home screen. Once the fragment lazily loads, it asks the server
 * for an auth code, wraps that code and the configured point URL into a link on the app's domain,
 * and opens the link in a WebView. initdata configures caching, the routing of payment and
 * external links, and SSL handling. A JavaScript bridge named xgsdk gets this fragment as its
 * WebJsCallback, whose methods reload the page, go back, or run script. The fragment registers
 * with BusManager when it loads, so it can re-fetch the code after a login, and it unregisters in
 * onDestroy. Back presses step through the WebView history before the app is left.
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

public class HomeMallFragment extends BaseBackFragment implements LoginNotice, WebJsCallback {

    @BindView(R.id.webview)
    WebView webview;
    /**
     * Time of the last back press that showed the exit prompt. It is zero until then, so the first
     * press is always more than two seconds after it.
     */
    private long exitTime;
    @BindView(R.id.ll_seal_main)
    LinearLayout llSealMain;
    @BindView(R.id.img_line)
    ImageView imgLine;

    public HomeMallFragment() {
    }


    @Override
    protected int setContentView() {
        return R.layout.fm_home_seal;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        // Makes the line view exactly as tall as the status bar, so the page content starts below
        // it.
        imgLine.getLayoutParams().height = BarUtils.getStatusBarHeight();
        StatusBarUtil.setIsHuaWei(imgLine, getContext());

    }

    @Override
    protected void lazyLoad() {
        // Registering here rather than in initView means login notices arrive only after lazy
        // loading has begun. It is paired with RemoveBus in onDestroy.
        BusManager.getInstance().addBus(this);
        // Both callbacks of getAuthCode close this dialog.
        MCUtils.ShowLoadDialog(getActivity());
        getAuthCode();
    }

    /**
     * Requests a fresh auth code and, on success, loads the mall through a link built from it.
     * LoginNotice calls it again.
     */
    public void getAuthCode() {

        OkGo.<McResponse<String>>post(HttpCom.GET_AUTH_CODE)
                .tag(this)
                .execute(new JsonCallback<McResponse<String>>() {


                    @Override
                    public void onSuccess(Response<McResponse<String>> response) {
                        MCUtils.DissLoadDialog();
                        // data holds the code itself. An empty or null value counts as a failure,
                        // so only a toast is shown and the WebView is left untouched.
                        String auth_code = response.body().data;
                        if (!TextUtils.isEmpty(auth_code)) {
                            String redirect_url = HttpCom.POINT_URL;
                            // Both values are Base64-encoded without line breaks and then
                            // percent-encoded, because Base64 output can contain '/', '+' and '=',
                            // which would break the path segments. For example, bytes "ab" become
                            // "YWI=" and then "YWI%3D".
                            auth_code = Uri.encode(Base64.encodeToString(auth_code.getBytes(), Base64.NO_WRAP));
                            redirect_url = Uri.encode(Base64.encodeToString(redirect_url.getBytes(), Base64.NO_WRAP));
                            // The link is path-style: each key is followed by its value as the
                            // next segment, and request_source is fixed to app.
                            String homeMall = HttpCom.domainUrl + "/mobile/user/check_auth_code/auth_code/" + auth_code + "/request_source/app/redirect_url/" + redirect_url;
                            initdata(homeMall);
                        } else {
                            MCUtils.TS("校验码为空，加载失败！");
                        }

                    }

                    @Override
                    public void onError(Response<McResponse<String>> response) {
                        // Every error path clears the stored login user and opens the login flow.
                        // The toast appears only when the response carries an exception.
                        MCUtils.DissLoadDialog();

                        if (response.getException() != null) {
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }

                        //注销掉本地用户信息
                        SQLiteDbHelper.deleteLoginUser();
                        //启动重新登录的方法
                        CHLLoginManager.getInstance().launcherLogin(getActivity());
                    }
                });


    }

    private void initdata(String url) {
        // A blank URL is logged and ignored, and the WebView keeps whatever it showed before.
        if (TextUtils.isEmpty(url)) {
            Log.e("LazyLoadFragment", "url is Empty!");
            return;
        }
        Log.w("LazyLoadFragment", "url  = " + url);

        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes each load come from the network instead of the HTTP cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.setScrollbarFadingEnabled(true);

        webview.getSettings().setJavaScriptEnabled(true);
        //将java本地对象传入JS中,JS代码中以"xgsdk"访问
        webview.addJavascriptInterface(new WebJSInterface(getActivity(), llSealMain, this, false), "xgsdk");
        // 获取WebSettings对象
        WebSettings webviewSettings = webview.getSettings();
        // 不支持缩放
        webviewSettings.setSupportZoom(false);
        // 加载内容自适应屏幕分辨率
        webviewSettings.setLoadWithOverviewMode(true);
        webviewSettings.setDomStorageEnabled(true);// 缓存可用
        // 允许访问文件
        webviewSettings.setAllowFileAccess(true);
        // 设置缓存的大小
        webviewSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        //不允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks HTTP resources inside an HTTPS page. The setting exists only from Lollipop
            // onward, hence the version check.
            webviewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // 声明WebViewClient对象
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                MCLog.w("LazyLoadFragment", "加载的链接：" + url);
                // Scheme links are handed to an installed app through ACTION_VIEW. If no app takes
                // them, the exception is only logged, but true is still returned so the WebView
                // never tries to load the scheme itself.
                if (url.startsWith("weixin://")) { //如果是微信Scheme协议
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        MCLog.e("LazyLoadFragment", "吊起微信客户端支付异常：" + e.toString());
                    }
                    return true;
                } else if (url.contains("alipays://platformapi")) {//若为支付宝scheme协议格式
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e("LazyLoadFragment", "吊起支付宝客户端支付异常：" + e.toString());
                    }
                    return true;
                } else if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(HttpCom.domainUrl).getHost())) {//其他网站的链接交给浏览器
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        MCLog.e("LazyLoadFragment", "打开外部链接异常：" + e.toString());
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the load rather than proceeding, so the page stays
                // unloaded.
                handler.cancel();  //拒绝无效证书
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

        // ZpWebChromeClient receives the activity, not the fragment.
        ZpWebChromeClient webChromeClient = new ZpWebChromeClient(getActivity());
        // 设置WebViewClient对象
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(webChromeClient);
        // webview加载url地址
        webview.loadUrl(url);

    }

    @Override
    public void LoginNotice() {
        // After a login, a new auth code is fetched, so the mall is loaded again through a link
        // built for the current login.
        getAuthCode();
    }

    @Override
    public void LogOutNotice() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusManager.getInstance().RemoveBus(this);
    }

    @Override
    public boolean onBackPressed() {

        // History comes first: while the WebView has a previous page, back goes there and the
        // press is consumed.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            // While a download service is running, back sends the app to the home screen instead
            // of exiting, and the press is reported as handled.
            if (MCUtils.isServiceRunning(DownLoadService.class.getName(), getActivity())) {
                MCUtils.TS("后台下载游戏中...");
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
                return true;
            }
            if (MCUtils.isServiceRunning(UpDataAppService.class.getName(), getActivity())) {
                MCUtils.TS("后台下载更新中...");
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
                return true;
            }

            // Two presses within 2000 ms end the process. For example, presses at 10000 and 11500
            // exit, while presses at 10000 and 12500 only show the prompt again and store the new
            // time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                MCUtils.TS("再按一次退出应用");
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                return super.onBackPressed();
            }
        }
        return true;
    }

    @Override
    public void webReload() {
        // Lets the page bridge reload the current WebView page.
        webview.reload();
    }

    @Override
    public void webGoBack() {
        // Does nothing when there is no history, so calling it from script never leaves the
        // fragment.
        if (webview.canGoBack()) {
            webview.goBack();
        }
    }

    @Override
    public void runJSCode(String codeStr) {
        // codeStr goes straight to loadUrl, so it runs as script only when it is given as a
        // javascript: URL; otherwise it is loaded as a page.
        webview.loadUrl(codeStr);
    }
}
