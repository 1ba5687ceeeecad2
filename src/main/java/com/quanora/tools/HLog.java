/*
 * Thin wrappers over android.util.Log that use the "Quanora" tag unless one is given. Only the d
 * methods check QuanoraService's debug flag; i, s and e always log, and s writes at debug level.
 */
package com.quanora.tools;

import android.util.Log;

import com.quanora.global.QuanoraService;

/**
 * Debug log
 * 
 * 
 */
public class HLog {

	public static String Tag = "Quanora";
	
	public static void d(String log) {

		if (QuanoraService.getInstance().isDebug()) {
			Log.d(Tag, log);
		}
	}

	public static void d(String tab, String log) {

		if (QuanoraService.getInstance().isDebug()) {
			Log.d(tab, log);
		}
	}

    public static void i(String log) {

            Log.i(Tag, log);

    }

    public static void i(String Tag, String log) {

        Log.i(Tag, log);

}
    public static void s(String log) {

            Log.d(Tag, log);

    }
    
    public static void e(String log) {

            // The "--->" prefix is added only in this one-argument form.
            Log.e(Tag, "--->"+log);
    }

    public static void e(String Tag, String log) {

        Log.e(Tag, log);
        
    }


}
