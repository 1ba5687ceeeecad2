/*
 * Exercises the SDK's sign-in paths under Robolectric: the choice dialog, login2's reuse of a
 * stored record, failure flags from the YSDK callback, and logout. setUp logs YSDK out first so
 * each test starts unsigned, then starts the game through TestSupport. The shared
 * TestSupport.Login listener records the user, the failure code and the failure count that the
 * tests assert on.
 */
package com.quanora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quanora.callback.YSDKCallback;
import com.quanora.listener.LogoutListener;
import com.quanora.model.YYBUserInfo;
import com.quanora.sdk.QuanoraSdk;
import com.quanora.sdk.UserCode;
import com.quanora.tools.ResourceUtil;
import com.quanora.utils.SharedUtil;
import com.quanora.yyb.YYBPlatform;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Activity game;
    /**
     * One listener is reused across calls, and the tests reset its user, failCode and fails fields
     * themselves before each attempt.
     */
    private final TestSupport.Login login = new TestSupport.Login();

    @Before
    public void setUp() {
        // Clears any YSDK login record left by an earlier test, so no test starts signed in.
        YSDKApi.logout();
        game = TestSupport.startGame();
    }

    @Test
    public void theDialogsButtonsSignInByQqAndByWechat() throws Exception {
        String[] buttons = {"haoyu_login_qq", "haoyu_login_wx"};
        String[] types = {"qq", "wx"};
        // Paired by index with buttons and types: the signed-in user's open key must equal the
        // login record's token of this type.
        int[] tokenTypes = {2, 3};
        for (int i = 0; i < 2; i++) {
            // Reset so that loggedIn() waits for this pass's sign-in rather than the previous one.
            login.user = null;
            QuanoraSdk.getInstance().login(game, login);
            ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(game, buttons[i])).performClick();
            TestSupport.await(loggedIn());
            UserLoginRet record = new UserLoginRet();
            YSDKApi.getLoginRecord(record);
            assertEquals(types[i], login.user.getType());
            assertEquals(record.open_id, login.user.getOpenId());
            assertEquals(record.getTokenByType(tokenTypes[i]).value, login.user.getOpenKey());
            // A successful login stores its channel through SharedUtil, and login2 later compares
            // against it.
            assertEquals(types[i], SharedUtil.getInstance(game).getLoginSuccessChannel());
            // The choice dialog must be closed by its button, since HyLoginDialog dismisses itself
            // before calling back.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void login2UsesTheLocalRecordOnTheSamePlatformAndChannel() throws Exception {
        YYBUserInfo first = TestSupport.loginQq(game);
        ShadowLog.clear();
        QuanoraSdk.getInstance().login2(game, YYBPlatform.QQ, login);
        TestSupport.await(loggedIn());
        assertEquals(first.getOpenId(), login.user.getOpenId());
        // login2 on the same platform and channel must answer with the earlier user and record no
        // YSDK call.
        assertTrue(TestSupport.ysdkCalls().isEmpty());
    }

    @Test
    public void login2OnAnotherChannelClearsItAndSignsInThroughTheUi() throws Exception {
        TestSupport.loginQq(game);
        // Storing "wx" makes the saved channel disagree with the QQ request.
        SharedUtil.getInstance(game).setLoginSuccessChannel("wx");
        QuanoraSdk.getInstance().login2(game, YYBPlatform.QQ, login);
        // Checked before waiting, because login2 must clear the channel before the new sign-in
        // completes.
        assertEquals("", SharedUtil.getInstance(game).getLoginSuccessChannel());
        TestSupport.await(loggedIn());
        // The last recorded YSDK call must be a QQ login, and success stores "qq" again.
        assertTrue(TestSupport.ysdkCalls().get(TestSupport.ysdkCalls().size() - 1).startsWith("login QQ"));
        assertEquals("qq", SharedUtil.getInstance(game).getLoginSuccessChannel());
    }

    @Test
    public void ysdkFailureFlagsReachTheLoginListener() {
        QuanoraSdk.getInstance().login(game, login);
        // Two flags expect a specific toast and two expect none, yet every flag must reach onFail
        // exactly once with the same code.
        int[] flags = {2000, 2001, 1001, 9999};
        String[] toasts = {"未安装微信", "当前版本微信不支持该功能", null, null};
        for (int i = 0; i < flags.length; i++) {
            ShadowToast.reset();
            // Reset per flag so that each assertion sees only this flag's callback.
            login.failCode = 0;
            login.fails = 0;
            UserLoginRet ret = new UserLoginRet();
            ret.flag = flags[i];
            // Drives the login-notify callback directly with a result that carries only the flag,
            // with no real sign-in.
            YSDKCallback.getInstance(null, null, null).OnLoginNotify(ret);
            assertEquals(1010000, login.failCode);
            assertEquals(1, login.fails);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // No flag may produce a user.
        assertNull(login.user);
    }

    @Test
    public void logOutLogsOutOfYsdkAndReportsSuccess() throws Exception {
        TestSupport.loginQq(game);
        final boolean[] done = new boolean[1];
        QuanoraSdk.getInstance().setLogoutListener(new LogoutListener() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onFail(UserCode code, String codeMsg) {
            }
        });
        QuanoraSdk.getInstance().logOut();
        // Checked right after logOut, with no wait, so onSuccess must already have run.
        assertTrue(done[0]);
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        // After logout, YSDK's login record must no longer carry flag 0.
        assertTrue(record.flag != 0);
    }

    private Callable<Boolean> loggedIn() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return login.user != null;
            }
        };
    }
}
