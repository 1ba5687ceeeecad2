package com.quanora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.quanora.global.QuanoraService;
import com.quanora.listener.InitListener;
import com.quanora.model.ErrorCode;
import com.quanora.sdk.QuanoraSdk;
import com.tencent.tmgp.wydzhy.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SdkLifecycleTest {

    @Test
    public void initThenCreateActivityReportsSuccessAndHandsTheActivityToYsdk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicBoolean success = new AtomicBoolean();
        final AtomicInteger failCode = new AtomicInteger();
        InitListener listener = new InitListener() {
            public void onSuccess() {
                success.set(true);
            }

            public void onFail(int errorCode, String message) {
                failCode.set(errorCode);
            }
        };
        // A null activity must fail at once through onFail with ErrorCode.CODE_ERROR, because
        // failCode is checked before any other call runs.
        QuanoraSdk.getInstance().init(null, 1001, "key", QuanoraSdk.LANDSCAPE, listener);
        assertEquals(ErrorCode.CODE_ERROR, failCode.get());
        QuanoraSdk.getInstance().init(activity, 1001, "key", QuanoraSdk.LANDSCAPE, listener);
        // Success is asserted only after both init and createActivity, so the test does not fix
        // which of the two reports it.
        QuanoraSdk.getInstance().createActivity(activity);
        assertTrue(success.get());
        assertEquals(1001, QuanoraService.getInstance().getAppId());
        // The list must equal the whole YSDK log, so the failed and the valid init must send
        // nothing to YSDK, and createActivity must hand the same intent over twice, around
        // setBuglyListener; "Activity" is the simple class name the stub's onCreate logs.
        assertEquals(Arrays.asList("onCreate Activity", "handleIntent " + activity.getIntent(),
                "setBuglyListener", "handleIntent " + activity.getIntent()), TestSupport.ysdkCalls());
    }

    @Test
    public void initAloneKeepsTheApplicationContextSoToastsShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the stored context first means the assertion below proves init itself stores
        // the application context, not the activity.
        QuanoraService.getInstance().setAppContext(null);
        QuanoraSdk.getInstance().init(activity, 1001, "key", QuanoraSdk.PORTRAIT, TestSupport.IGNORE_INIT);
        assertSame(activity.getApplicationContext(), QuanoraService.getInstance().getContext());
        QuanoraService.getInstance().showToast("提示");
        assertEquals("提示", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleCallsIncludingDestroyReachYsdk() {
        TestSupport.startGame();
        // Drops the calls startGame made, so the expected list holds only the seven calls below,
        // in this order.
        ShadowLog.clear();
        Intent intent = new Intent("wakeup");
        QuanoraSdk sdk = QuanoraSdk.getInstance();
        sdk.resumeActivity();
        sdk.pauseActivity();
        sdk.stopActivity();
        sdk.restartActivity();
        sdk.newIntent(intent);
        // The YSDK stub logs only the request and result codes, so the null first argument and the
        // intent don't appear in the expected "onActivityResult 1 2".
        sdk.activityResult(null, 1, 2, intent);
        sdk.destroyActivity();
        assertEquals(Arrays.asList("onResume", "onPause", "onStop", "onRestart", "handleIntent " + intent,
                "onActivityResult 1 2", "onDestroy"), TestSupport.ysdkCalls());
    }

    @Test
    public void wxEntryActivityHandsItsIntentToYsdkAndFinishes() {
        Intent intent = new Intent("wx-callback");
        // Only create() is run because the test checks what onCreate does; contains is used since
        // the log may hold calls beyond this one.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        assertTrue(TestSupport.ysdkCalls().contains("handleIntent " + activity.getIntent()));
        assertTrue(activity.isFinishing());
    }
}
