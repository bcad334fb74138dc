package com.brarinex.xiaomai.jfq.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Toast;

import com.brarinex.xiaomai.jfq.ShowOffer;
import com.brarinex.xiaomai.jfq.device.DeviceInfo;
import com.brarinex.xiaomai.jfq.manager.PointManager;
import com.brarinex.xiaomai.jfq.manager.SstSender;
import com.brarinex.xiaomai.jfq.util.DateFormatter;
import com.brarinex.xiaomai.jfq.util.DebugHelper;
import com.brarinex.xiaomai.jfq.util.GzipUtil;
import com.brarinex.xiaomai.jfq.util.HttpClientHolder;
import com.brarinex.xiaomai.jfq.util.LogUtil;

import java.io.InputStream;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @note JFQ接口的实现：页面要的数据、应用的安装与打开、网络请求、事件报送
 */
public class ApiController {
	private static final String TAG = "ApiController";
	// set once the page asks for its data
	public static boolean pageLoaded = false;

	private Context context;
	private ShowOffer offer;

	public ApiController(Context context, ShowOffer offer) {
		this.context = context;
		this.offer = offer;
		pageLoaded = false;
	}

	private void runOnUi(Runnable task) {
		((Activity) context).runOnUiThread(task);
	}

	private JSONObject buildOfferData() throws JSONException {
		DeviceInfo info = DeviceInfo.getInstance(context);
		int[] size = PointManager.getScreenSize(context);
		JSONObject data = new JSONObject();
		data.put("key", info.key);
		data.put("de", info.deviceModel);
		data.put("mfr", info.manufacturer);
		data.put("sv", info.systemVersion);
		data.put("os", info.osName);
		data.put("ty", info.deviceType);
		data.put("pac", info.appPackage);
		data.put("ap", info.appName);
		data.put("ne", info.networkType);
		data.put("bsd", info.baseSdkDate);
		data.put("ch", info.channel);
		data.put("re", size[0] + "*" + size[1]);
		return data;
	}

	public String getOfferData() {
		pageLoaded = true;
		runOnUi(new Runnable() {
			@Override
			public void run() {
				offer.canelWait();
			}
		});
		try {
			return buildOfferData().toString();
		} catch (JSONException e) {
			return "";
		}
	}

	public String getJsonData(String key) {
		try {
			return buildOfferData().optString(key);
		} catch (JSONException e) {
			return "";
		}
	}

	public String getInstalledList() {
		JSONArray list = new JSONArray();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			list.put(info.packageName);
		}
		return list.toString();
	}

	/**
	 * @note 应用已安装，且版本不低于vCode
	 */
	public boolean isDownload(String vCode, String packageName, String vName, String appId) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			return info.versionCode >= Integer.parseInt(vCode);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * @note 应用正在运行
	 */
	public boolean isOpen(String packageName) {
		List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (packageName.equals(process.processName))
					return true;
			}
		}
		return false;
	}

	public boolean open(String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null)
			return false;
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	public void downloadApp(String packageName, String downloadUrl, String logUrl) {
		if (logUrl != null && logUrl.length() > 0)
			request(logUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public String request(String url) {
		try {
			HttpResponse response = HttpClientHolder.getClient().execute(new HttpGet(url));
			InputStream in = response.getEntity().getContent();
			Header encoding = response.getFirstHeader("Content-Encoding");
			String body = encoding != null && encoding.getValue().contains("gzip") ? GzipUtil
					.decompress(in) : PointManager.readStream(in);
			return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? body : null;
		} catch (Exception e) {
			LogUtil.error(TAG, "request " + url + " failed: " + e.getMessage());
			return null;
		}
	}

	/**
	 * @note 带上设备信息取积分墙的应用列表
	 */
	public String getOfferList(String url) {
		try {
			return PointManager.postForResponse(PointManager.buildFormEntity(buildOfferData().toString()), url);
		} catch (Exception e) {
			LogUtil.error(TAG, "getOfferList " + url + " failed: " + e.getMessage());
			return null;
		}
	}

	public String sendApiLog(String log) {
		try {
			return PointManager.postForResponse(PointManager.buildFormEntity(log), DebugHelper.proxy);
		} catch (Exception e) {
			LogUtil.error(TAG, "sendApiLog failed: " + e.getMessage());
			return null;
		}
	}

	/**
	 * @note 事件与设备信息一起存入待发送的事件
	 */
	public void reportEvent(int event, String data) {
		try {
			JSONObject sst = buildOfferData();
			sst.put("ac", String.valueOf(event));
			sst.put("ad", data);
			sst.put("at", DateFormatter.format(new Date()));
			SstSender.scheduleInsert(sst.toString());
		} catch (JSONException e) {
			LogUtil.error(TAG, "reportEvent failed: " + e.getMessage());
		}
	}

	public void showToast(final String message) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void clearOffers() {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				offer.getWebView().clearCache(true);
			}
		});
	}

	public void closeOffer() {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				((Activity) context).finish();
			}
		});
	}

	/**
	 * @note 积分墙关闭：页面不再能调用JFQ，存下的事件全部发出
	 */
	public void release() {
		offer.getWebView().removeJavascriptInterface("JFQ");
		ShowOffer.release(context);
	}
}
