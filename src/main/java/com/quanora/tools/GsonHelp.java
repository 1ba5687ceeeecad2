/*
 * Lazily creates one shared Gson and returns it, with the lock on obj keeping concurrent first
 * calls from building two.
 */
package com.quanora.tools;

import com.google.gson.Gson;

public class GsonHelp {
	
	static Object obj = new Object();
	private static Gson mGson;
	
	public static Gson getGson(){		
		synchronized (obj) {
			if(mGson == null){
				mGson = new Gson();
			}			
		}
		
		return mGson;
	}
	
}
