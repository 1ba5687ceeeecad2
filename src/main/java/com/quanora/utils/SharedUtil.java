/*
 * Persists two channel strings in a private preferences file through a lazily created singleton.
 * One is the channel the user last chose to log in with. The other is the channel recorded for the
 * last successful login, which YybSDK compares against the tapped platform to decide on automatic
 * login.
 */
package com.quanora.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {

    private static SharedUtil sharedUtil;
    private static SharedPreferences preferences;
    private static Object[] lock = new Object[0];

    /**
     * 获取SharedUtil的实例对象
     *
     * @param context 上下文对象
     * @return SharedUtil实例
     */
    public static SharedUtil getInstance(Context context) {
        // The instance and preferences are rebuilt whenever either is null, and the context is
        // read only then.
        if (sharedUtil == null || preferences ==null) {
            synchronized (lock) {
                sharedUtil = new SharedUtil();
                preferences = context.getSharedPreferences("haoyutencentChannel",
                        Context.MODE_PRIVATE);
            }
        }
        return sharedUtil;
    }


    public void setLoginChannel(String channelName){
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString("haoyuchannel", channelName);
    	// commit writes synchronously, so a following getter sees the new value.
    	editor.commit();
    }
    
    public String getLoginChannel(){
    	// Returns an empty string when nothing has been stored.
    	return preferences.getString("haoyuchannel", "");
    }
    
    public void setLoginSuccessChannel(String channelName){
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString("haoyuchannelSuccess", channelName);
    	editor.commit();
    }
    
    public String getLoginSuccessChannel(){
    	return preferences.getString("haoyuchannelSuccess", "");
    }
}
