package com.solretix.android.offers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashSet;

/** Downloads an ad's APK and hands it to the installer. */
class DownloadTask extends AsyncTask<String, Void, File> {
	private static final HashSet downloading = new HashSet();

	private final Context context;
	private final AdInfo ad;
	private ItemCallback callback;

	DownloadTask(Context context, AdInfo ad) {
		this.context = context.getApplicationContext();
		this.ad = ad;
		downloading.add(ad.getAdId());
	}

	static boolean isDownloading(String adId) {
		return downloading.contains(adId);
	}

	void setCallback(ItemCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		callback.startDownload(ad.getUrl(), ad);
	}

	@Override
	protected File doInBackground(String... urls) {
		try {
			File file = new File(context.getExternalFilesDir(null),
					ad.getPackageName() + ".apk");
			InputStream in = new URL(urls[0]).openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file) {
		downloading.remove(ad.getAdId());
		if (file != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
