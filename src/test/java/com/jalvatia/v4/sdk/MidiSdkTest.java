package com.jalvatia.v4.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.brarinex.dajiazhuan.cpa.MidiUserActivity;
import com.jalvatia.v4.core.ContextHolder;
import com.jalvatia.v4.core.DownloadItem;
import com.jalvatia.v4.core.ServiceManager;
import com.jalvatia.v4.core.ServiceProxy;
import com.jalvatia.v4.net.DownloadCallback;
import com.jalvatia.v4.net.DownloadTask;
import com.jalvatia.v4.queue.PendingCommandQueue;
import com.jalvatia.v4.util.Prefs;

import midi.MidiServer;

@RunWith(RobolectricTestRunner.class)
public class MidiSdkTest {

	private Application app;
	private File root;
	private final List<Object> results = new ArrayList<Object>();

	@Before
	public void setUp() throws Exception {
		// the SDK's singletons outlive a test: start each one afresh
		for (Class<?> c : new Class<?>[] { ServiceManager.class, ServiceProxy.class, PendingCommandQueue.class, DownloadTask.class })
			ReflectionHelpers.setStaticField(c, "instance", null);
		((List<?>) ReflectionHelpers.getStaticField(DownloadTask.class, "queue")).clear();
		app = RuntimeEnvironment.getApplication();
		root = MidiServer.start();
	}

	private void serveService(String content) throws Exception {
		new File(root, "sdk").mkdirs();
		Files.write(new File(root, "sdk/service.jar").toPath(), content.getBytes("UTF-8"));
	}

	private void setNetwork(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	private static void finishDownloads() throws InterruptedException {
		for (int i = 0; i < 400 && DownloadTask.getInstance().isRunning(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static List<String> calls() {
		List<String> names = new ArrayList<String>();
		for (Object[] call : ServiceProxy.getInstance().calls) names.add((String) call[0]);
		return names;
	}

	private static Object[] call(String name) {
		Object[] found = null;
		for (Object[] call : ServiceProxy.getInstance().calls) if (call[0].equals(name)) found = call;
		return found;
	}

	@Test
	public void startFetchesServiceThenStartsProxyWithSettingsAndPort() throws Exception {
		serveService("service v1");
		SdkFacade.start(app, "key1", "token1");
		assertSame(app, ContextHolder.getInstance().getContext());
		assertEquals("key1", Prefs.getAppKey(app));
		assertEquals("token1", Prefs.getToken(app));
		assertFalse(ServiceManager.getInstance().isServiceRunning());
		assertTrue(calls().isEmpty());

		finishDownloads();
		assertTrue(ServiceManager.getInstance().isServiceRunning());
		assertEquals("service v1", new String(Files.readAllBytes(new File(app.getFilesDir(), "jalvatia_service.jar").toPath()), "UTF-8"));
		assertEquals("[applySettings, setPort, start]", calls().toString());
		assertEquals("token1", ((Map<?, ?>) call("applySettings")[1]).get("token"));
		assertEquals(8083, call("setPort")[1]);
		assertArrayEquals(new Object[] { "start", app, "key1", "token1", false }, call("start"));
	}

	@Test
	public void commandsWaitForServiceThenGoStraightToIt() throws Exception {
		setNetwork(false);
		SdkFacade.start(app, "key2", "token2");
		SdkFacade.release(app, "old");
		assertEquals("old", Prefs.getReleasedToken(app));
		ObjectCallback object = new ObjectCallback() {};
		assertFalse(SdkFacade.registerObject(object));

		setNetwork(true);
		serveService("service v2");
		IntCallback callback = new IntCallback() {};
		SdkFacade.sendEvent("opened");
		assertTrue(SdkFacade.postWithCallback(7, callback));
		assertTrue(SdkFacade.unregisterName("offers"));
		assertTrue(calls().isEmpty());

		finishDownloads();
		assertEquals("[applySettings, setPort, start, sendEvent, postWithCallback, unregisterName]", calls().toString());
		assertArrayEquals(new Object[] { "postWithCallback", 7, callback }, call("postWithCallback"));
		assertEquals("opened", call("sendEvent")[1]);

		assertTrue(SdkFacade.cancelKey("k"));
		SdkFacade.release(app, "token2");
		assertEquals("token2", Prefs.getReleasedToken(app));
		assertArrayEquals(new Object[] { "release", app, "token2" }, call("release"));
		assertEquals("[cancelKey, release]", calls().subList(6, 8).toString());
	}

	@Test
	public void midiUserActivityLifecycleReachesProxy() {
		Bundle saved = new Bundle();
		saved.putString("page", "offers");
		ActivityController<MidiUserActivity> controller = Robolectric.buildActivity(MidiUserActivity.class).setup(saved);
		MidiUserActivity activity = controller.get();
		assertSame(activity, call("onCreate")[1]);
		assertSame(saved, call("onRestoreInstanceState")[1]);

		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		activity.dispatchKeyEvent(key);
		assertArrayEquals(new Object[] { "onKeyDown", KeyEvent.KEYCODE_MENU, key }, call("onKeyDown"));

		Bundle out = new Bundle();
		controller.pause().saveInstanceState(out).stop().destroy();
		assertSame(out, call("onSaveInstanceState")[1]);
		assertTrue(calls().contains("onDestroy"));
	}

	@Test
	public void downloadTaskSavesOnceQueuedAndAnswersCallback() throws Exception {
		serveService("file body");
		DownloadCallback callback = new DownloadCallback() {
			@Override
			public void onComplete(Boolean success, DownloadItem item) {
				results.add(item.getFile().getName() + "=" + success);
			}
		};
		File dir = app.getFilesDir();
		DownloadItem served = new DownloadItem("http://midi.example:8083/sdk/service.jar", new File(dir, "a"));
		DownloadItem missing = new DownloadItem("http://midi.example:8083/sdk/none.jar", new File(dir, "b"));
		assertTrue(DownloadTask.getInstance().enqueue(app, served, callback));
		assertFalse(DownloadTask.getInstance().enqueue(app, missing, callback));
		assertFalse(DownloadTask.getInstance().enqueue(app, missing, callback));
		finishDownloads();
		assertEquals("[a=true, b=false]", results.toString());
		assertEquals("file body", new String(Files.readAllBytes(new File(dir, "a").toPath()), "UTF-8"));

		setNetwork(false);
		assertFalse(DownloadTask.getInstance().enqueue(app, new DownloadItem("http://midi.example:8083/sdk/service.jar", new File(dir, "c")), callback));
		assertEquals("[a=true, b=false, c=false]", results.toString());
	}
}
