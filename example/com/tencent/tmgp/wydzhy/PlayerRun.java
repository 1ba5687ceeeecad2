/*
 * The listener callbacks and the polling loop share two fields: the login listener sets loggedIn,
 * and each recharge's listener sets payResult. waitFor pumps the Robolectric main looper until a
 * condition over those fields holds. Each step waits for the previous step's result before it
 * starts, because results posted to the main looper are delivered only when waitFor idles it. A
 * wait that runs out just returns, so a stuck step shows up later as a null or missing line in the
 * output rather than as a failure at that point.
 */
package com.tencent.tmgp.wydzhy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.quanora.listener.LoginListener;
import com.quanora.listener.LogoutListener;
import com.quanora.listener.PayListener;
import com.quanora.model.YYBUserInfo;
import com.quanora.pay.PayWebViewActivity;
import com.quanora.sdk.PayCode;
import com.quanora.sdk.QuanoraSdk;
import com.quanora.sdk.UserCode;
import com.quanora.tools.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import stub.PaymentServer;

/**
 * Plays the example game under Robolectric as a player would, against the payment-server
 * stand-in on loopback: open the game, log in with QQ through the dialog, submit role data,
 * recharge once on each route, go back from the pay page, log out. Every listener result and the
 * SDK's log lines print to stdout. Payments stay unpaid, as the stand-ins answer.
 * Run: mvn -B test -Dtest=PlayerRun
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerRun {
    /**
     * Null while a recharge is pending; recharge() resets it, and onSuccess or onFaile sets it to
     * the text printed afterwards.
     */
    private String payResult;
    /**
     * Set only by the login listener and polled by the first waitFor.
     */
    private boolean loggedIn;

    @Test
    public void play() throws Exception {
        // Echoes every android.util.Log line to stdout as it is written.
        ShadowLog.stream = System.out;
        // PaymentServer is built with the game's own key so both sides sign alike; useAsHttpProxy
        // then routes the SDK's HTTP traffic to it.
        PaymentServer server = new PaymentServer(GameActivity.APP_KEY);
        server.useAsHttpProxy();

        // setup() drives create, start and resume, so GameActivity has already called init and
        // createActivity on the SDK before login.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();

        QuanoraSdk.getInstance().login(game, new LoginListener() {
            public void onSuccess(YYBUserInfo userInfo) {
                System.out.println("[game] login success: " + userInfo);
                loggedIn = true;
            }

            public void onFail(int code, String errorMsg) {
                System.out.println("[game] login failed: " + code + " " + errorMsg);
            }
        });
        // login shows the choice dialog; clicking its QQ button, found by resource name, starts QQ
        // sign-in, and its success later sets loggedIn.
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(game, "haoyu_login_qq")).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return loggedIn;
            }
        });

        // This call takes no listener, so the next wait detects completion from the SDK's log, and
        // the text it looks for must match that log line exactly.
        QuanoraSdk.getInstance().submitGameData("7", "server 7", "42", "hero");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowLog.getLogsForTag("Quanora").toString().contains("submit user info resutl");
            }
        });

        // Switch 0 takes the YSDK route; 6.5 at PayInfo's ratio of 10 becomes a save value of 65,
        // as RechargeTest checks.
        server.setPaySwitch(0);
        recharge(game, "6.5");
        waitForPayResult();
        System.out.println("[game] recharge through YSDK: " + payResult);

        // Switch 1 sends the SDK to its web pay page. The SDK either starts PayWebViewActivity or
        // reports a result first, so the wait below stops on whichever happens.
        server.setPaySwitch(1);
        recharge(game, "6");
        final Intent[] page = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity consumes the Intent, so it is kept in page[0] on the pass
                // that finds it.
                page[0] = shadowOf(game).getNextStartedActivity();
                return page[0] != null || payResult != null;
            }
        });
        if (page[0] != null) {
            // Robolectric does not launch started Activities itself, so the page is built from the
            // captured Intent.
            PayWebViewActivity payPage = Robolectric.buildActivity(PayWebViewActivity.class, page[0]).setup().get();
            // The back key makes the page check the order, and the unpaid result then reaches the
            // PayListener.
            payPage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            waitForPayResult();
        }
        System.out.println("[game] recharge through the pay page: " + payResult);

        // This must be set before logOut, which reports through this listener.
        QuanoraSdk.getInstance().setLogoutListener(new LogoutListener() {
            public void onSuccess() {
                System.out.println("[game] logout success");
            }

            public void onFail(UserCode code, String codeMsg) {
                System.out.println("[game] logout failed: " + code + " " + codeMsg);
            }
        });
        QuanoraSdk.getInstance().logOut();
        // Running the remaining lifecycle makes GameActivity forward pause, stop and destroy to
        // the SDK; the server is stopped last.
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * payResult is cleared first so the next waitForPayResult cannot see the previous recharge's
     * result. onInPayment only prints and leaves payResult null, so waiting continues past it.
     */
    private void recharge(GameActivity game, String amount) throws Exception {
        payResult = null;
        QuanoraSdk.getInstance().recharge(game, "7", "server 7", "hero", amount, "order-ext", new PayListener() {
            public void onSuccess() {
                payResult = "success";
            }

            public void onInPayment(PayCode code, String errMsg) {
                System.out.println("[game] in payment: " + code + " " + errMsg);
            }

            public void onFaile(PayCode code, String errMsg) {
                payResult = "failed, " + code + " " + errMsg;
            }
        });
    }

    private void waitForPayResult() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return payResult != null;
            }
        });
    }

    /** Runs the game's main thread until the condition holds, for at most ten seconds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // 1000 passes times the 10 ms sleep give the ten-second bound. Each pass idles the main
        // looper first so that posted callbacks can change the condition, and the loop ends
        // silently when the passes run out.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
