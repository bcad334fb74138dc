/*
 * Downloads an APK on a background thread into external storage, reports percent progress to the
 * activity's web page, and on success passes the file to the activity's installer. AsyncTask calls
 * doInBackground, onProgressUpdate and onPostExecute, which hand off to downloadApk,
 * onDownloadProgress and finishDownload. A partial wake lock is taken in onPreExecute and released
 * in finishDownload. Failures are returned as strings rather than thrown; a null result means
 * success.
 */
package com.brarinex.mgc;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * download task
 * 
 */
class ApkDownloadTask extends AsyncTask<String, Integer, String> {
	private final Context context;
	private final String apkPath;
	private PowerManager.WakeLock wakeLock;
	final MGCAppListActivity activity;

	/**
	 * need an activity context
	 */
	public ApkDownloadTask(MGCAppListActivity activity, Context context, String apkName) {
		this.activity = activity;

		this.context = context;
		this.apkPath = String.format("%s/%s.apk", android.os.Environment.getExternalStorageDirectory(), apkName);
	}

	protected String downloadApk(String... sUrl) {
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;

		try {
			URL url = new URL(sUrl[0]);
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();

			// A non-200 reply ends the task with a message string, which finishDownload shows as a
			// toast.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "Server returned HTTP " + connection.getResponseCode()
						+ " " + connection.getResponseMessage();
			}

			// This is -1 when the server sends no length, and then no progress is published.
			int fileLength = connection.getContentLength();
			input = connection.getInputStream();
			output = new FileOutputStream(apkPath);

			byte data[] = new byte[4096];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				// Checked once per 4096-byte chunk, so cancelling takes effect at the next read.
				if (isCancelled()) {
					input.close();
					return null;
				}
				total += count;
				if (fileLength > 0)
					publishProgress((int) (total * 100 / fileLength));
				output.write(data, 0, count);
			}
		} catch (Exception e) {
			// Any exception becomes its toString text, and the finally block still closes the
			// streams and disconnects.
			return e.toString();
		} finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException ignored) {
			}

			if (connection != null) {
				connection.disconnect();
			}
		}

		return null;
	}

	/**
	 * A null response means the file was written completely, so it goes to installation; any text
	 * is shown as an error.
	 */
	protected void finishDownload(String response) {
		wakeLock.release();
	
		if (response != null) {
			Toast.makeText(context, "Download error: " + response,
					Toast.LENGTH_LONG).show();
		} else {
			activity.installApk(new File(apkPath));
		}
	}

	protected void onDownloadProgress(Integer... values) {
		super.onProgressUpdate(values);
	
		// Calls the page's JavaScript update function with the callback id from download or sign
		// and the percent; the id is inserted unquoted, exactly as received.
		activity.webView.loadUrl("javascript:update("+activity.callbackId+","+values[0]+")");
	}

	@Override
	protected String doInBackground(String... params) {
		return downloadApk(params);
	}

	@Override
	protected void onPostExecute(String result) {
		finishDownload(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				getClass().getName());
		wakeLock.acquire();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onDownloadProgress(values);
	}

}
