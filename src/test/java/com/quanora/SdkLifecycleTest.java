package com.quanora;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quanora.listener.InitListener;
import com.quanora.sdk.QuanoraSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SdkLifecycleTest {

    @Test
    public void initThenCreateActivityReportsSuccessAndHandsTheActivityToYsdk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicBoolean success = new AtomicBoolean();
        QuanoraSdk.getInstance().init(activity, 1001, "key", QuanoraSdk.LANDSCAPE, new InitListener() {
            public void onSuccess() {
                success.set(true);
            }

            public void onFail(int errorCode, String message) {
            }
        });
        QuanoraSdk.getInstance().createActivity(activity);
        assertTrue(success.get());
        assertTrue(TestSupport.ysdkCalls().contains("onCreate Activity"));
    }
}
