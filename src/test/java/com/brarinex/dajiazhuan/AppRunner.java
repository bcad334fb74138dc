package com.brarinex.dajiazhuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brarinex.dajiazhuan.domain.User;
import com.brarinex.util.UserStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.brarinex.stub.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as a device would: installed with its permissions, storage mounted, the servers' stand-ins up. */
public class AppRunner {

	public static Context install() throws Exception {
		AppServer.start();
		Context context = RuntimeEnvironment.getApplication();
		String[] permissions = context.getPackageManager().getPackageInfo(context.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("860000000000001");
		shadowOf(phone).setSubscriberId("460000000000001");
		// A new process starts with no user in memory.
		ReflectionHelpers.setStaticField(UserStore.class, "cachedUser", null);
		return context;
	}

	/** Installs the app with a user made at the server, saved as the app keeps it. */
	public static User signIn() throws Exception {
		Context context = install();
		String[] made = AppServer.start().newUser();
		User user = new User();
		user.setQid(made[0]);
		user.setToken(made[1]);
		UserStore.saveUser(user, context);
		return user;
	}

	/** Starts the launcher's activity from the launcher's intent. */
	@SuppressWarnings("unchecked")
	public static Activity launch() throws Exception {
		Context context = install();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** Starts the activity from this intent and lets what it asks for reach the screen. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** MainActivity with the tab at this index chosen (Robolectric's TabHost keeps no tab views to tap). */
	public static ActivityController<MainActivity> tab(int index) throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(index);
		settle();
		return main;
	}

	/** The tab at this index of the screen's page indicator. */
	public static View pageTab(Activity activity, int index) {
		return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(index);
	}

	/** Taps the activity list's row at this position (the channels tab's second page) and starts the screen it names. */
	public static <T extends Activity> T activityRow(int position, Class<T> type) throws Exception {
		MainActivity main = tab(1).get();
		pageTab(main, 1).performClick();
		shadowOf((ListView) main.findViewById(R.id.activityList)).performItemClick(position);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	/** Lets the requests started, and those their answers start, end and reach the screen. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 3; i++) {
			ShadowLooper.idleMainLooper();
			final CountDownLatch done = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
				public void run() {
					done.countDown();
				}
			});
			done.await(30, TimeUnit.SECONDS);
		}
		ShadowLooper.idleMainLooper();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	public static File screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
