/*
 * Downloads an APK from the first URL argument into a fixed file, then asks AppDetailActivity to
 * install it. onPreExecute takes a partial wake lock and shows the activity's progress dialog. The
 * background step streams the response body to disk and publishes percentages. onPostExecute
 * releases the lock, dismisses the dialog and calls requestSignedTimes; it installs only when the
 * result is null. A non-null result is error text, which is shown in a toast.
 */
package com.brarinex.dajiazhuan.activity;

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

class DownloadApkTask extends AsyncTask<String,Integer,String>{
    final AppDetailActivity activity;
	private final Context context;
	private PowerManager.WakeLock wakeLock;

	private final String apkPath;

	public DownloadApkTask(AppDetailActivity activity,Context context) {
		this.activity = activity;
		this.context = context;		
		// getExternalFilesDir returns null when external storage is unavailable, and a path under
		// /sdcard is used then.
		File apkDir = context.getExternalFilesDir(null);
		if (apkDir != null) {
			apkPath = new File(apkDir, String.format("%s.apk", "aa")).getPath();
		} else {
			apkPath = String.format("/sdcard/%s.apk", "aa");
		}
	}
	protected String downloadApk(String... sUrl) {
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(sUrl[0]);
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			// expect HTTP 200 OK, so we don't mistakenly save error report
			// instead of the file
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// Returning a message instead of throwing lets onPostExecute treat this as a
				// failure.
				return "Server returned HTTP "
						+ connection.getResponseCode() + " "
						+ connection.getResponseMessage();
			}
			// this will be useful to display download percentage
			// might be -1: server did not report the length
			int fileLength = connection.getContentLength();
			// download the file
			input = connection.getInputStream();
			output = new FileOutputStream(apkPath);
			byte data[] = new byte[4096];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				// stop if the task was cancelled
				if (isCancelled()) {
					input.close();
					return null;
				}
				// For example, 2048 of 8192 bytes gives 2048*100/8192 = 25. The product is
				// computed as a long, so large files don't overflow before the cast.
				total += count;
				// publishing the progress....
				if (fileLength > 0) // only if total length is known
					publishProgress((int) (total * 100 / fileLength));
				output.write(data, 0, count);
			}
		} catch (Exception e) {
			return e.toString();
		} finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException ignored) {
			}
			if (connection != null)
				connection.disconnect();
		}
		// Null means the whole body was written.
		return null;
	}
    protected void onDownloadResult(String result) {
		// Runs on the UI thread after doInBackground; the lock taken in onPreExecute is released
		// first.
		wakeLock.release();
		activity.progressDialog.dismiss();
		activity.requestSignedTimes();
		if (result != null) {
			Toast.makeText(context, "Download error: " + result,
					Toast.LENGTH_LONG).show();
			return;
		}

		// start the installation of the downloaded file
		activity.installApk(new File(apkPath));
	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		// if we get here, length is known, now set indeterminate to
		// false
		activity.progressDialog.setIndeterminate(false);
		// A max of 100 matches the percentages produced in downloadApk.
		activity.progressDialog.setMax(100);
		activity.progressDialog.setProgress(progress[0]);
	}
	@Override
	protected String doInBackground(String... sUrl) {
		return downloadApk(sUrl);
	}
	@Override
	protected void onPostExecute(String result) {
		onDownloadResult(result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// take CPU lock to keep the CPU running during the download
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				getClass().getName());
		wakeLock.acquire();

		activity.progressDialog.show();
	}		
	@Override
	protected void onProgressUpdate(Integer... progress) {
		updateProgress(progress);
	}		
}
