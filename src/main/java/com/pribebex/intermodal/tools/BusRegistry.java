/*
 * Registers each tag-to-method row with BusUtils at run time by calling its non-public getInstance
 * and registerBus through reflection. A static flag makes init act only once. For each row, the
 * class is scanned for a declared method with the named name. The class name of that method's
 * first parameter, if any, is passed along so BusUtils can invoke the method with the posted
 * value. Rows whose method is missing are logged and skipped. Any reflective failure stops the
 * remaining rows and only prints the stack trace.
 */
package com.pribebex.intermodal.tools;

import com.blankj.utilcode.util.BusUtils;
import com.pribebex.intermodal.ui.activity.LoginAccountActivity;
import com.pribebex.intermodal.ui.activity.LoginPhoneActivity;
import com.pribebex.intermodal.ui.activity.MyGameActivity;
import com.pribebex.intermodal.ui.fragment.GameClassFragment;
import com.pribebex.intermodal.ui.fragment.GameDiscountFragment;
import com.pribebex.intermodal.ui.fragment.GameGiftFragment;
import com.pribebex.intermodal.ui.fragment.GameRecommendFragment;
import com.pribebex.intermodal.ui.fragment.HomeGameFragment;
import com.pribebex.intermodal.ui.fragment.HomeRackingFragment;
import com.pribebex.intermodal.ui.fragment.HomeRankingChildFragment;
import com.pribebex.intermodal.ui.fragment.HomeServerAfterFragment;
import com.pribebex.intermodal.ui.fragment.HomeServerAlreadyFragment;
import com.pribebex.intermodal.ui.fragment.HomeServerTodayFragment;
import com.pribebex.intermodal.ui.fragment.HomeVideoDZFragment;
import com.pribebex.intermodal.ui.fragment.HomeVideoTJFragment;
import com.pribebex.intermodal.ui.fragment.MyGameCollectFragment;
import com.pribebex.intermodal.ui.fragment.MyGameDownFragment;
import com.pribebex.intermodal.ui.view.HomeTopTtitleView;

import java.lang.reflect.Method;

/**
 * Makes at start the registrations that the BusUtils Gradle plugin writes at build time from the
 * app's @BusUtils.Bus methods. That annotation is not kept at run time, so its tag, class and
 * method are listed here, one row each; the parameter type is read from the method.
 */
public class BusRegistry {
    private static final String TAG = "BusRegistry";
    /**
     * Set before any work is done, so even a failed attempt is never retried.
     */
    private static boolean registered;

