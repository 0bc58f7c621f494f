/*
 * Keeps the QQ, WeChat and AppLog handles in static fields, serving login, share and payment calls
 * from any screen. init must run first with the Application: it stores the Application and creates
 * the Tencent and IWXAPI objects that the login, share and pay methods use. config later starts
 * AppLog for an Activity from the stored Application. QQ results come back through
 * onActivityResult to the shared share listener. Payments fetch their parameters from the server
 * before anything else, and WXPay then passes them to wXapi.
 */
package com.pribebex.intermodal.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.pribebex.intermodal.bean.LoginBean;
import com.pribebex.intermodal.db.DBUser;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.HttpHelper;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.interfaces.LoginNotice;
import com.pribebex.intermodal.third.pay.AliPayBean;
import com.pribebex.intermodal.third.pay.PayParamBean;
import com.pribebex.intermodal.third.pay.WeChatBean;
import com.pribebex.intermodal.tools.BusManager;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;
import com.pribebex.intermodal.ui.dialog.YKLoginDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Map;

public class ThirdUtils {
    private static String TAG = "ThirdUtils";
    /**
     * Written by init and read by config, so config must come after init.
     */
    private static Application mApplication;

    private static Tencent mTencent;
    /**
     * A single SHARE-type listener, shared by every QQ share call and by onActivityResult.
     */
    private static QQListener qqListener = new QQListener(QQListener.SHARE);
    private static IWXAPI wXapi;

    private static String jlId = "YOUR_APPLOG_APP_ID";

    public static void init(Application application) {
        mApplication = application;
        initQQ(application);
        initWX(application);
    }

    /**
     * Needs an Activity, which is why AppLog starts here and not in init.
     */
    public static void config(Activity act) {
        initJL(mApplication, act);
    }


    /**
     * Forwards lifecycle events to AppLog so it can track sessions, so it should be called from
     * each screen's matching callback.
     */
    public static void onResume(Context con) {
        AppLog.onResume(con);
    }

    public static void onPause(Context con) {
        AppLog.onPause(con);
    }


