/*
 * Keeps the point balance in the SharedPreferences file "point_name" under "points_value" and
 * guards it with MD5 records in EventDatabase. Every local write calls saveChange, which stores a
 * hash of the new value with a timestamp. getPoints returns the stored value only when the latest
 * record matches it. A PointListen, when set, sees each add, reduce or update first and can take
 * it over. The class also holds static helpers used by the senders: MD5 hex, a short form hash,
 * form entities, HTTP posts through HttpClientHolder, and screen-width scaling.
 */
package com.brarinex.xiaomai.jfq.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.brarinex.xiaomai.jfq.db.EventDatabase;
import com.brarinex.xiaomai.jfq.util.GzipUtil;
import com.brarinex.xiaomai.jfq.util.HttpClientHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class PointManager {
	private Context context;
	/**
	 * Created by the first getInstance call, which fixes the context for good; contexts passed to
	 * later calls are ignored.
	 */
	private static PointManager instance;
	private PointListen listener;
	private EventDatabase database;

	private PointManager(Context context) {
		this.context = context;
		this.database = EventDatabase.getInstance();
	}

	public static int scaleForWidth(Context context, int base) {
		if (context != null) {
			int[] screenSize = getScreenSize(context);
			// Scales from a 720-pixel reference width. For example, base 100 on a screen 1080
			// pixels wide gives 100*1080/720 = 150, and integer division drops any fraction.
			return base * screenSize[0] / 720;
		} else
			return base;
	}

	public static PointManager getInstance(Context context) {
		if (instance == null) {
			instance = new PointManager(context);
		}
		return instance;
	}

	/**
	 * @note 读取输入流，并封装到String返回
	 * @return 返回读取到的String
	 */
	public static String readStream(InputStream inputStream) {

		// A null stream gives null. A read error is printed, and whatever bytes were read before
		// it are still returned.
		if (inputStream == null)
			return null;

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			int b;

			while ((b = inputStream.read()) != -1) {
				byteArrayOutputStream.write(b);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
		return byteArrayOutputStream.toString();
	}

	/**
	 * Returns 96 characters mixing an MD5 of appKey|timeStamp|uid with two fresh random UUIDs, so
	 * the same inputs give a different token on every call. Returns null if an exception occurs.
	 */
	public static String buildToken(String uid, String timeStamp, String appKey) {
		String rt = null;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append(appKey).append("|").append(timeStamp).append("|")
					.append(uid);
			char[] md5KeyArr = md5(sb.toString()).toCharArray();

			char[] xKeyArr = UUID.randomUUID().toString().toCharArray();
			char[] yKeyArr = UUID.randomUUID().toString().toCharArray();

			// interleave two random UUIDs with the digest, then swap the halves
			sb.setLength(0);
			// Each pass appends one character from each source, giving 3*32 = 96. The MD5 hex is
			// exactly 32 characters; only the first 32 of each 36-character UUID string are used,
			// hyphens included.
			for (int i = 0; i < 32; i++) {
				sb.append(xKeyArr[i]).append(yKeyArr[i]).append(md5KeyArr[i]);
			}

			// The two 48-character halves swap places: characters 48 to 95 come first, then 0 to
			// 47.
			if (sb.length() == 96) {
				String front = sb.substring(48, 96);
				String end = sb.substring(0, 48);
				sb.setLength(0);
				sb.append(front).append(end);
				rt = sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rt;
	}

	public static HttpEntity buildFormEntity(String info)
			throws UnsupportedEncodingException {
		List formparams = new ArrayList();
		formparams.add(new BasicNameValuePair("data", info));
		// "t" carries the shortHash of the same data string that is sent in "data".
		formparams.add(new BasicNameValuePair("t", shortHash(info)));

		return new UrlEncodedFormEntity(formparams, "UTF-8");
	}

	public static boolean postEntity(HttpEntity entity, String hostAdress)
			throws IOException {
		HttpPost httppost = new HttpPost(hostAdress);
		httppost.setEntity(entity);

		HttpClient httpclient = HttpClientHolder.getClient();
		HttpResponse response = httpclient.execute(httppost);
		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == HttpStatus.SC_OK)
			return true;
		else
			return false;
	}

	public static WindowManager getWindowManager(Context context) {
		if (context == null)
			return null;

		return (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * For non-null info, takes the MD5 hex, keeps its first 27 characters, hashes those again, and
	 * cuts the result to 27 characters.
	 */
	public static String shortHash(String info) {
		String hash = null;
		try {
			hash = info != null ? (md5(md5(info).substring(0, 27))) : "invalid";

		} catch (Exception e) {
			e.printStackTrace();
		}

		return hash.substring(0, 27);
	}

	public static String postForResponse(HttpEntity entity, String hostAddress)
			throws ClientProtocolException, IOException {
		HttpPost httppost = new HttpPost(hostAddress);
		httppost.setEntity(entity);

		HttpClient httpclient = HttpClientHolder.getClient();
		HttpResponse response = httpclient.execute(httppost);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			String retSrc = null;
			// Only the first Content-Encoding header is checked. A value containing gzip goes
			// through GzipUtil; anything else is read as is. Any status other than 200 returns
			// null.
			Header[] headers = response.getHeaders("Content-Encoding");
			if (headers.length == 0)
				retSrc = readStream(response.getEntity().getContent());
			else {
				String encoding = headers[0].getValue();
				if (encoding.contains("gzip"))
					retSrc = GzipUtil.decompress(response.getEntity()
							.getContent());
				else
					retSrc = readStream(response.getEntity().getContent());
			}
			return retSrc;
		}
		return null;
	}

	/**
	 * Returns the MD5 digest of info's default-charset bytes as 32 lowercase hex characters.
	 */
	public static String md5(String info) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		byte[] md5bytes = md5.digest(info.getBytes());
		String result = "";
		for (int i = 0; i < md5bytes.length; i++) {
			int temp = md5bytes[i] & 255;
			// Adding 256 makes each byte print as three hex digits, and dropping the first digit
			// keeps the leading zero. For example, byte 0x0a becomes 266, which is "10a", which
			// becomes "0a".
			int tempRadix = temp + 256;
			String tempStr = Integer.toString(tempRadix, 16);
			tempStr = tempStr.substring(1);
			result = result + tempStr;
		}
		return result;
	}

	public static int[] getScreenSize(Context context) {
		int screenSize[] = new int[2];
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = getWindowManager(context);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		screenSize[0] = displayMetrics.widthPixels;
		screenSize[1] = displayMetrics.heightPixels;
		return screenSize;
	}

	private static void log(String content) {
		Log.i("JFQ_JS_" + JFQManager.class.getSimpleName(), content);
	}

	/**
	 * Stores an MD5 of "bpo", the value and the millisecond timestamp, together with that
	 * timestamp. getPoints rebuilds the same string to check the balance. Returns true when
	 * insertRecord gives a non-negative row id.
	 */
	private boolean saveChange(int currentPoint) {
		Date now = new Date();
		String ts = Long.toString(now.getTime());
		String pointsHashSource = "bpo" + currentPoint + ts;
		String pointsHash = md5(pointsHashSource);
		long rowId = this.database.insertRecord(pointsHash, ts);
		return rowId >= 0;
	}

	public final int getPoints() {
		SharedPreferences sp = context.getSharedPreferences("point_name", Context.MODE_PRIVATE);
		int value = sp.getInt("points_value", 0);

		// the stored value counts only if the latest hash record matches it
		String[] pair = database.getLatestPair();
		String ts = pair[0];
		String storedHash = pair[1];
		String packageHash = md5("com.brarinex.xiaomai.jfq" + ts);
		String pointsHash = md5("bpo" + value + ts);

		if (storedHash == null
				|| (!storedHash.equals(pointsHash) && !storedHash.equals(packageHash)))
			return 0;

		return value;
	}

	public final void setListener(PointListen listener) {
		this.listener = listener;
	}

	public final boolean addPoints(int value) {
		boolean success = true;
		// If the listener returns true, nothing is written locally and success stays true. A
		// missing listener or a false return falls through to the local write.
		if (listener == null || !this.listener.doActionAddPoint(value)) {
			SharedPreferences sp = context.getSharedPreferences("point_name", Context.MODE_PRIVATE);
			// Starts from the checked balance, so a failed check adds onto 0.
			int oldValue = getPoints();
			int newValue = oldValue + value;
			success = sp.edit().putInt("points_value", newValue).commit();
			if (success) {
				// Only addPoints turns a failed record write into false; the preference value is
				// already committed by that point.
				if (!saveChange(newValue))
					success = false;
			}
			log("add point " + value + ",and now point is" + newValue);
		}
		return success;
	}

	public final boolean updatePoints(int value) {
		boolean success = false;
		if (listener == null || !this.listener.doActionUpdatePoint(value)) {
			SharedPreferences sp = context.getSharedPreferences("point_name", Context.MODE_PRIVATE);
			// An update writes the value directly, without reading the old balance.
			success = sp.edit().putInt("points_value", value).commit();
			if (success) {
				saveChange(value);
			}
		} else
			success = true;
		return success;
	}

	public final boolean reducePoints(int value) {
		boolean success = false;
		if (listener == null || !this.listener.doActionReducePoint(value)) {
			SharedPreferences sp = context.getSharedPreferences("point_name", Context.MODE_PRIVATE);
			int oldValue = getPoints();
			int newValue = oldValue - value;
			// The result is floored at zero: a balance of 30 reduced by 50 gives 0.
			newValue = newValue < 0 ? 0 : newValue;
			success = sp.edit().putInt("points_value", newValue).commit();
			if (success) {
				saveChange(newValue);
			}
			log("reduce point " + value + ",and now point is" + newValue);
		} else
			success = true;
		return success;
	}
}