    /**
     * Each row is {tag, owner class, method name}. Different tags can name the same method in
     * different classes; for example, TOP_SY and TOP_TJ_SY both call topSY, one in
     * HomeTopTtitleView and one in GameRecommendFragment.
     */
    private static final Object[][] BUSES = {
            {"TOP_SY", HomeTopTtitleView.class, "topSY"},
            {"TOP_H5", HomeTopTtitleView.class, "topH5"},
            {"TOP_TJ_SY", GameRecommendFragment.class, "topSY"},
            {"TOP_TJ_H5", GameRecommendFragment.class, "topH5"},
            {"TOP_ZK_SY", GameDiscountFragment.class, "topSY"},
            {"TOP_ZK_H5", GameDiscountFragment.class, "topH5"},
            {"TOP_KF_JR_SY", HomeServerTodayFragment.class, "topSY"},
            {"TOP_KF_JR_H5", HomeServerTodayFragment.class, "topH5"},
            {"TOP_KF_JJ_SY", HomeServerAfterFragment.class, "topSY"},
            {"TOP_KF_JJ_H5", HomeServerAfterFragment.class, "topH5"},
            {"TOP_KF_YK_SY", HomeServerAlreadyFragment.class, "topSY"},
            {"TOP_KF_YK_H5", HomeServerAlreadyFragment.class, "topH5"},
            {"TOP_PH_SY", HomeRackingFragment.class, "topSY"},
            {"TOP_PH_H5", HomeRackingFragment.class, "topH5"},
            {"TOP_PH_GROUP_SY", HomeRankingChildFragment.class, "topSY"},
            {"TOP_PH_GROUP_H5", HomeRankingChildFragment.class, "topH5"},
            {"TOP_TOP_SY", HomeGameFragment.class, "topSY"},
            {"TOP_TOP_H5", HomeGameFragment.class, "topH5"},
            {"TOP_GIFT_SY", GameGiftFragment.class, "topSY"},
            {"TOP_GIFT_H5", GameGiftFragment.class, "topH5"},
            {"TOP_FL_SY", GameClassFragment.class, "topSY"},
            {"TOP_FL_H5", GameClassFragment.class, "topH5"},
            {"MY_GAME_MANGER", MyGameDownFragment.class, "Show"},
            {"MY_GAME_CANCEL", MyGameDownFragment.class, "Hind"},
            {"MY_COLLECT_MANGER", MyGameCollectFragment.class, "Show"},
            {"MY_COLLECT_CANCEL", MyGameCollectFragment.class, "Hind"},
            {"BTN_DELETE", MyGameActivity.class, "BusMethod"},
            {"MY_DOWN_HAVE_DATA", MyGameActivity.class, "haveDwonData"},
            {"MY_DOWN_NO_DATA", MyGameActivity.class, "noDwonData"},
            {"MY_COLLECT_HAVE_DATA", MyGameActivity.class, "haveCollectData"},
            {"MY_COLLECT_NO_DATA", MyGameActivity.class, "noCollectData"},
            {"VIDEO_TJ_S", HomeVideoTJFragment.class, "chooseTJ"},
            {"VIDEO_TJ_N", HomeVideoTJFragment.class, "chooseDZ"},
            {"DANMU_ON", HomeVideoTJFragment.class, "danmuOn"},
            {"DANMU_OFF", HomeVideoTJFragment.class, "danmuOff"},
            {"REFRESH_VIEDOS_DZ", HomeVideoDZFragment.class, "refresh"},
            {"Login_qq_ok_for_ACCOUNT", LoginAccountActivity.class, "QQLoginOk"},
            {"Login_wx_ok_for_ACCOUNT", LoginAccountActivity.class, "WXLoginOk"},
            {"Login_qq_ok_for_PHONE", LoginPhoneActivity.class, "QQLoginOk"},
            {"Login_wx_ok_for_PHONE", LoginPhoneActivity.class, "WXLoginOk"},
    };

    /**
     * Runs once per process, before any BusUtils.register.
     */
    public static void init() {
        // A plain static flag, so the once-only rule holds only when init is called from one
        // thread.
        if (registered) {
            return;
        }
        registered = true;
        try {
            // getDeclaredMethod finds a method whatever its access, and setAccessible below then
            // allows it to be invoked.
            Method getInstance = BusUtils.class.getDeclaredMethod("getInstance");
            // These eight parameter types must match registerBus exactly, or NoSuchMethodException
            // ends the whole init before any row is registered.
            Method registerBus = BusUtils.class.getDeclaredMethod("registerBus", String.class, String.class,
                    String.class, String.class, String.class, boolean.class, String.class, int.class);
            getInstance.setAccessible(true);
            registerBus.setAccessible(true);
            // getInstance is static, so invoke takes null as the receiver.
            Object busUtils = getInstance.invoke(null);
            for (Object[] bus : BUSES) {
                Class<?> cls = (Class<?>) bus[1];
                Method method = null;
                // Only methods declared by the class itself are searched, not inherited ones. If
                // several share the name, the last one returned wins, and getDeclaredMethods has
                // no fixed order.
                for (Method m : cls.getDeclaredMethods()) {
                    if (m.getName().equals(bus[2])) {
                        method = m;
                    }
                }
                if (method == null) {
                    // A missing method, for example after a rename, is logged through MCLog and
                    // skipped so the other rows still register.
                    MCLog.e(TAG, "no bus method " + cls.getName() + "." + bus[2]);
                    continue;
                }
                // Only the first parameter is reported: a no-arg method sends empty type and name,
                // and a one-arg method sends its type's class name and arg0.
                Class<?>[] params = method.getParameterTypes();
                // Every row uses the same fixed trailing values, false, MAIN and 0. MAIN makes
                // BusUtils run the target method on the main thread.
                registerBus.invoke(busUtils, bus[0], cls.getName(), method.getName(),
                        params.length == 0 ? "" : params[0].getName(), params.length == 0 ? "" : "arg0",
                        false, BusUtils.ThreadMode.MAIN.name(), 0);
            }
        } catch (Exception e) {
            // Any reflective failure is caught so app start continues; rows registered before the
            // failure stay in place.
            e.printStackTrace();
        }
    }
}
