/*
 * Stand-in for the Valvobex SDK's logger, which can't be had here: writes to android.util.Log.
 */
package com.valvobex.utils;

import android.util.Log;

public class ValvobexLogger {

	public static final String TAG = "Valvobex";

	public static void d(String message) {
		Log.d(TAG, message);
	}
}
