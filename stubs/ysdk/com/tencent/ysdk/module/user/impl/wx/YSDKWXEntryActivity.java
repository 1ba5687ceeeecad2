/* Stand-in for Tencent YSDK, the host's sign-in and billing SDK (not served by any registry); written from its callers in com.quanora. */
package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.ysdk.api.YSDKApi;

/** WeChat's callback activity: hands its intent to YSDK and finishes. */
public class YSDKWXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YSDKApi.handleIntent(getIntent());
        finish();
    }
}
