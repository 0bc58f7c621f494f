/*
 * Initializes process-wide services once when the application starts. These include the shared
 * context in MCUtils, the OkGo HTTP client, utility and download libraries, channel data, the
 * database, third-party SDKs and the event bus. The onResume and onPause methods forward activity
 * state to ThirdUtils.
 */
package com.pribebex.intermodal.base;

import android.app.Activity;
import android.app.Application;

import com.arialyy.aria.core.Aria;
import com.blankj.utilcode.util.Utils;
import com.bun.miitmdid.core.JLibrary;
import com.pribebex.intermodal.channel.ChannelInfoUtils;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.okgo.HttpLoggingInterceptor;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.cache.CacheMode;
import com.pribebex.intermodal.http.okgo.cookie.CookieJarImpl;
import com.pribebex.intermodal.http.okgo.cookie.store.MemoryCookieStore;
import com.pribebex.intermodal.http.okgo.model.HttpHeaders;
import com.pribebex.intermodal.third.ThirdUtils;
import com.pribebex.intermodal.tools.BusRegistry;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before any other initialization, so code run during the later init calls can already
        // read the context.
        MCUtils.con = this;
        initOkGo();
        Utils.init(this);
        // A failure here is only printed, so channel, database, download and bus setup still run.
        try {
            JLibrary.InitEntry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化 渠道数据
        ChannelInfoUtils.getInstance().init(this);
        SQLiteDbHelper.initDatabase(this);
        Aria.init(this);
        ThirdUtils.init(this);
        BusRegistry.init();
    }

    /**
     * These are not Application lifecycle callbacks: BaseActivity calls them from its own onResume
     * and onPause.
     */
    public void onResume(Activity context) {
        ThirdUtils.onResume(context);
    }

    public void onPause(Activity context) {
        ThirdUtils.onPause(context);
    }


    /**
     * Builds the single OkHttp client behind OkGo. It logs full request and response bodies and
     * keeps cookies only in memory, so they are lost when the process ends. Read, write and
     * connect timeouts are 10 seconds each.
     */
    private void initOkGo() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.WARNING);
        builder.addInterceptor(loggingInterceptor);
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
        //超时时间设置
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);     //全局的连接超时时间

        HttpHeaders httpHeaders = new HttpHeaders();
        // Added as a common header, so every OkGo request is sent form-encoded unless a request
        // overrides it.
        httpHeaders.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

        // With NO_CACHE, a cache time of -1 and a retry count of 0, each call goes to the network
        // once and a failure is reported without repeating the request.
        OkGo.getInstance()
                .init(this)//初始化
                .addCommonHeaders(httpHeaders)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setCacheTime(-1)        //全局统一缓存时间
                .setRetryCount(0);
    }
}
