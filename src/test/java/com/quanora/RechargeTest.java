/*
 * Drives QuanoraSdk.recharge through both of its routes with PaymentServer as the HTTP proxy. The
 * YSDK route checks the balance and calls YSDK recharge. The web route, chosen with pay switch 1,
 * generates an order and starts PayWebViewActivity, whose back actions check the order.
 * server.requests() lists the requests in arrival order, and the tests index into it to prove the
 * sequence. setUp resets YSDK to unpaid, and tearDown lets the five-second guard expire before the
 * next test.
 */
package com.quanora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.quanora.global.QuanoraService;
import com.quanora.pay.PayWebViewActivity;
import com.quanora.sdk.QuanoraSdk;
import com.quanora.tools.ResourceUtil;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.Callable;

import stub.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private PaymentServer server;
    private Activity game;
    /**
     * A shared listener: result holds the text the tests compare, and done() turns its arrival
     * into a wait condition.
     */
    private final TestSupport.Pay pay = new TestSupport.Pay();

    @Before
    public void setUp() throws Exception {
        server = new PaymentServer(TestSupport.APP_KEY);
        server.useAsHttpProxy();
        game = TestSupport.startGame();
        // Every test starts with YSDK reporting unpaid; the paid tests turn on both YSDK and the
        // server.
        YSDKApi.setPaid(false);
    }

    @After
    public void tearDown() {
        // lets YybSDK's 5-second PAY_CHECK guard run out before the next test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        server.stop();
    }

    @Test
    public void ysdkRouteUnpaidFailsAfterTheBalanceCheckAndTheYsdkRecharge() throws Exception {
        TestSupport.loginQq(game);
        QuanoraSdk.getInstance().recharge(game, "7", "server 7", "role", "6.5", "ext", pay);
        TestSupport.await(pay.done());
        assertEquals("PAY_STATAS_CODE_CANCEL 取消支付", pay.result);
        // 6.5 at PayInfo's ratio of 10 gives saveValue=65, and zoneId matches the first argument,
        // "7".
        assertTrue(TestSupport.ysdkCalls().contains("recharge zoneId=7 saveValue=65"));
        // The balance check must be the second request the server sees, and an unpaid run never
        // reaches the pay action.
        assertTrue(server.requests().get(1).startsWith("/v2/yyb/balance "));
        assertFalse(server.requests().toString().contains("/v2/yyb/pay "));
    }

    @Test
    public void ysdkRoutePaidGoesOnToThePayActionAndSucceeds() throws Exception {
        YSDKApi.setPaid(true);
        server.setPaid(true);
        TestSupport.loginQq(game);
        QuanoraSdk.getInstance().recharge(game, "7", "server 7", "role", "6", "ext", pay);
        TestSupport.await(pay.done());
        assertEquals("success", pay.result);
        // When paid, the pay action follows as the third request.
        assertTrue(server.requests().get(2).startsWith("/v2/yyb/pay "));
    }

    @Test
    public void aSecondBalanceCheckWithinFiveSecondsIsDropped() throws Exception {
        TestSupport.loginQq(game);
        QuanoraSdk.getInstance().recharge(game, "7", "server 7", "role", "6", "ext", pay);
        TestSupport.await(pay.done());
        // Cleared so that the dropped second attempt can be seen to leave no result.
        pay.result = null;
        QuanoraSdk.getInstance().recharge(game, "7", "server 7", "role", "6", "ext", pay);
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the switch log line has appeared twice (the split then gives more
                // than two parts), which shows the second recharge got that far.
                return ShadowLog.getLogsForTag("Quanora").toString().split("switch = 0").length > 2;
            }
        });
        // Gives any request that was not dropped time to reach the server before the count is
        // taken.
        Thread.sleep(200);
        // The count must stay at three and no result may arrive, which shows the second balance
        // check was dropped.
        assertEquals(3, server.requests().size());
        assertEquals(null, pay.result);
        // Advancing the main looper's clock five seconds lets the guard expire, so the third
        // recharge's balance check goes out as request index 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        QuanoraSdk.getInstance().recharge(game, "7", "server 7", "role", "6", "ext", pay);
        TestSupport.await(pay.done());
        assertTrue(server.requests().get(4).startsWith("/v2/yyb/balance "));
    }

    @Test
    public void webRouteUnpaidFailsWhenTheBackKeyChecksTheOrder() throws Exception {
        PayWebViewActivity page = openPayPage();
        // Unpaid, the order check triggered by the back key must end in a failure.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.await(pay.done());
        assertEquals("PAY_STATAS_CODE_FAIL 订单未支付", pay.result);
        // The order check comes as the third request, after the two that opened the page.
        assertTrue(server.requests().get(2).startsWith("/pay/orders/check "));
    }

    @Test
    public void webRoutePaidSucceedsWhenTheBackControlChecksTheOrder() throws Exception {
        server.setPaid(true);
        PayWebViewActivity page = openPayPage();
        // The on-screen back control must also check the order and then finish the page.
        page.findViewById(ResourceUtil.getId(page, "strategy_layout_back")).performClick();
        TestSupport.await(pay.done());
        assertEquals("success", pay.result);
        assertTrue(page.isFinishing());
    }

    @Test
    public void rechargeBeforeLoginFailsWithoutARequest() {
        // With no stored user, recharge must fail at once: the result is checked without waiting,
        // and the server sees no request.
        QuanoraService.getInstance().setYybUserInfo(null);
        QuanoraSdk.getInstance().recharge(game, "7", "server 7", "role", "6", "ext", pay);
        assertEquals("PAY_STATAS_CODE_FAIL 登陆信息无效", pay.result);
        assertTrue(server.requests().isEmpty());
    }

    /** Recharges with the server's switch on and opens the pay page that the SDK starts. */
    private PayWebViewActivity openPayPage() throws Exception {
        // Switch 1 sends the recharge down the web route.
        server.setPaySwitch(1);
        TestSupport.loginQq(game);
        QuanoraSdk.getInstance().recharge(game, "7", "server 7", "role", "6", "ext", pay);
        final Intent[] started = new Intent[1];
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity consumes the Intent, so it is saved on the pass that
                // finds it.
                started[0] = shadowOf(game).getNextStartedActivity();
                return started[0] != null;
            }
        });
        String orderNum = started[0].getStringExtra("orderId");
        assertTrue(server.requests().get(1).startsWith("/pay/orders/pfgenerate "));
        // The page URL must end with the generated order number, which ties the page to the order
        // request just before it.
        assertTrue(started[0].getStringExtra("url").endsWith("/pay/page?OrderNum=" + orderNum));
        // Robolectric does not launch started Activities, so the page is built from the captured
        // Intent and set up through resume.
        return Robolectric.buildActivity(PayWebViewActivity.class, started[0]).setup().get();
    }
}
