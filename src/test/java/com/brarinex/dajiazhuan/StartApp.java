package com.brarinex.dajiazhuan;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: `mvn -q test -Dtest=StartApp` launches the app as its launcher does and shows its first screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity activity = AppRunner.launch();
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		for (String text : AppRunner.texts(activity.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		System.out.println("Screenshot: " + AppRunner.screenshot(activity, "start").getAbsolutePath());
	}
}
