/*
 * The SDK is reached only through QuanoraSdk.getInstance(), so every callback here talks to one
 * shared object. In onCreate, init comes before createActivity, and every other override calls
 * super before the matching SDK method, so the SDK sees each stage just after Android has run it.
 * APP_ID and APP_KEY are public so PlayerRun can build its PaymentServer with the same key the
 * game sends.
 */
package com.tencent.tmgp.wydzhy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanora.listener.InitListener;
import com.quanora.sdk.QuanoraSdk;

/**
 * Example game: its Activity does the host's part of the SDK and nothing more. It inits the SDK,
 * hands itself to it and forwards its own lifecycle.
 */
public class GameActivity extends Activity {
    public static final int APP_ID = 1001;
    /**
     * PlayerRun also reads this and passes it to PaymentServer, so changing it here changes both
     * sides of the example.
     */
    public static final String APP_KEY = "example-app-key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener only prints; createActivity is called as soon as init returns, without
        // waiting for either listener method.
        QuanoraSdk.getInstance().init(this, APP_ID, APP_KEY, QuanoraSdk.LANDSCAPE, new InitListener() {
            @Override
            public void onSuccess() {
                System.out.println("[game] init success");
            }

            @Override
            public void onFail(int errorCode, String message) {
                System.out.println("[game] init failed: " + errorCode + " " + message);
            }
        });
        QuanoraSdk.getInstance().createActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QuanoraSdk.getInstance().startActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QuanoraSdk.getInstance().resumeActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QuanoraSdk.getInstance().pauseActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        QuanoraSdk.getInstance().stopActivity();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QuanoraSdk.getInstance().restartActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuanoraSdk.getInstance().destroyActivity();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QuanoraSdk.getInstance().newIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This Activity is passed along with the result, unlike newIntent, which receives only the
        // Intent.
        QuanoraSdk.getInstance().activityResult(this, requestCode, resultCode, data);
    }
}
