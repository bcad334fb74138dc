package com.brarinex.http;

import android.util.Log;
import android.webkit.URLUtil;

import com.jalvatia.v4.ag.k;
import com.jalvatia.v4.error.a_2;
import com.jalvatia.v4.error.b;
import com.jalvatia.v4.ca.e;
import com.jalvatia.v4.ca.h;
import com.jalvatia.v4.cb.d;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtil {
	public static final String HTTP_AGENT = "http.agent";
	public static final String HOST = "Host";
	public static final String TAG = "HTTPUtil";

	public static boolean isValidURL(String u) {
		return URLUtil.isHttpsUrl(u) || URLUtil.isHttpUrl(u);

	}

	public static String readJSONFeed(BaseJsonRequest json)
			throws b, a_2 {
		StringBuilder sb = new StringBuilder();
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse response = null;
		HttpPost request = new HttpPost(json.getUrl());
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),
				timeoutConnection);
		try {
			httpclient.getParams().setParameter("http.useragent",
					System.getProperty(HTTP_AGENT));
			request.setHeader(HOST, "server.example");
			k g = new k();
			StringEntity se = new StringEntity(g.a(json), "UTF-8");
			request.setEntity(se);
			response = httpclient.execute(request);
			int st = response.getStatusLine().getStatusCode();
			if (st == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream in = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				in.close();

			} else {
				Log.d(TAG, "Error returned, status is" + st);
				throw new b();
			}
		} catch (HttpHostConnectException e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			throw new a_2(e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			throw new b();
		}

		return sb.toString();
	}

	public static String uploadFile(BaseUploadRequest json)
			throws b {
		StringBuilder sb = new StringBuilder();
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost request = new HttpPost(json.getUrl());
			h entity = new h(
					e.BROWSER_COMPATIBLE);
			for (Map.Entry<String, Object> entry : json.getParam().entrySet()) {
				String key = entry.getKey(), value = (String) entry.getValue();
				entity.a(key, new com.jalvatia.v4.cb.e(
						com.jalvatia.v4.bz.a_2.a(value).toString(), Charset
								.forName("UTF-8")));

			}
			entity.a(json.getFileType(), new d(
					new File(json.getFilePath())));
			request.setEntity(entity);
			HttpResponse response = httpclient.execute(request);
			int st = response.getStatusLine().getStatusCode();

			if (st == HttpStatus.SC_OK) {
				HttpEntity entity2 = response.getEntity();
				InputStream in = entity2.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				in.close();

			} else {
				Log.d(TAG, "Error returned, status is" + st);
			}

		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			throw new b();
		}
		return sb.toString();
	}
}
