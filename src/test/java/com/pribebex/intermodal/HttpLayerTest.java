/*
 * Drives the app's request layer in Robolectric against the stub server in AppRunner.SERVER: each
 * test sends a request through OkGo and blocks in TestUtil.until until its callback has run. The
 * post helper works with Result, whose volatile finished flag is the condition that wait polls.
 * okGoLog reads back the lines the client's logging interceptor wrote under the OkGo tag, which is
 * how the tests see the headers and the form body actually sent. setUp resets the static app
 * status and the stored login before every test, because both outlive a single test's application.
 */
package com.pribebex.intermodal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.pribebex.intermodal.base.BaseApplication;
import com.pribebex.intermodal.bean.UserInfoBean;
import com.pribebex.intermodal.channel.ChannelInfoUtils;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.http.okgo.request.base.Request;
import com.pribebex.intermodal.testing.AppRunner;
import com.pribebex.intermodal.tools.AppStatusManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Users;

/** The app process start (S1) and the signed requests every job sends (E1). */
@RunWith(AppRunner.class)
public class HttpLayerTest {

    @Before
    public void setUp() {
        // The app status and the stored login are static, so every test starts from status 1 and
        // logged out.
        AppStatusManager.getInstance().setAppStatus(1);
        SQLiteDbHelper.deleteLoginUser();
    }

    @Test
    public void S1_appStartSetsUpTheClientThatRequestsUse() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, MCUtils.con);
        // channel: no package channel here, so the promote id falls back to "0"
        assertEquals("0", ChannelInfoUtils.getInstance().getPromoteId());
        assertNull(SQLiteDbHelper.getUser());

        // a request goes out through the client initOkGo built: its logging interceptor shows it,
        // with the common form header
        ShadowLog.clear();
        // The log was just cleared, so the assertions below can only match lines from this one
        // request.
        Result<Object> r = post(HttpCom.GAME_TYPE, new Result<>());
        assertTrue(r.error, r.ok);
        List<String> log = okGoLog();
        assertTrue(log.toString(), log.contains("--> POST " + HttpCom.GAME_TYPE));
        assertTrue(log.toString(), log.stream().anyMatch(l -> l.contains("Content-Type: application/x-www-form-urlencoded")));
    }

    @Test
    public void E1_requestCarriesCommonParamsAndASignTheStandInAccepts() {
        // The suffix is nanoTime mod 100000000, which keeps the account name from clashing with
        // accounts made in earlier runs on the same server.
        Users.User u = TestUtil.login("e1user" + (System.nanoTime() % 100000000L));
        ShadowLog.clear();
        // content is signed as typed and sent URL-encoded once more
        List<UserInfoBean> got = new ArrayList<>();
        OkGo.<McResponse<UserInfoBean>>post(HttpCom.GET_USER_INFO).tag(this)
                .params("content", "好玩! 100% & a=b").execute(new JsonCallback<McResponse<UserInfoBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<UserInfoBean>> response) {
                        got.add(response.body().data);
                    }
                });
        // The callback fills got on another thread, so the test waits until the list is non-empty
        // before reading it.
        TestUtil.until("user info", () -> !got.isEmpty());
        assertEquals(u.account, got.get(0).getAccount());

        String sent = null;
        // Each matching line overwrites sent, so when several requests were logged, the last form
        // body with an md5_sign is the one parsed.
        for (String l : okGoLog()) {
            if (l.startsWith("\tbody:") && l.contains("md5_sign=")) sent = l.substring("\tbody:".length());
        }
        assertNotNull(sent);
        // The dummy URL prefix lets Uri decode the form body, so each parameter is compared as its
        // decoded value rather than in percent-encoded form.
        Uri form = Uri.parse("http://x/?" + sent);
        assertEquals(u.token, form.getQueryParameter("token"));
        assertEquals(u.user_id, form.getQueryParameter("user_id"));
        assertEquals("0", form.getQueryParameter("promote_id"));
        assertEquals(ChannelInfoUtils.getInstance().OAID(), form.getQueryParameter("equipment_num"));
        assertEquals("1", form.getQueryParameter("sdk_version"));
        assertEquals(String.valueOf(Constant.CHANGE_GAME_TYPE), form.getQueryParameter("model"));
        // 32 characters is the length of an MD5 digest written in hex.
        assertEquals(32, form.getQueryParameter("md5_sign").length());
    }

    @Test
    public void E1_paramChangedAfterSigningIsRefusedToOnError() {
        Result<Object> r = new Result<Object>() {
            @Override
            public void onStart(Request<McResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                // The test expects this change, made in onStart, to leave the body out of step
                // with md5_sign, so the server refuses the request and onError receives that
                // message.
                request.params("sdk_version", "2");
            }
        };
        post(HttpCom.GAME_TYPE, r);
        assertFalse(r.ok);
        assertEquals("签名错误", r.error);
    }

    // ---- helpers

    /** What a JsonCallback of a screen gets. */
    private static class Result<T> extends JsonCallback<McResponse<T>> {
        /**
         * The test thread polls finished while the callback thread sets it. It is written in
         * onFinish, after ok, body and error, so once onFinish follows onSuccess or onError, those
         * fields are filled in by the time the poll sees true.
         */
        volatile boolean finished;
        boolean ok;
        T body;
        String error;

        @Override
        public void onSuccess(Response<McResponse<T>> response) {
            ok = true;
            body = response.body().data;
        }

        @Override
        public void onError(Response<McResponse<T>> response) {
            error = MCUtils.getErrorString(response);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            finished = true;
        }
    }

    /**
     * Returns only after onFinish, so the caller can read ok, body or error without waiting again.
     */
    private <T> Result<T> post(String url, Result<T> r) {
        OkGo.<McResponse<T>>post(url).tag(this).execute(r);
        TestUtil.until("answer", () -> r.finished);
        return r;
    }

    /**
     * Keeps only the messages logged under the OkGo tag, in the order they were logged.
     */
    private static List<String> okGoLog() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OkGo")) {
            out.add(item.msg);
        }
        return out;
    }
}
