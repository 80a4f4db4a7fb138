/*
 * Gates Android log output behind the static enabled flag and prefixes every message with ===>>>;
 * log is an alias for the info level.
 */
package com.ellelix.collaboration.utils;

import android.util.Log;

public class LogUtil {

	/**
	 * Starts on; setEnabled switches every level off or on globally.
	 */
	public static boolean enabled = true;
	
	public static void setEnabled(boolean _enbled){
		enabled = _enbled;
	}
	
	public static void logInfo(String tag,String msg){
		try{
			if(enabled){
				Log.i(tag, "===>>>"+msg);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void log(String tag,String msg){
		logInfo(tag, msg);
	}

	public static void e(String tag,String msg){
		if(enabled){
			Log.e(tag, "===>>>"+msg);
		}
	}

	public static void logWarn(String tag,String msg){
		try{
			if(enabled){
				Log.w(tag, "===>>>"+msg);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
