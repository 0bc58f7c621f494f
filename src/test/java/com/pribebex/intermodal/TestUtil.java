/*
 * Test helpers: until waits for a condition while advancing the paused main looper, and login
 * registers an account on AppRunner.SERVER and saves it as the app's signed-in user.
 */
package com.pribebex.intermodal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribebex.intermodal.db.DBUser;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.testing.AppRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Users;

/**
 * Runs the main looper, where requests and handlers post their results, moving its clock on, until a
 * condition holds.
 */
public final class TestUtil {
    private TestUtil() {
    }

    public static void until(String what, BooleanSupplier condition) {
        // The deadline is 10 seconds of wall-clock time, not looper time, so work running on
        // network threads also gets real time to finish.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass first runs main-looper tasks due within the next 50 ms of looper time,
            // then sleeps 20 ms of real time so background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The condition is checked once more after the loop, so a timeout fails with the given
        // label instead of returning quietly.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** An account on the stand-in, stored in the app as the login screens store it (password 123456). */
    public static Users.User login(String account) {
        // The server's id, account and token are copied into a DBUser and stored through
        // SQLiteDbHelper.addUser, so the next screen built starts already signed in.
        Users.User u = AppRunner.SERVER.users.add(account, "123456", "account");
        DBUser user = new DBUser();
        user.id = u.user_id;
        user.account = u.account;
        user.token = u.token;
        SQLiteDbHelper.addUser(user);
        return u;
    }
}
