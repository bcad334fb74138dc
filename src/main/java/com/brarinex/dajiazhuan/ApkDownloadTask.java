/*
 * Downloads an update APK on a background thread into a fixed file on external storage, verifies
 * it and hands it to the activity for installation. onPreExecute takes a partial wake lock and
 * shows the activity's downloadDialog. doInBackground streams the response to apkPath and
 * publishes percent progress. onPostExecute releases the lock, dismisses the dialog, then shows an
 * error toast or calls installApk before finishing the activity. MainActivity.downloadDialog must
 * already exist when execute is called.
 */
package com.brarinex.dajiazhuan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import java.util.Arrays;

class ApkDownloadTask extends AsyncTask<String, Integer, String> {

	final MainActivity activity;
	private final Context context;
	private PowerManager.WakeLock wakeLock;
	private final String apkPath;

	public ApkDownloadTask(MainActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		// The path is built once so that downloadApk writes and onDownloadComplete reads the same
		// file; FileOutputStream truncates it on each new download.
		apkPath = String.format("%s/%s.apk", android.os.Environment.getExternalStorageDirectory(), "aa");
	}

	/**
	 * Returns null on success or cancellation and an error description otherwise; only the first
	 * URL argument is used.
	 */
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
				return "Server returned HTTP " + connection.getResponseCode() + " "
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
					// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so this
					// null never reaches onDownloadComplete.
					return null;
				}
				// total is a long, so total * 100 cannot overflow past about 21 MB; for example,
				// after 4096 of 8000 bytes the published value is 4096 * 100 / 8000 = 51.
				total += count;
				// publishing the progress....
				if (fileLength > 0) // only if total length is known
					publishProgress((int) (total * 100 / fileLength));
				output.write(data, 0, count);
			}
		} catch (Exception e) {
			// Any failure, such as a malformed URL or a write error, becomes the text shown in the
			// error toast.
			return e.toString();
		} finally {
			// Close errors are ignored so they cannot replace the result already chosen above.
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
		return null;
	}

	/**
	 * Runs on the UI thread. A null result still fails unless the file is signed like the running
	 * app, so installApk only ever receives a matching APK. The activity is finished on every
	 * path.
	 */
	protected void onDownloadComplete(String result) {
		wakeLock.release();
		activity.downloadDialog.dismiss();
		File apk = new File(apkPath);
		if (result == null && !isSignedLikeThisApp(apk))
			result = "package signature mismatch";
		if (result != null)
			Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
		else
			activity.installApk(apk);
		activity.finish();
	}

	/**
	 * True only when the archive parses, has at least one signature, declares this app's package
	 * name, and its signature array equals this app's element by element, in order.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0)
				return false;
			PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return context.getPackageName().equals(archive.packageName)
					&& Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The first update switches the dialog from indeterminate to a 0–100 bar, because progress is
	 * published as a percentage.
	 */
	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		activity.downloadDialog.setIndeterminate(false);
		activity.downloadDialog.setMax(100);
		activity.downloadDialog.setProgress(progress[0]);
	}

	@Override
	protected String doInBackground(String... sUrl) {
		return downloadApk(sUrl);
	}

	@Override
	protected void onPostExecute(String result) {
		onDownloadComplete(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// Keeps the CPU running with the screen off during the download; the lock is released in
		// onDownloadComplete.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
		wakeLock.acquire();
		activity.downloadDialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		updateProgress(progress);
	}
}
