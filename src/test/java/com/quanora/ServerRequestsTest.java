/*
 * Sends the SDK's network calls to stub.PaymentServer, which setUp installs as the JVM's HTTP
 * proxy so the SDK's requests reach the loopback server. Each test starts a game, fires requests
 * and polls with TestSupport.await until the listener, or the SDK's log, shows an answer. Answer
 * records what an ApiRequestListener gets, and its and() joins two such records into one wait
 * condition.
 */
package com.quanora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quanora.global.QuanoraService;
import com.quanora.model.ResponBaseData;
import com.quanora.model.YYBUserInfo;
import com.quanora.net.ApiRequestListener;
import com.quanora.net.NetCode;
import com.quanora.sdk.QuanoraInterface;
import com.quanora.sdk.QuanoraSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import stub.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
    private PaymentServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // The server checks signs with the same APP_KEY that startGame passes to init, so requests
        // signed by the SDK match unless a test changes the key.
        server = new PaymentServer(TestSupport.APP_KEY);
        // The proxy is set before the game starts, so requests sent from then on go to this
        // server.
        server.useAsHttpProxy();
        game = TestSupport.startGame();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startInitAndLoginVerifyGetTheParsedAnswer() throws Exception {
        TestSupport.loginQq(game);
        Answer init = new Answer();
        Answer verify = new Answer();
        QuanoraInterface.get().startInit(game, init);
        QuanoraInterface.get().loginVerify(verify);
        // Waits until both listeners have answered, in either order.
        TestSupport.await(init.and(verify));
        assertEquals(200, ((ResponBaseData) init.response).getCode());
        assertEquals(200, ((ResponBaseData) verify.response).getCode());
    }

    @Test
    public void aRequestSignedWithAnotherKeyGetsTheSignError() throws Exception {
        // Changing the key after startGame makes the SDK sign with a key the server was not
        // started with, so its answer is NetCode.CODE_SIGN_ERROR, which must arrive through
        // onError.
        QuanoraService.getInstance().setAppKey("another-key");
        Answer init = new Answer();
        QuanoraInterface.get().startInit(game, init);
        // Joining init with itself waits for this one answer.
        TestSupport.await(init.and(init));
        assertEquals(NetCode.CODE_SIGN_ERROR, init.code);
    }

    @Test
    public void submitGameDataPostsTheOpenIdAndLogsTheSuccess() throws Exception {
        YYBUserInfo user = TestSupport.loginQq(game);
        QuanoraSdk.getInstance().submitGameData("7", "server 7", "42", "role");
        // submitGameData takes no listener, so the test waits for the SDK's log line under
        // "Quanora"; the text must match exactly, spelling and trailing space included.
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Quanora")) {
                    if (item.msg.equals("submit user info resutl success ")) {
                        return true;
                    }
                }
                return false;
            }
        });
        String request = server.requests().get(0);
        // The first recorded request must be this one, so login must not reach the server; each
        // entry is the path, a space and the parsed form map.
        assertTrue(request, request.startsWith("/v2/platform/insertaccount "));
        assertTrue(request, request.contains("\"UserId\":\"" + user.getOpenId() + "\""));
    }

    /** Records what an ApiRequestListener receives. */
    static class Answer implements ApiRequestListener {
        /**
         * Null here together with a code of 0 means no answer yet.
         */
        Object response;
        int code;

        public void onSuccess(Object contentEntity) {
            response = contentEntity;
        }

        public void onError(int errorCode, String message) {
            code = errorCode;
        }

        Callable<Boolean> and(final Answer other) {
            return new Callable<Boolean>() {
                public Boolean call() {
                    // True once both records have an answer; an onSuccess with null or an onError
                    // with code 0 still counts as no answer.
                    return (response != null || code != 0) && (other.response != null || other.code != 0);
                }
            };
        }
    }
}
