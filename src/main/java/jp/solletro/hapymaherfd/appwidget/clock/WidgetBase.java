/*
 * Home screen widget provider shared by both widget sizes. Each update starts MainService, and the
 * service is stopped only once neither size has a widget left. The other lifecycle events only
 * log.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class WidgetBase extends AppWidgetProvider {
	
	/**
	 * Sizes whose remaining widgets keep the service running; onDisabled checks each of them.
	 */
	final Class<?>[] widget_class_list = new Class<?>[] {
			Widget2x2.class, Widget4x4.class
	};

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		Log.d(WidgetBase.class.toString(), "onEnabled");
	}
	
	@Override
	public void onUpdate(Context context,
			AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Log.d(WidgetBase.class.toString(), "onUpdate");
		// Runs on every update; starting a service that is already running delivers the intent to
		// the same instance.
		context.startService(new Intent(context, MainService.class));
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Log.d(WidgetBase.class.toString(), "onDeleted");
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		Log.d(WidgetBase.class.toString(), "onDisabled");
		super.onDisabled(context);
		// Called when no widget of this provider remains; the service stops only when no widget of
		// the other size remains either.
		for (Class<?> i : widget_class_list) {
			// For example, removing the last 2x2 widget while a 4x4 widget remains returns here,
			// and the service keeps running.
			if (AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, i)).length > 0) {
				return;
			}
		}
		context.stopService(new Intent(context, MainService.class));
	}
}
