/*
 * Produces two screenshots. It draws MainActivity's decor view into an ARGB bitmap, then places a
 * widget through WidgetHost, destroys the service that drew it and saves the widget's clock
 * bitmap; both images are saved through write.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric is the host. Opens MainActivity as a launcher does, places a 2x2 widget as
 * a home screen does, runs MainService from the provider's intent and writes what a user sees to
 * target/launch/main.png and target/launch/widget.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View screen = main.getWindow().getDecorView();
		// setup() has already laid out the window, so its size is known; a zero width or height
		// would make createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		write(shot, "main.png");

		// The bitmap already handed to the widget remains after the service is destroyed.
		WidgetHost.placeWidget().destroy();
		write(WidgetHost.clockBitmap(), "widget.png");
	}

	static void write(Bitmap bitmap, String name) throws Exception {
		File file = new File("target/launch", name);
		// The folder lies under the working directory. The result of mkdirs is ignored, so a
		// failure shows up as an exception from FileOutputStream.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file.getAbsolutePath());
	}
}