    /**
     * Builds the AppLog configuration with IMEI collection, auto-tracking, logging, play, A/B and
     * auto-start all switched on. It sends the SDK's log output to Logcat under "TTDebug" and then
     * initializes with the application context and the given activity.
     */
    private static void initJL(Application con, Activity act) {
        //创建InitConfig对象
        InitConfig config = new InitConfig(jlId, "default");

        config.setUriConfig(0);
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                Log.e("TTDebug", "tt log -->" + s);
            }
        });
        config.setImeiEnable(true);
        config.setAutoTrackEnabled(true);
        config.setLogEnable(true);
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);
        AppLog.init(con.getApplicationContext(),config,act);
    }

    private static void initQQ(Application con) {
        // Created only in init. QQLogin, QQShare and onActivityResult use mTencent, so init has to
        // run first.
        mTencent = Tencent.createInstance(ThirdConfig.QQ_APP_ID, con);
    }

    private static void initWX(Application con) {
        wXapi = WXAPIFactory.createWXAPI(con, ThirdConfig.WX_APP_ID);
        // Registers the same app ID the API was created with. The login, share and pay requests
        // below all go through this wXapi.
        wXapi.registerApp(ThirdConfig.WX_APP_ID);
    }

    //QQ登录
    public static Tencent QQLogin(Activity con, QQListener listener) {
        // Login starts only when there is no valid session. With a valid session the listener is
        // never called, and the caller just gets the existing Tencent object back.
        if (!mTencent.isSessionValid()) {
            mTencent.login(con, "login", listener);
        }
        return mTencent;
    }

    //微信登录
    public static void WXLogin(Activity con) {
        // When the check fails the method returns silently: no auth request is sent and nothing is
        // reported.
        if (!MCUtils.isWeixinAvilible(con)) return;

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk";
        wXapi.sendReq(req);
    }

    public static void YKLogin(Activity activity) {
        String ykLoginInfo = SharedPreferencesUtils.getYKLoginInfo(activity);
        // The stored value is split on "_" and its first piece is the account. For example,
        // "guest1_pw" gives "guest1". An empty stored string splits into one empty piece, so
        // account stays "".
        String[] ykLoginParts = ykLoginInfo.split("_");
        String account = "";
        if (ykLoginParts.length > 0) {
            account = ykLoginParts[0];
        }
        MCLog.e(TAG,"account:"+account);
        // The lambda can capture only an effectively final local, and account is reassigned above,
        // so a final copy is needed.
        String finalAccount = account;
        new HttpHelper().thirdLogin(account, response -> {
            LoginBean data = response.body().data;

            // Saves the returned token, id and account as a local user, then stores the account
            // and password for the next YKLogin.
            DBUser dbUser = new DBUser();
            dbUser.token = data.getToken();
            dbUser.id = data.getUser_id();
            dbUser.account = data.getAccount();
            SQLiteDbHelper.addUser(dbUser);
            SharedPreferencesUtils.setYKLoginInfo(activity, data.getAccount(), data.getPassword());
            MCUtils.DissLoadDialog();

            //默认第一次登录，弹出提示框
            if(TextUtils.isEmpty(finalAccount)){
                new YKLoginDialog.Builder().setYKAccount(data.getAccount())
                        .setYKPasswd(data.getPassword())
                        .show(activity, activity.getFragmentManager());
            }else {
                ArrayList<LoginNotice> bus = BusManager.getInstance().getBus();
                for (int i = 0; i < bus.size(); i++) {
                    LoginNotice loginNotice = bus.get(i);
                    loginNotice.LoginNotice();
                }
                activity.finish();
            }
        });
    }

    /**
     * QQ分享
     */
    public static void QQShare(Activity con, String title, String msg, String url, String icon, boolean haoyou) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", msg);
        params.putString("targetUrl", url);
        // Both targets use req_type 1. A friend share sends a single imageUrl string through
        // shareToQQ, while the other path wraps the icon in a list and calls shareToQzone.
        if (haoyou) {
            params.putInt("req_type", 1);
            params.putString("imageUrl", icon);
            mTencent.shareToQQ(con, params, qqListener);
        } else {
            params.putInt("req_type", 1);
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(icon);
            params.putStringArrayList("imageUrl", imgs);
            mTencent.shareToQzone(con, params, qqListener);
        }

    }

    /**
     * Every result goes to the SDK with the shared share listener. Request code 10100 with one of
     * the three listed result codes is also passed to handleResultData.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, qqListener);
            }
        }
    }

    //微信分享
    public static void WXShare(Activity con, String title, String message, String webpageUrl, String iconUrl, boolean isFriend) {
        // The try covers only starting the Glide load. onResourceReady runs later, outside this
        // try.
        try {
            Glide.with(MCUtils.con).load(iconUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (resource != null) {
                        Bitmap bitmap = ImageUtils.drawable2Bitmap(resource);
                        // The icon is scaled to 150x150 with filtering, and bitmapIcon starts out
                        // as this scaled bitmap.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                        Bitmap bitmapIcon = thumbBmp;
                        int length = 0;
                        int quality = 100;
                        while (length > 32) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            thumbBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                            byte[] bitMapByte = baos.toByteArray();
                            bitmapIcon = BitmapFactory.decodeByteArray(bitMapByte, 0, bitMapByte.length);
                            length = bitMapByte.length / 1024;
                            MCLog.w("wechat", "压缩后图片的大小" + (bitmapIcon.getByteCount() / 1024) / 1024
                                    + "M宽度为" + bitmapIcon.getWidth() + "高度为" + bitmapIcon.getHeight() + "bytes.length=  " + bitMapByte.length / 1024 + "KB" + "quality=" + quality);
                            quality--;
                        }

                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = webpageUrl;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = title;
                        msg.description = message;
                        // bmpToByteArray recycles bitmapIcon after encoding it, so that bitmap
                        // must not be used after this line.
                        msg.thumbData = bmpToByteArray(bitmapIcon, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Gives each request a unique transaction id built from "Req" and the
                        // current time.
                        req.transaction = buildTransaction("Req");
                        req.message = msg;
                        // isFriend sends to a chat session; otherwise the message goes to the
                        // timeline.
                        if (isFriend) {
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                        } else {
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        }

                        wXapi.sendReq(req);
                    } else {
                        // If the image fails to load, nothing is sent and the caller is not told.
                        MCLog.e("微信分享", "获取分享图片失败");
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            MCLog.e("微信分享异常", e.toString());
        }
    }

    //支付宝支付
    public static void AliPay(Activity con, PayParamBean bean) {
        if (!MCUtils.isAliPayAvilible(con)) return;
        MCUtils.ShowLoadDialog(con);
        // The loading dialog shown above is dismissed in both onSuccess and onError.
        OkGo.<McResponse<AliPayBean>>post(HttpCom.PAY_ALIPAY)
                .params("price", bean.price)
                .params("code", bean.code)
                .params("game_id", bean.code.equals("3") ? bean.game_id : "")
                .execute(new JsonCallback<McResponse<AliPayBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<AliPayBean>> res) {
                        AliPayBean data = res.body().data;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                        MCUtils.DissLoadDialog();
                    }

                    @Override
                    public void onError(Response<McResponse<AliPayBean>> response) {
                        // The dialog is always dismissed, but the error is logged only when the
                        // response carries an exception.
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("获取支付参数失败", MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    //微信支付
    public static void WXPay(Activity con, PayParamBean bean) {
        if (!MCUtils.isWeixinAvilible(con)) return;
        MCUtils.ShowLoadDialog(con);
        OkGo.<McResponse<WeChatBean>>post(HttpCom.PAY_WXPAY)
                .params("price", bean.price)
                .params("code", bean.code)
                .params("game_id", bean.code.equals("3") ? bean.game_id : "")
                .execute(new JsonCallback<McResponse<WeChatBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<WeChatBean>> res) {
                        WeChatBean data = res.body().data;
                        // Fills the PayReq from the server data. prepayId comes from out_trade_no,
                        // and timeStamp is the number turned into text, e.g. 1234 becomes "1234".
                        PayReq request = new PayReq();
                        request.appId = data.getAppid();
                        request.partnerId = data.getPartnerid();
                        request.prepayId = data.getOut_trade_no();
                        request.nonceStr = data.getNoncestr();
                        request.timeStamp = data.getTimestamp() + "";
                        request.packageValue = data.getPackageX();
                        request.sign = data.getSign();
                        wXapi.sendReq(request);

                        // The dialog is dismissed right after sendReq returns, before any payment
                        // result arrives.
                        MCUtils.DissLoadDialog();
                    }

                    @Override
                    public void onError(Response<McResponse<WeChatBean>> response) {
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("获取支付参数失败", MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * Runs on the main looper and expects msg.obj to be a Map holding "result" and "resultStatus".
     * Only the status "9000" counts as success. Any other value, null included, shows the failure
     * toast.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            String resultInfo = result.get("result");
            String resultStatus = result.get("resultStatus");
            if (TextUtils.equals(resultStatus, "9000")) {
                MCUtils.TS("支付宝充值成功");
            } else {
                // resultStatus 不为"9000"时按充值失败处理
                MCLog.e("支付结果", "支付宝->支付失败->状态码：" + resultStatus);
                MCUtils.TS("充值失败");
            }
        }
    };

    private static String buildTransaction(final String type) {
        // With type "Req" at 12345 ms this gives "Req12345". A null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG, where the quality of 100 has no effect because PNG is lossless,
     * then optionally recycles it. Recycling after compress does not affect the result, because
     * the bytes are already in the stream.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, and the catch only prints the stack
            // trace.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
