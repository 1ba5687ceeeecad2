package com.tencent.tmgp.wydzhy.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

/**
 * 微信回调WXEntryActivity
 */
public class WXEntryActivity extends YSDKWXEntryActivity {
}
