package com.jalvatia.v4.core;

import android.content.Context;

import java.io.File;

import com.jalvatia.v4.net.DownloadCallback;
import com.jalvatia.v4.net.DownloadTask;
import com.jalvatia.v4.queue.PendingCommandQueue;
import com.jalvatia.v4.sdk.SdkFacade;
import com.jalvatia.v4.util.NetConfig;
import com.jalvatia.v4.util.Prefs;

/**
 * 管理服务：服务文件的下载、是否可以启动、是否在运行
 */
public class ServiceManager {

	private static final long UPDATE_INTERVAL = 24 * 60 * 60 * 1000L;
	private static ServiceManager instance = null;
	private File file = null;
	private boolean running = false;

	public static synchronized ServiceManager getInstance() {
		if (instance == null) instance = new ServiceManager();
		return instance;
	}

	/** 服务文件在应用的files目录下 */
	public void init() {
		file = new File(ContextHolder.getInstance().getContext().getFilesDir(), "jalvatia_service.jar");
	}

	/** 服务文件已经下载 */
	public boolean isConfigured() {
		return file != null && file.length() > 0;
	}

	public boolean isServiceRunning() {
		return running;
	}

	/** 当前token没有被release过才可以启动 */
	public boolean canStart() {
		Context context = ContextHolder.getInstance().getContext();
		String token = Prefs.getToken(context);
		return token == null || !token.equals(Prefs.getReleasedToken(context));
	}

	public void prepareStart() {
		running = true;
	}

	/** 服务文件超过一天需要重新下载 */
	public boolean needsStartService() {
		return isConfigured() && System.currentTimeMillis() - file.lastModified() > UPDATE_INTERVAL;
	}

	/** 下载服务文件，下载好后用保存的appkey和token启动服务，再把等待的命令交给它 */
	public void startService() {
		final Context context = ContextHolder.getInstance().getContext();
		DownloadTask.getInstance().enqueue(context, new DownloadItem(NetConfig.SERVICE_URL, file), new DownloadCallback() {
			@Override
			public void onComplete(Boolean success, DownloadItem item) {
				if (success && isConfigured()) {
					SdkFacade.start(context, Prefs.getAppKey(context), Prefs.getToken(context));
					if (running) PendingCommandQueue.getInstance().flush();
				}
			}
		});
	}
}
