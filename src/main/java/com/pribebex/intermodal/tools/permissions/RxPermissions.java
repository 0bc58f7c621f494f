/*
 * Checks runtime permissions and requests the missing ones through a headless fragment that
 * receives the system's answer. request first filters out granted permissions and answers at once
 * when none remain. Otherwise it reuses or adds the fragment under a fixed tag; the fragment asks
 * the system and reports denied and never-ask-again lists through the Result. Only the newest
 * Result is kept, and it is cleared once delivered.
 */
package com.pribebex.intermodal.tools.permissions;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限的检查与申请(系统API，结果由一个无界面Fragment接收)
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public interface Result {
        /**
         * @param denied      被拒绝的权限
         * @param neverAskAgain 被拒绝且不再询问的权限
         */
        void onResult(List<String> denied, List<String> neverAskAgain);
    }

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        // Below Android 6.0 permissions are granted at install time, so every one counts as
        // granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void request(final Result result, String... permissions) {
        final List<String> unGranted = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                unGranted.add(permission);
            }
        }
        if (unGranted.isEmpty()) {
            // Answers synchronously with empty lists and adds no fragment.
            result.onResult(new ArrayList<String>(), new ArrayList<String>());
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            // commitNow attaches the fragment immediately, because an unattached fragment cannot
            // request permissions.
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.request(unGranted.toArray(new String[0]), result);
    }

    public static class PermissionsFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private Result result;

        void request(String[] permissions, Result result) {
            // A later request replaces this Result, so only the newest caller is answered.
            this.result = result;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || result == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            List<String> neverAskAgain = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    // A denied permission with no rationale to show is reported as never ask
                    // again.
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        neverAskAgain.add(permissions[i]);
                    }
                }
            }
            Result r = result;
            // Cleared before the callback, so a request made inside onResult keeps its own Result.
            result = null;
            r.onResult(denied, neverAskAgain);
        }
    }
}
