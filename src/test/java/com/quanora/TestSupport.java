package com.quanora;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quanora.listener.InitListener;
import com.quanora.listener.LoginListener;
import com.quanora.listener.PayListener;
import com.quanora.model.YYBUserInfo;
import com.quanora.sdk.PayCode;
import com.quanora.sdk.QuanoraSdk;
import com.quanora.yyb.YYBPlatform;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared helpers of the tests: a game's start, its login, and waiting for the main thread. */
public class TestSupport {
    /**
     * PaymentServer must be built with this same key, or every request gets the sign error.
     */
    public static final String APP_KEY = "test-app-key";
    /**
     * Ignores both outcomes, for tests that do not check the init result.
     */
    public static final InitListener IGNORE_INIT = new InitListener() {
        public void onSuccess() {
        }

        public void onFail(int errorCode, String message) {
        }
    };

    /** The calls that reached the YSDK stand-in, as it logs them. */
    public static List<String> ysdkCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSDK")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 10000 ms after the first try; it is checked only after a failed try, so
        // the condition always runs at least once.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the work posted to the main thread first, so callbacks delivered on the main
            // looper are seen by the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Gives background threads, such as HTTP calls, time to progress between polls.
            Thread.sleep(10);
        }
    }

    /** A game's activity after QuanoraSdk.init and createActivity. */
    public static Activity startGame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Callers of startGame do not depend on the orientation or on the init result.
        QuanoraSdk.getInstance().init(activity, 1001, APP_KEY, QuanoraSdk.LANDSCAPE, IGNORE_INIT);
        QuanoraSdk.getInstance().createActivity(activity);
        return activity;
    }

    /** Signs the player in by QQ through login2 and returns the user info. */
    public static YYBUserInfo loginQq(Activity activity) throws Exception {
        final Login login = new Login();
        // The wait ends only on success, so a failed login times out after ten seconds and does
        // not return.
        QuanoraSdk.getInstance().login2(activity, YYBPlatform.QQ, login);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return login.user != null;
            }
        });
        return login.user;
    }

    /** Records what a LoginListener receives. */
    public static class Login implements LoginListener {
        public YYBUserInfo user;
        public int failCode;
        /**
         * Counts the onFail calls, so a test can check how many times failure was reported.
         */
        public int fails;

        public void onSuccess(YYBUserInfo userInfo) {
            user = userInfo;
        }

        public void onFail(int code, String errorMsg) {
            failCode = code;
            fails++;
        }
    }

    /** Records what a PayListener receives: "success" or the code and message of a failure. */
    public static class Pay implements PayListener {
        public String result;

        public void onSuccess() {
            result = "success";
        }

        /**
         * In-payment reports are ignored; only success or failure ends done().
         */
        public void onInPayment(PayCode code, String errMsg) {
        }

        public void onFaile(PayCode code, String errMsg) {
            // The code's toString, then a space, then the message.
            result = code + " " + errMsg;
        }

        public Callable<Boolean> done() {
            return new Callable<Boolean>() {
                public Boolean call() {
                    return result != null;
                }
            };
        }
    }
}
