/*
 * Forwards debug messages to android.util.Log only when setDebugale has found the app flagged
 * debuggable; before that call, messages are dropped.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Log {
	static boolean debugable = false;
	static void setDebugale(Context context) {
		debugable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0; 
	}

	static void d(String tag, String msg) {
		if (debugable) {
			android.util.Log.d(tag, msg);
		}
	}
}
