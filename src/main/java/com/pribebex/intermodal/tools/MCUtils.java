/*
 * Static helpers shared across the app, covering toasts, a loading dialog, installing and
 * launching game packages, opening web pages after an auth-code login, client-app checks, masking
 * of personal data, input limits, countdowns, rebate parsing, and time and network queries. Most
 * helpers reach the system through the static context con, which must be assigned before they run.
 * The loading dialog is a single shared slot: ShowLoadDialog always clears the old dialog before
 * making a new one, and DissLoadDialog empties the slot. Calls are paired around a request, as
 * requestAuthCode does.
 */
package com.pribebex.intermodal.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pribebex.intermodal.bean.CashBackBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.third.ThirdLoginBean;
import com.pribebex.intermodal.tools.webview.WebViewUtil;
import com.pribebex.intermodal.ui.activity.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class MCUtils {
    private static final String TAG = "MCUtils";

    /**
     * Context used by the toast, install, launch and network helpers, and also read by FileTools.
     * It must be assigned before any of them is called.
     */
    public static Context con;
    /**
     * The one loading dialog currently tracked; null when none is shown.
     */
    private static ProgressDialog loadDialog;

    public static void TS(final String msg) {
        // Toasts are made on the main thread, so a call from any other thread re-posts itself
        // there and runs this same method again.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    TS(msg);
                }
            });
            return;
        }
        Toast.makeText(con, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ShowLoadDialog(Context context) {
        // Any earlier dialog is dismissed first, so the shared slot never loses track of a visible
        // dialog.
        DissLoadDialog();
        // A dialog needs a live Activity window. For any other context, or for a finishing
        // Activity, nothing is shown and the slot stays null.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        loadDialog = new ProgressDialog(context);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadDialog.setMessage("加载中...");
        loadDialog.show();
    }

    public static void DissLoadDialog() {
        if (loadDialog != null) {
            Activity owner = loadDialog.getOwnerActivity();
            // The dismiss is skipped when the owner Activity is already destroyed. The slot is
            // cleared either way, so a stale dialog is never reused.
            if (loadDialog.isShowing() && (owner == null || !owner.isDestroyed())) {
                loadDialog.dismiss();
            }
            loadDialog = null;
        }
    }

    /**
     * 请求失败的提示文字
     */
    public static String getErrorString(Response<?> response) {
        Throwable e = response.getException();
        if (e == null) {
            return "";
        }
        // Falls back to toString when the message is null, so the text at least names the
        // exception type.
        return e.getMessage() == null ? e.toString() : e.getMessage();
    }

    /**
     * 32位小写md5
     */
    public static String stringToMD5(String string) {
        try {
            // The UTF-8 bytes are hashed. A null string fails here and ends in the catch with an
            // empty result.
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into 0..255, so byte -1 prints as "ff".
                // Sixteen digest bytes give the 32 hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            MCLog.e(TAG, "md5加密失败：" + e.toString());
            return "";
        }
    }

    /**
     * 安装包的包名，解析失败为null
     */
    public static String getPackageName(String apkPath) {
        PackageInfo info = con.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        return info == null ? null : info.packageName;
    }

    /**
     * The empty VmPolicy set below replaces the process-wide policy and stays in effect after this
     * method returns.
     */
    public static void installAPK(String path) {
        //未使用FileProvider，允许以file://传给安装器
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because con is not necessarily an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        con.startActivity(intent);
    }

    public static void OpenGame(String pkg) {
        // An empty package name and a package with no launcher entry both end in the not-installed
        // toast.
        Intent intent = TextUtils.isEmpty(pkg) ? null : con.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            TS("游戏未安装");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }

    /**
     * 获取授权码后打开网页，url登录后跳转的页面
     */
    public static void getAuthCode(final Activity activity, final String url) {
        // -1 is the value requestAuthCode reads as "open in the normal web view".
        requestAuthCode(activity, url, -1);
    }

    /**
     * 同getAuthCode，打开H5游戏，screenType交给网页界面决定横竖屏
     */
    public static void getAuthCodePlayH5Game(Activity activity, String url, int screenType) {
        requestAuthCode(activity, url, screenType);
    }

    private static void requestAuthCode(final Activity activity, final String url, final int screenType) {
        // The dialog is shown before the request and closed first in both callbacks.
        ShowLoadDialog(activity);
        OkGo.<McResponse<String>>post(HttpCom.GET_AUTH_CODE)
                .tag(activity)
                .execute(new JsonCallback<McResponse<String>>() {
                    @Override
                    public void onSuccess(Response<McResponse<String>> response) {
                        DissLoadDialog();
                        String authCode = response.body().data;
                        if (TextUtils.isEmpty(authCode)) {
                            TS("校验码为空，加载失败！");
                            return;
                        }
                        // Both values are Base64 encoded without line breaks and then
                        // percent-encoded so they fit in a URL path segment. For example, an auth
                        // code "ab" becomes "YWI=" and then "YWI%3D".
                        String base64AuthCode = Uri.encode(Base64.encodeToString(authCode.getBytes(), Base64.NO_WRAP));
                        String base64URL = Uri.encode(Base64.encodeToString(url.getBytes(), Base64.NO_WRAP));
                        // The path carries auth_code, request_source and redirect_url as
                        // alternating name and value segments.
                        String location = HttpCom.domainUrl + "/mobile/user/check_auth_code/auth_code/" + base64AuthCode + "/request_source/app/redirect_url/" + base64URL;
                        // -1 goes through the shared web view helper. Any other value opens
                        // WebViewActivity with its title hidden and the screen type passed through
                        // as an extra.
                        if (screenType == -1) {
                            WebViewUtil.openWebView(activity, "", location);
                        } else {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("url", location);
                            intent.putExtra("hide_title", true);
                            intent.putExtra("screen_type", screenType);
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<String>> response) {
                        DissLoadDialog();
                        // The toast appears only when an exception is present, but the
                        // stored-login reset below runs on every error.
                        if (response.getException() != null) {
                            TS(getErrorString(response));
                        }
                        //登录失效，重新登录
                        SQLiteDbHelper.deleteLoginUser();
                        CHLLoginManager.getInstance().launcherLogin(activity);
                    }
                });
    }

    /**
     * 打开QQ聊天
     */
    public static void toQQChat(Activity activity, String qq) {
        // The availability check shows its own install toast when no matching client is found.
        if (!isQQAvilible(activity)) {
            return;
        }
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            // Opens the chat through the client's URL scheme. The catch covers an installed client
            // that does not answer that scheme.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            TS("请先安装QQ客户端");
        }
    }

    /**
     * Returns true on the first package that resolves, trying them in the order given. With no
     * names at all it returns false.
     */
    private static boolean isInstalled(Context context, String... packages) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : packages) {
            try {
                // A missing package makes getPackageInfo throw NameNotFoundException, which is how
                // absence is detected.
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    /**
     * Each availability check also shows a toast when the client is missing, so callers need not
     * show one themselves.
     */
    public static boolean isWeixinAvilible(Context context) {
        if (isInstalled(context, "com.tencent.mm")) {
            return true;
        }
        TS("请先安装微信客户端");
        return false;
    }

    public static boolean isAliPayAvilible(Context context) {
        if (isInstalled(context, "com.eg.android.AlipayGphone")) {
            return true;
        }
        TS("请先安装支付宝客户端");
        return false;
    }

    public static boolean isQQAvilible(Context context) {
        // Any one of the three listed packages counts as an installed client.
        if (isInstalled(context, "com.tencent.mobileqq", "com.tencent.tim", "com.tencent.qqlite")) {
            return true;
        }
        TS("请先安装QQ客户端");
        return false;
    }

    /**
     * 第三方授权结果，解析失败为null
     */
    public static ThirdLoginBean getThirdLoginBean(String type, JSONObject json) {
        try {
            ThirdLoginBean bean = new ThirdLoginBean();
            // Both keys are required. A missing one throws JSONException, and the method returns
            // null; type is used only in the log line.
            bean.id = json.getString("openid");
            bean.token = json.getString("access_token");
            return bean;
        } catch (JSONException e) {
            MCLog.e(TAG, type + "授权信息解析失败：" + e.toString());
            return null;
        }
    }

    /**
     * 用户协议、隐私政策
     */
    public static void setAgreement(final Activity activity, TextView agreement, TextView privacy) {
        // An empty title keeps whatever text the layout already set.
        if (!TextUtils.isEmpty(Constant.AGREEMENT_TITLE)) {
            agreement.setText(Constant.AGREEMENT_TITLE);
        }
        if (!TextUtils.isEmpty(Constant.YINSI_TITLE)) {
            privacy.setText(Constant.YINSI_TITLE);
        }
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewUtil.openWebView(activity, Constant.AGREEMENT_TITLE, Constant.AGREEMENT_URL);
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewUtil.openWebView(activity, Constant.YINSI_TITLE, Constant.YINSI_URL);
            }
        });
    }

    /**
     * 禁止输入空格
     *
     * @param maxLength 最大长度，0不限
     */
    public static void setEditNoInputSpace(EditText editText, int maxLength) {
        InputFilter noSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the newly typed or pasted range is examined. Returning null accepts it
                // unchanged, and returning the stripped text replaces it.
                String input = source.subSequence(start, end).toString();
                // Only the plain space character is removed; tabs and other whitespace pass
                // through.
                if (input.contains(" ")) {
                    return input.replace(" ", "");
                }
                return null;
            }
        };
        if (maxLength > 0) {
            // setFilters replaces any filters already on the view, including a length limit from
            // the layout. The space filter runs first, so the length limit counts the stripped
            // text.
            editText.setFilters(new InputFilter[]{noSpace, new InputFilter.LengthFilter(maxLength)});
        } else {
            editText.setFilters(new InputFilter[]{noSpace});
        }
    }

    /**
     * 张三 -> 张*
     */
    public static String hiddenName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Keeps the first character and stars the rest, so "abc" gives "a**". A single character
        // comes back unchanged.
        return name.substring(0, 1) + stars(name.length() - 1);
    }

    /**
     * 前4位与后4位可见
     */
    public static String hiddenIdCard(String idCard) {
        // Eight characters or fewer are returned as is. An 18-character id gives 4 visible
        // characters, 10 stars and 4 visible characters.
        if (TextUtils.isEmpty(idCard) || idCard.length() <= 8) {
            return idCard == null ? "" : idCard;
        }
        return idCard.substring(0, 4) + stars(idCard.length() - 8) + idCard.substring(idCard.length() - 4);
    }

    /**
     * abcdef@qq.com -> ab****@qq.com
     */
    public static String hiddenMail(String mail) {
        if (TextUtils.isEmpty(mail) || !mail.contains("@")) {
            return mail == null ? "" : mail;
        }
        int at = mail.indexOf("@");
        int keep = Math.min(2, at);
        return mail.substring(0, keep) + stars(Math.max(at - keep, 1)) + mail.substring(at);
    }

    /**
     * 13812345678 -> 138****5678
     */
    public static String hiddenPhone(String phone) {
        // Fewer than seven characters are returned unchanged. At exactly seven no stars are added,
        // so "1234567" gives "1234567".
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + stars(phone.length() - 7) + phone.substring(phone.length() - 4);
    }

    private static String stars(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append("*");
        }
        return sb.toString();
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email)
                && Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email);
    }

    /**
     * 验证码按钮60秒倒计时
     */
    public static void getTiming(TextView textView) {
        getTiming(textView, true);
    }

    /**
     * @param changeColor 倒计时期间文字置灰
     */
    public static void getTiming(final TextView textView, final boolean changeColor) {
        // The original color is read before greying so that onFinish can restore it.
        final int textColor = textView.getCurrentTextColor();
        // The view stays disabled for the whole countdown so it cannot be tapped again.
        textView.setEnabled(false);
        textView.setText("60s");
        if (changeColor) {
            textView.setTextColor(Color.parseColor("#999999"));
        }
        // Runs 60 seconds in total, with a tick every second.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding rather than truncating keeps the label from running one second ahead:
                // 58,996 ms left shows "59s", not "58s".
                textView.setText(Math.round(millisUntilFinished / 1000.0) + "s");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText("重新获取");
                if (changeColor) {
                    textView.setTextColor(textColor);
                }
            }
        }.start();
    }

    /**
     * 返利比例(每档一个)，无返利为null
     */
    public static String[] getRatio(List<CashBackBean.RebateListBean> list) {
        // A null or empty list gives null, as does a list whose values are all blank.
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<String> ratios = new ArrayList<>();
        for (CashBackBean.RebateListBean bean : list) {
            // Every value in each tier's field is appended, in list order.
            addValues(ratios, bean.getRatio());
        }
        return ratios.isEmpty() ? null : ratios.toArray(new String[0]);
    }

    /**
     * 返利档位的充值金额(每档一个)，无返利为null
     */
    public static String[] getMoney(List<CashBackBean.RebateListBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<String> moneys = new ArrayList<>();
        for (CashBackBean.RebateListBean bean : list) {
            addValues(moneys, bean.getMoney());
        }
        return moneys.isEmpty() ? null : moneys.toArray(new String[0]);
    }

    //一项可为多档，以逗号分隔
    private static void addValues(List<String> values, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // "5, 10,,15" adds "5", "10" and "15": blank pieces are dropped and each kept piece is
        // trimmed.
        for (String v : value.split(",")) {
            if (!TextUtils.isEmpty(v.trim())) {
                values.add(v.trim());
            }
        }
    }

    /**
     * 折扣有效: 0到10之间(不含10折)
     */
    public static boolean canDiscount(String discount) {
        try {
            // Null or non-numeric text lands in the catch and counts as invalid. "9.5" is valid,
            // but "10" and "0" are not.
            float d = Float.parseFloat(discount);
            return d > 0 && d < 10;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 保留两位小数
     */
    public static String format2(Double value) {
        // valueOf goes through the double's shortest decimal text, so 2.675 rounds half up to
        // "2.68". toPlainString avoids exponent notation, and a null value fails on unboxing.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * @param time 时间戳(毫秒，10位以内按秒)
     */
    public static String getServerTime(String time, String pattern) {
        long t = Long.parseLong(time.trim());
        // Values below 100,000,000,000 are taken as seconds and scaled, so "1500" becomes
        // 1,500,000 ms. The text must be numeric, or parseLong throws.
        if (t < 100000000000L) {
            t = t * 1000;
        }
        // Formats in the device's default time zone and locale.
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    /**
     * @param startTime 开始时间(秒)
     * @return 1今天 2今天以后 3今天以前
     */
    public static int getTimeType(String startTime) {
        Calendar start = Calendar.getInstance();
        // startTime is read as whole seconds and must be numeric.
        start.setTimeInMillis(Long.parseLong(startTime.trim()) * 1000);
        Calendar today = Calendar.getInstance();
        // year*1000 + day-of-year orders days correctly because the day never exceeds 366. Day 5
        // of year Y is Y*1000+5, which is below every day of year Y+1.
        int startDay = start.get(Calendar.YEAR) * 1000 + start.get(Calendar.DAY_OF_YEAR);
        int todayDay = today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR);
        if (startDay == todayDay) {
            return 1;
        }
        return startDay > todayDay ? 2 : 3;
    }

    /**
     * @return 0无网络 1非WiFi 2WiFi
     */
    public static int getNetWorkType() {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is not connected all
        // report 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Every non-WiFi type, such as mobile or Ethernet, reports 1.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    public static boolean isServiceRunning(String className, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : services) {
            // Compared against the full class name of each running service, exactly.
            if (service.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
