/*
 * Exercises the app's web screens, the JS bridge and the WeChat and QQ callback screens under
 * Robolectric, against the server AppRunner starts. Screens are opened through open(), which
 * records each controller so tearDown can destroy them. page() finds the "xgsdk" object on a
 * WebView, picks a method by name and argument count, insists on @JavascriptInterface, invokes it
 * and idles the main looper. next() and follow() poll for the intent a screen started and may open
 * it. Static state shared across tests is reset in setUp and tearDown.
 */
package com.pribebex.intermodal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.testing.AppRunner;
import com.pribebex.intermodal.third.QQListener;
import com.pribebex.intermodal.tools.AppStatusManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.webview.WebViewUtil;
import com.pribebex.intermodal.ui.activity.AuthenticationActivity;
import com.pribebex.intermodal.ui.activity.BindMailActivity;
import com.pribebex.intermodal.ui.activity.BindPhoneActivity;
import com.pribebex.intermodal.ui.activity.LoginAccountActivity;
import com.pribebex.intermodal.ui.activity.MainActivity;
import com.pribebex.intermodal.ui.activity.MyAddressActivity;
import com.pribebex.intermodal.ui.activity.MyGiftActivity;
import com.pribebex.intermodal.ui.activity.SettingNickname;
import com.pribebex.intermodal.ui.activity.UserInfoActivity;
import com.pribebex.intermodal.ui.activity.WebViewActivity;
import com.pribebex.intermodal.ui.dialog.BindQQDialog;
import com.pribebex.intermodal.ui.dialog.TipsDialog;
import com.pribebex.intermodal.ui.fragment.HomeMallFragment;
import com.pribebex.intermodal.ui.fragment.MyGiftExpiredFragment;
import com.pribebex.intermodal.wxapi.WXEntryActivity;
import com.pribebex.intermodal.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Users;

/**
 * Web pages and their JS bridge "xgsdk" (E9, E18), the WeChat and QQ SDK callbacks (E6–E8) and the
 * shared popups (E15, E16). A page's call is made as the page makes it: by name, on the object the
 * screen put on its WebView, reaching only methods marked @JavascriptInterface.
 */
@RunWith(AppRunner.class)
public class WebBridgeTest {
    /**
     * The application of the current sandbox, used to reach the shadowed popup list and package
     * manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller made by open(), in the order made; tearDown walks it to pause, stop and
     * destroy each screen.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set only by systemWebView(), so tearDown clears the static WebView provider just when a test
     * installed one.
     */
    private boolean resetWebView;

    @Before
    public void setUp() throws Exception {
        // Without this the first performClick of a test can be dropped by ButterKnife's debounce
        // flag.
        clicksOn();
        // Puts the shared app status at the same value before any screen of the test is created.
        AppStatusManager.getInstance().setAppStatus(1);
        // Every test starts logged out; tests that need a user call TestUtil.login themselves.
        SQLiteDbHelper.deleteLoginUser();
    }

