/*
 * Gates a flow behind an optional verification screen, using one shared instance. When its verify
 * flag is off, startCheck reports 0 at once; otherwise it opens MCHChLanVerifyActivity and keeps
 * the callback so that a later verifyFinish can report the result. The ticket and randstr from the
 * last verifyFinish stay readable through the getters.
 */
package com.pribebex.intermodal.Geetest;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pribebex.intermodal.ui.activity.MCHChLanVerifyActivity;

public class GeetestManager {

    private static final String TAG = GeetestManager.class.getSimpleName();
    private boolean isVerify = false;
    private static GeetestManager instance;
    private String verifyUrl = "";
    private String ticket = "", randstr = "";
    private GeetestResult result;

    private GeetestManager() {
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }

    public String getTicket() {
        return ticket;
    }

    public String getRandstr() {
        return randstr;
    }

    public boolean isVerify() {
        return isVerify;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }

    /**
     * Stores both values, then reports to the callback saved by the last startCheck: 0 only when
     * ticket and randstr are both non-empty, so ("", "x") reports 1. If startCheck never ran,
     * nothing is reported.
     */
    public void verifyFinish(String ticket, String randstr) {
        this.ticket = ticket;
        this.randstr = randstr;
        int res = 0;
        if ((TextUtils.isEmpty(ticket) || TextUtils.isEmpty(randstr)))
            res = 1;
        if (result != null)
            result.success(res);
    }

    /**
     * Lazily creates the instance on first call, so its flag, URL and last ticket persist across
     * checks.
     */
    public static GeetestManager getInstance() {
        if (instance == null)
            instance = new GeetestManager();
        return instance;
    }

    /**
     * The flag is read from the singleton, not from this. With verification on, a null activity
     * reports 1 because no screen can be opened.
     */
    public void startCheck(GeetestResult result, Activity activity) {
       this.result=result;
        if (GeetestManager.getInstance().isVerify) {
            if (activity == null) {
                if (result != null)
                    result.success(1);
                return;
            }
            Intent intent = new Intent(activity, MCHChLanVerifyActivity.class);
            activity.startActivity(intent);
        } else {
            if (result != null)
                result.success(0);
        }
    }

    public interface GeetestResult {
        void success(int res);
    }
}
