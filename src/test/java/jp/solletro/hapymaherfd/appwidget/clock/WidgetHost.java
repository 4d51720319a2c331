/*
 * Makes Robolectric's AppWidgetManager shadow forward provider-wide updates to the widget ids
 * placed for that provider. It also gives tests helpers that place a 2x2 widget, start MainService
 * from the intent its provider sent, wait for a drawn frame and read back the clock image.
 * widget_id holds the last placed widget, so clockImage and clockBitmap always read that one.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home screen's part: Robolectric's widget host does not take updateAppWidget(ComponentName,
 * RemoteViews), which MainService calls, so it is handed on to the placed widgets here.
 */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {
	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		// Every id placed for the provider receives the same views.
		updateAppWidget(getAppWidgetIds(provider), views);
	}

	static int widget_id;

	static ShadowAppWidgetManager widgets() {
		return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
	}

	/** Places a 2x2 widget and creates MainService from the intent that its provider sent. */
	static ServiceController<MainService> placeWidget() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// createWidget runs the provider's update, and the MainService start it makes is picked up
		// below as the next started service.
		widget_id = widgets().createWidget(Widget2x2.class, R.layout.clock_widget);
		ServiceController<MainService> service = Robolectric.buildService(
				MainService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		waitFrame();
		return service;
	}

	static void waitFrame() throws InterruptedException {
		// Sleeps in real time rather than only advancing the looper clock, so checks against the
		// wall clock see that time has passed, such as an alarm set one second ahead. idle then
		// runs what was posted.
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ImageView clockImage() {
		return (ImageView) widgets().getViewFor(widget_id).findViewById(R.id.clockimage);
	}

	static Bitmap clockBitmap() {
		// The cast needs the service to have set the image as a bitmap.
		return ((BitmapDrawable) clockImage().getDrawable()).getBitmap();
	}
}
