/*
 * Resolves the app's promotion channel id and the device OAID through one shared instance. init
 * starts the identifier SDK, which later hands the OAID to OnSupport. It then reads the channel
 * with WalleChannelReader and falls back to PromoteTools when that is empty.
 */
package com.pribebex.intermodal.channel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.pribebex.intermodal.channel.v1.PromoteTools;
import com.pribebex.intermodal.channel.v2.WalleChannelReader;
import com.pribebex.intermodal.tools.MCLog;

public class ChannelInfoUtils implements IIdentifierListener {

    private final String TAG = "ChannelInfoUtils";

    private String channelId;
    private String oaid = "";

    /**
     * Created lazily by getInstance on its first call.
     */
    private static ChannelInfoUtils instance;

    public void init(Application application) {
        // The OAID arrives by callback, so OAID() returns the empty string until OnSupport has run
        // with a non-null supplier.
        CallFromReflect(application.getApplicationContext());
        channelId = WalleChannelReader.getChannel(application.getApplicationContext());
        if (TextUtils.isEmpty(channelId)) {
            PromoteTools promoteTools = new PromoteTools();
            // PromoteTools yields "0" when its resource or key is absent.
            channelId = promoteTools.getPromoteId();
        }
    }

    public String getPromoteId() {
        return channelId;
    }

    public static ChannelInfoUtils getInstance() {
        if (instance == null) {
            instance = new ChannelInfoUtils();
        }
        return instance;
    }

    public String OAID() {
        return oaid;
    }

    /**
     * 初始化MdidSdk，OAID通过OnSupport回调返回
     */
    public void CallFromReflect(Context cxt) {
        // This object is the listener, so the SDK's result reaches OnSupport; the returned code is
        // only logged.
        int nres = MdidSdkHelper.InitSdk(cxt, true, this);
        MCLog.w(TAG, "oaid return value: " + String.valueOf(nres));
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        MCLog.e(TAG, "OnSupport:" + isSupport);
        // A null supplier keeps the previous OAID.
        if (idSupplier == null) {
            return;
        }
        oaid = idSupplier.getOAID();

        MCLog.e(TAG, "oaid:" + oaid);
    }

}
