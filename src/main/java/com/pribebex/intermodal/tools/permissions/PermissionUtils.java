/*
 * Asks for read and write storage access together and turns RxPermissions' two lists into a single
 * success or failure callback.
 */
package com.pribebex.intermodal.tools.permissions;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class PermissionUtils {

    /**
     * For one request, exactly one of the two methods is called.
     */
    public interface RequestPermission {
        void onSuccess();

        /**
         * @param failurePermissions       被拒绝的权限
         * @param askNeverAgainPermissions 被拒绝且不再询问的权限
         */
        void onFailure(List<String> failurePermissions, List<String> askNeverAgainPermissions);
    }

    /**
     * 申请存储权限
     */
    public static void requestExternalStorage(FragmentActivity activity, RxPermissions rxPermissions, final RequestPermission requestPermission) {
        rxPermissions.request(new RxPermissions.Result() {
            @Override
            public void onResult(List<String> denied, List<String> neverAskAgain) {
                // Success only when nothing was denied. neverAskAgain is a subset of denied, so it
                // is passed on only with a failure.
                if (denied.isEmpty()) {
                    requestPermission.onSuccess();
                } else {
                    requestPermission.onFailure(denied, neverAskAgain);
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