    @After
    public void tearDown() throws Exception {
        clicksOn();
        for (ActivityController<?> c : opened) {
            // A screen that throws while being torn down must not stop the rest of the list from
            // being destroyed, so each one gets its own try.
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        if (resetWebView) {
            // Puts WebViewFactory back to no provider, so later tests do not get the proxy from
            // systemWebView().
            ReflectionHelpers.setStaticField(Class.forName("android.webkit.WebViewFactory"), "sProviderInstance", null);
        }
        // These statics are set by the customer-service test and would otherwise carry into
        // whatever test runs next.
        Constant.SERVICE_SWITCH = "";
        Constant.SERVICE_URL = "";
    }

    // ---- WebViewActivity, WebViewUtil and the pages

    @Test
    public void E9_openWebViewWithOrWithoutTitleLoadsTheServedPage() throws Exception {
        // A bare Activity serves as the host, so the intent WebViewUtil starts can be read back
        // from its shadow.
        Activity host = open(Activity.class, null);
        // With a non-empty title the screen shows its title bar and that text.
        WebViewUtil.openWebView(host, "积分商城", HttpCom.POINT_URL);
        WebViewActivity web = follow(host, WebViewActivity.class);
        assertEquals("积分商城", text(web, R.id.tv_title));
        assertEquals(View.VISIBLE, web.findViewById(R.id.layout_title).getVisibility());
        assertEquals(HttpCom.POINT_URL, shadowOf(webView(web)).getLastLoadedUrl());
        // Fetches the same URL straight from the server; get() requires status 200, so the page
        // the screen loads really exists.
        assertTrue(get(HttpCom.POINT_URL).contains("/mobile/point/index"));

        // An empty title gives a screen whose title bar is GONE, checked below.
        WebViewUtil.openWebView(host, "", HttpCom.FEEDBACK);
        WebViewActivity bare = follow(host, WebViewActivity.class);
        assertEquals(View.GONE, bare.findViewById(R.id.layout_title).getVisibility());
        assertEquals(HttpCom.FEEDBACK, shadowOf(webView(bare)).getLastLoadedUrl());

        // The back button in the title bar finishes the screen.
        web.findViewById(R.id.btn_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void E9_authCodePageGoesOnToItsTarget() throws Exception {
        // The nanoTime suffix keeps user names distinct across runs, e.g. nanoTime 123456789012
        // modulo 1000000 gives "e9code789012".
        TestUtil.login("e9code" + (System.nanoTime() % 1000000L));
        WebViewActivity web = web(HttpCom.POINT_URL);
        // shareRegister opens a further WebViewActivity whose URL carries an auth code for the
        // logged-in user.
        page(web, "shareRegister");
        WebViewActivity invite = follow(web, WebViewActivity.class);
        String url = shadowOf(webView(invite)).getLastLoadedUrl();
        // Redirects are not followed, so the 302 status and its Location header can be read.
        HttpURLConnection c = noRedirect(url);
        assertEquals(302, c.getResponseCode());
        assertEquals(HttpCom.INVITE_URL, c.getHeaderField("Location"));
        // Swaps only the auth_code path segment for one the server never issued; the server must
        // answer 403 rather than redirect.
        String madeUp = url.replaceFirst("/auth_code/.*/request_source/", "/auth_code/bWFkZXVw/request_source/");
        assertEquals(403, noRedirect(madeUp).getResponseCode());
    }

    @Test
    public void E9_pageClosesItsScreenOrStepsBack() throws Exception {
        // Each row is a bridge method name followed by its arguments; copy() strips the name off
        // before the call.
        for (String[] call : new String[][]{{"finishPage"}, {"finish"}, {"getPayResult", "{\"status\":1}"}}) {
            // on a second page: the screen closes all the same
            WebViewActivity web = web(HttpCom.TRADE);
            // Two history entries make stepping back possible, so a zero goBack count below proves
            // these calls close the screen instead.
            shadowOf(webView(web)).pushEntryToHistory(HttpCom.TRADE);
            shadowOf(webView(web)).pushEntryToHistory(HttpCom.TRADE + "/detail");
            page(web, call[0], copy(call));
            assertTrue(call[0], web.isFinishing());
            assertEquals(0, shadowOf(webView(web)).getGoBackInvocations());
        }
        // goBack steps back through the page's history, and closes the screen on its first page
        WebViewActivity web = web(HttpCom.TRADE);
        shadowOf(webView(web)).pushEntryToHistory(HttpCom.TRADE);
        shadowOf(webView(web)).pushEntryToHistory(HttpCom.TRADE + "/detail");
        page(web, "goBack");
        assertEquals(1, shadowOf(webView(web)).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // A fresh screen has no pushed history, so goBack there finishes it.
        WebViewActivity first = web(HttpCom.TRADE);
        page(first, "goBack");
        assertTrue(first.isFinishing());
    }

    @Test
    public void E9_mallTabStepsBackInsteadOfClosing() throws Exception {
        TestUtil.login("e9mall" + (System.nanoTime() % 1000000L));
        MainActivity main = open(MainActivity.class, null);
        // Tabs are built after setup, so the test polls until the tab bar has children before
        // clicking one.
        TestUtil.until("tabs", () -> ((ViewGroup) main.findViewById(R.id.layout_tab)).getChildCount() > 0);
        tab(main, "商城").performClick();
        // The mall fragment and its WebView appear later; waiting for a loaded URL means the
        // bridge has been put on that WebView.
        TestUtil.until("mall page", () -> frag(main, HomeMallFragment.class) != null && frag(main, HomeMallFragment.class).getView() != null
                && shadowOf(mallWeb(main)).getLastLoadedUrl() != null);
        WebView web = mallWeb(main);
        // Two history entries let finishPage step back.
        shadowOf(web).pushEntryToHistory(HttpCom.POINT_URL);
        shadowOf(web).pushEntryToHistory(HttpCom.MALL_TASK_URL);
        // Inside the main screen's mall tab, finishPage steps the WebView back once and does not
        // finish MainActivity.
        page(web, "finishPage");
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(main.isFinishing());
    }

    @Test
    public void E9_reloadCalls() throws Exception {
        WebViewActivity web = web(HttpCom.POINT_URL);
        page(web, "reload");
        page(web, "sy_small_reload");
        // Two differently named bridge calls each end in one WebView.reload, giving a count of 2.
        assertEquals(2, shadowOf(webView(web)).getReloadInvocations());
    }

    @Test
    public void E9_accountPagesOpenTheirScreens() throws Exception {
        WebViewActivity web = web(HttpCom.POINT_URL);
        // next() consumes each started intent, so every page call is matched to the one screen it
        // opened.
        page(web, "toBindPhone");
        next(web, BindPhoneActivity.class);
        // The phone number passed by the page is handed on as the "bind_phone" extra.
        page(web, "toBindMail", "13800138000");
        assertEquals("13800138000", next(web, BindMailActivity.class).getStringExtra("bind_phone"));
        page(web, "toCertificate");
        next(web, AuthenticationActivity.class);
        page(web, "toChangeNickname");
        next(web, SettingNickname.class);
        page(web, "toAddress");
        next(web, MyAddressActivity.class);
        assertFalse(web.isFinishing());
    }

    @Test
    public void E9_E15_headImageOpensPhotoChooserAndBindQqItsDialog() throws Exception {
        TestUtil.login("e9head" + (System.nanoTime() % 1000000L));
        WebViewActivity web = web(HttpCom.POINT_URL);
        page(web, "toChangeHeadImg");
        // The intent carries isChangeHeadImg, which the opened UserInfoActivity answers by showing
        // the photo chooser popup once the looper idles.
        Intent head = next(web, UserInfoActivity.class);
        assertTrue(head.getBooleanExtra("isChangeHeadImg", false));
        UserInfoActivity info = open(UserInfoActivity.class, head);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow chooser = shadowOf(app).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        // Cancelling the chooser dismisses it and starts no camera or gallery activity.
        chooser.getContentView().findViewById(R.id.mch_cancel).performClick();
        assertFalse(chooser.isShowing());
        assertNull(shadowOf(info).peekNextStartedActivity());

        page(web, "toBindQQ");
        // The isBindQQ extra makes UserInfoActivity show BindQQDialog straight after setup.
        Intent qq = next(web, UserInfoActivity.class);
        assertTrue(qq.getBooleanExtra("isBindQQ", false));
        open(UserInfoActivity.class, qq);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindQQDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void E9_addressFromPageIsSaved() throws Exception {
        // The returned server-side user record is read back below to see what the app sent.
        Users.User u = TestUtil.login("e9addr" + (System.nanoTime() % 1000000L));
        WebViewActivity web = web(HttpCom.POINT_URL);
        page(web, "toAddress");
        MyAddressActivity a = open(MyAddressActivity.class, next(web, MyAddressActivity.class));
        type(a, R.id.edt_phone, "13800138000");
        type(a, R.id.edt_address, "北京市朝阳区一号");
        // Saving without a consignee name only toasts and keeps the screen open.
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());

        type(a, R.id.edt_name, "张三");
        a.findViewById(R.id.btn_save).performClick();
        // The save goes over the network, so the test polls until the screen finishes on success.
        TestUtil.until("saved", a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The three typed fields arrive on the server under these keys.
        assertEquals("张三", u.address.get("consignee"));
        assertEquals("13800138000", u.address.get("consignee_phone"));
        assertEquals("北京市朝阳区一号", u.address.get("address"));
    }

    @Test
    public void E9_E8_shareToMomentsAndQq() throws Exception {
        WebViewActivity web = web(HttpCom.POINT_URL);
        // The empty second argument makes shareFriends refuse with a toast and show no share
        // popup.
        page(web, "shareFriends", "好游戏", "", HttpCom.POINT_URL, HttpCom.POINT_URL + "/icon.png");
        assertEquals("分享失败！分享参数有空值", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getLatestPopupWindow());

        // With all four arguments filled, the share popup shows.
        page(web, "shareGame", "好游戏", "一起来玩", HttpCom.POINT_URL, HttpCom.POINT_URL + "/icon.png");
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.btn_pengyouquan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing to Moments reports back to the page by loading this javascript: URL with the
        // target "wxroom".
        assertEquals("javascript:shareOutCompleteTask('wxroom')", shadowOf(webView(web)).getLastLoadedUrl());

        share.getContentView().findViewById(R.id.btn_kongjian).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The QQ zone button reports "qzone" the same way.
        assertEquals("javascript:shareOutCompleteTask('qzone')", shadowOf(webView(web)).getLastLoadedUrl());
        // the QQ SDK reports back to QQListener (SHARE): no QQ here
        TestUtil.until("share answer", () -> "分享失败:未安装QQ".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is cleared so the next wait cannot pass on the earlier QQ answer.
        ShadowToast.reset();
        share.getContentView().findViewById(R.id.btn_qq).performClick();
        TestUtil.until("share answer", () -> "分享失败:未安装QQ".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void E9_shareFromThePageThreadShowsThePopup() throws Exception {
        WebViewActivity web = web(HttpCom.POINT_URL);
        Object js = shadowOf(webView(web)).getJavascriptInterface("xgsdk");
        // The method is fetched by its exact signature so it can be invoked from another thread.
        Method share = js.getClass().getMethod("shareFriends", String.class, String.class, String.class, String.class);
        List<Throwable> failed = new ArrayList<>();
        // a page's call runs on WebView's bridge thread, not the UI thread
        Thread bridge = new Thread(() -> {
            try {
                // An exception thrown by the bridge method arrives wrapped in
                // InvocationTargetException; its cause is what gets recorded.
                share.invoke(js, "好游戏", "一起来玩", HttpCom.POINT_URL, HttpCom.POINT_URL + "/icon.png");
            } catch (ReflectiveOperationException e) {
                failed.add(e.getCause());
            }
        }, "JavaBridge");
        bridge.start();
        bridge.join();
        // The popup is posted to the main thread, so it shows only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing against an empty list puts any recorded exception into the failure message.
        assertEquals(new ArrayList<Throwable>(), failed);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void E9_customerServiceCallsAndChats() throws Exception {
        WebViewActivity web = web(HttpCom.POINT_URL);
        // With the service switch on and a service URL set, the QQ service call opens that URL in
        // a title-less WebViewActivity.
        Constant.SERVICE_SWITCH = "1";
        Constant.SERVICE_URL = HttpCom.MY_SERVICE;
        page(web, "sy_small_serviceQQ", "800012345");
        Intent service = next(web, WebViewActivity.class);
        assertEquals(HttpCom.MY_SERVICE, service.getStringExtra("url"));
        assertTrue(service.getBooleanExtra("hide_title", false));

        // kefuPhone builds an ACTION_DIAL intent with a tel: URI of the given number.
        page(web, "kefuPhone", "4001234567");
        Intent dial = next(web);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // chatqq and chatQQGroup only start something once the QQ package is installed.
        install("com.tencent.mobileqq");
        page(web, "chatqq", "10001");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", next(web).getDataString());
        // An empty group key starts nothing.
        page(web, "chatQQGroup", "");
        assertNull(shadowOf(web).getNextStartedActivity());
        page(web, "chatQQGroup", "gk1");
        // The key ends the URI URL-encoded: "&k=gk1" becomes "%26k%3Dgk1".
        assertTrue(next(web).getDataString().endsWith("%26k%3Dgk1"));

        // With no launcher activity for the WeChat package, launcherWX starts nothing.
        page(web, "launcherWX");
        assertNull(shadowOf(web).getNextStartedActivity());
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Registering LauncherUI with a MAIN/LAUNCHER filter gives the package a launch intent,
        // which launcherWX then starts.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wx);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wx, launcher);
        page(web, "launcherWX");
        assertEquals(wx, next(web).getComponent());
    }

    /** The pay SDK runs off the main thread and its answer (here: the user cancelled) comes back to the page's screen. */
    @Test
    public void E9_alipayFromAPageEndsUnpaid() throws Exception {
        WebViewActivity web = web(HttpCom.RECHARGE_URL);
        page(web, "appaliapppay", "out_trade_no=PAY1&total_amount=6.00");
        // The pay SDK answers from another thread, so the test polls for the first toast.
        TestUtil.until("pay result", () -> ShadowToast.shownToastCount() > 0);
        // Exactly one toast: the answer reaches the screen once.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("支付成功通知", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void E9_loginWhenLoggedOutAndBackHome() throws Exception {
        WebViewActivity web = web(HttpCom.POINT_URL);
        // Logged out, sy_small_login opens the login screen.
        page(web, "sy_small_login");
        next(web, LoginAccountActivity.class);
        TestUtil.login("e9login" + (System.nanoTime() % 1000000L));
        // Once logged in, the same call starts nothing.
        page(web, "sy_small_login");
        assertNull(shadowOf(web).getNextStartedActivity());

        page(web, "backHome");
        Intent home = next(web, MainActivity.class);
        // backHome returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, clearing screens above
        // it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void E18_fileChooserHandsThePickedFileToThePage() throws Exception {
        // Needed because the chooser result goes through FileChooserParams.parseResult, which
        // resolves to the provider installed here.
        systemWebView();
        WebViewActivity web = web(HttpCom.FEEDBACK);
        WebChromeClient chrome = shadowOf(webView(web)).getWebChromeClient();
        List<Uri[]> got = new ArrayList<>();
        // Every value the page's callback receives is appended, so both its number of calls and
        // its values can be checked.
        ValueCallback<Uri[]> page = got::add;

        // True means the chrome client took the request and started a picker for result.
        assertTrue(chrome.onShowFileChooser(webView(web), page, new ImageChooser()));
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri file = Uri.parse("content://media/external/images/media/9");
        // RESULT_OK with a data Uri gives the page an array holding just that Uri.
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, got.size());
        assertArrayEquals(new Uri[]{file}, got.get(0));

        // the user backs out of the chooser: the page hears "nothing chosen"
        assertTrue(chrome.onShowFileChooser(webView(web), page, new ImageChooser()));
        pick = shadowOf(web).getNextStartedActivityForResult();
        // A cancel with no data makes the callback fire once more, with null; got then holds two
        // entries.
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, got.size());
        assertNull(got.get(1));
    }

    // ---- SDK callbacks

    @Test
    public void E6_weChatShareAndUnfinishedSignInOnlyClose() {
        LoginAccountActivity login = open(LoginAccountActivity.class, null);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // A successful share, a cancelled sign-in and a denied sign-in each make the entry screen
        // finish and nothing else.
        for (BaseResp resp : new BaseResp[]{shared, cancelled, denied}) {
            WXEntryActivity entry = open(WXEntryActivity.class, null);
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
        }
        // settle() gives any late answer time to arrive, so the checks below cover it too.
        settle();
        assertNull(SQLiteDbHelper.getUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void E7_weChatPayResultsAreToasted() {
        // Codes and toasts are paired by index: ERR_COMM, at index 1, must show the second toast.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_USER_CANCEL};
        String[] toasts = {"支付成功", "支付失败", "取消支付"};
        for (int i = 0; i < codes.length; i++) {
            WXPayEntryActivity entry = open(WXPayEntryActivity.class, null);
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            // A non-null prepay id is set on every response.
            resp.prepayId = "wx_prepay_1";
            entry.onResp(resp);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
    }

    @Test
    public void E8_qqResultsThatDoNotSignIn() throws Exception {
        LoginAccountActivity login = open(LoginAccountActivity.class, null);
        // Empty JSON, an openid alone and a cancel are login results; none may sign in, toast or
        // close the login screen.
        new QQListener(QQListener.LOGIN).onComplete(new JSONObject());
        new QQListener(QQListener.LOGIN).onComplete(new JSONObject().put("openid", "QQ" + System.nanoTime()));
        new QQListener(QQListener.LOGIN).onCancel();
        // A share completion with ret 0 must not toast either.
        new QQListener(QQListener.SHARE).onComplete(new JSONObject().put("ret", 0));
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(SQLiteDbHelper.getUser());
        assertFalse(login.isFinishing());
    }

    // ---- E16 confirm dialog

    @Test
    public void E16_cancelInTipsDialogKeepsTheExpiredGifts() {
        TestUtil.login("e16gift" + (System.nanoTime() % 1000000L));
        MyGiftActivity a = open(MyGiftActivity.class, null);
        // The expired tab is found by its visible text, not by id.
        withText(a.getWindow().getDecorView(), "已过期").performClick();
        TestUtil.until("expired page", () -> frag(a, MyGiftExpiredFragment.class) != null
                && frag(a, MyGiftExpiredFragment.class).getView() != null);
        View page = frag(a, MyGiftExpiredFragment.class).getView();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        // The two expired gifts come from the server, so the test polls for the adapter's row
        // count.
        TestUtil.until("expired gifts", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        // Runs the message ButterKnife posted after the tab click, so the clear button's click is
        // not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.btn_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof TipsDialog && tips.isShowing());
        // The dialog's message and OK label are read from its own views.
        assertEquals("确认清空所有过期礼包？", ((TextView) tips.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("确定", ((TextView) tips.findViewById(R.id.btn_ok)).getText().toString());
        // Cancel only dismisses; after settle() the list still has both rows.
        tips.findViewById(R.id.btn_cancel).performClick();
        assertFalse(tips.isShowing());
        settle();
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    // ---- helpers

    /** ButterKnife drops clicks until a message it posts has run; the looper reset between tests can leave it off. */
    private static void clicksOn() throws Exception {
        // Set by reflection because the flag is static and not public.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** window.xgsdk.name(args) from the page of a WebViewActivity. */
    private static void page(WebViewActivity web, String name, String... args) throws Exception {
        // Looks up the WebView by R.id.web_view, the id WebViewActivity uses.
        page(webView(web), name, args);
    }

    private static void page(WebView view, String name, String... args) throws Exception {
        // The object the screen registered under "xgsdk", read from the WebView's shadow.
        Object js = shadowOf(view).getJavascriptInterface("xgsdk");
        assertNotNull("xgsdk", js);
        // Methods are matched by name and argument count only; all arguments are passed as
        // Strings.
        for (Method m : js.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                // A matching method without the annotation could not be reached by a page, so the
                // test fails instead of calling it.
                assertNotNull(name + " is not open to pages", m.getAnnotation(JavascriptInterface.class));
                // The cast spreads the array into separate arguments rather than passing it as
                // one.
                m.invoke(js, (Object[]) args);
                // Idling runs the UI work the bridge method posted before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no public method has that name with that many arguments.
        fail("the bridge has no " + name);
    }

    private static String[] copy(String[] call) {
        // {"getPayResult", "{\"status\":1}"} gives {"{\"status\":1}"}; {"finish"} gives an empty
        // array.
        String[] args = new String[call.length - 1];
        System.arraycopy(call, 1, args, 0, args.length);
        return args;
    }

    private WebViewActivity web(String url) {
        // Builds the intent WebViewActivity reads: "url" to load and a non-empty "title".
        return open(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("url", url).putExtra("title", "页面"));
    }

    private static WebView webView(Activity web) {
        return web.findViewById(R.id.web_view);
    }

    private static WebView mallWeb(MainActivity main) {
        // The mall fragment's WebView has id R.id.webview, unlike WebViewActivity's R.id.web_view.
        return frag(main, HomeMallFragment.class).getView().findViewById(R.id.webview);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the controller is
        // kept for teardown.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Requires the next started intent to target cls, then opens it as a real screen.
        return open(cls, next(from, cls));
    }

    private static Intent next(Activity from, Class<? extends Activity> cls) {
        Intent i = next(from);
        // The component's class name must be cls; otherwise the assertion fails.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static Intent next(Activity from) {
        // Peeking leaves the intent in place; the get below then consumes it, so each intent is
        // returned once.
        TestUtil.until("next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lets any answer that a wrong turn would have sent come back. */
    private static void settle() {
        // 15 rounds give 750 ms of looper time and 450 ms of real time, so replies from background
        // threads can be posted and then run.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it.
                Thread.currentThread().interrupt();
            }
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static View tab(MainActivity main, String name) {
        ViewGroup tabs = main.findViewById(R.id.layout_tab);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Returns the direct child of the tab bar that holds the text anywhere below it.
            if (withText(tabs.getChildAt(i), name) != null) return tabs.getChildAt(i);
        }
        // No tab with that text.
        throw new AssertionError("no tab " + name);
    }

    private static View withText(View v, String s) {
        // Depth-first, parent before children; the first view whose full text equals s wins, and
        // null means none.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), s);
                if (f != null) return f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T frag(androidx.fragment.app.FragmentActivity a, Class<T> c) {
        return frag(a.getSupportFragmentManager(), c);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T frag(FragmentManager fm, Class<T> c) {
        // Searches each fragment, then the child fragments of added ones, returning the first
        // instance of c or null.
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) return (T) f;
            if (f.isAdded()) {
                T t = frag(f.getChildFragmentManager(), c);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The package is given a signature along with its name before it is installed in the
        // shadow package manager.
        info.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static HttpURLConnection noRedirect(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The connection is not yet made; getResponseCode sends the request.
        c.setInstanceFollowRedirects(false);
        return c;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status but 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // The whole body is decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The system WebView's file-chooser result parsing (FileChooserParams.parseResult), which Robolectric
     * lacks: a cancel or no data gives null, else the picked file. Removed again after the test.
     */
    private void systemWebView() throws Exception {
        Class<?> provider = Class.forName("android.webkit.WebViewFactoryProvider");
        Class<?> statics = Class.forName("android.webkit.WebViewFactoryProvider$Statics");
        // Answers only parseFileChooserResult, with a[0] the result code and a[1] the returned
        // intent; every other Statics method gives null.
        Object parse = Proxy.newProxyInstance(statics.getClassLoader(), new Class<?>[]{statics}, (p, m, a) -> {
            if (!m.getName().equals("parseFileChooserResult")) return null;
            Intent data = (Intent) a[1];
            // RESULT_OK with a data Uri gives a one-element array; a cancel, a null intent or a
            // missing Uri gives null.
            return (Integer) a[0] != Activity.RESULT_OK || data == null || data.getData() == null ? null : new Uri[]{data.getData()};
        });
        // The provider proxy hands out the Statics proxy from getStatics and null from every other
        // method.
        Object webView = Proxy.newProxyInstance(provider.getClassLoader(), new Class<?>[]{provider},
                (p, m, a) -> m.getName().equals("getStatics") ? parse : null);
        ReflectionHelpers.setStaticField(Class.forName("android.webkit.WebViewFactory"), "sProviderInstance", webView);
        // From here tearDown will clear the provider again.
        resetWebView = true;
    }

    /** What the WebView hands its chrome client for an <input type="file" accept="image/*">. */
    private static class ImageChooser extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            // The intent a client gets from createIntent(): a content picker for openable images,
            // whose action the test checks.
            return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        }
    }
}
