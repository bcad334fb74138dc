/*
 * Sends blocking HTTP POST requests and returns the response body as one string. readJSONFeed
 * turns a whole request object into JSON with Gson and posts it, and uploadFile builds a multipart
 * form from string parameters plus one file. Both methods create a fresh client per call and shut
 * it down in finally. Any non-200 status or failure becomes a ServerException; only a refused host
 * connection in readJSONFeed becomes a NetworkException. Lines are appended without separators, so
 * "{\n\"a\":1\n}" comes back as "{\"a\":1}".
 */
package com.brarinex.http;

import android.util.Log;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.jalvatia.v4.error.NetworkException;
import com.jalvatia.v4.error.ServerException;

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
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtil {
	public static final String HTTP_AGENT = "http.agent";
	public static final String HOST = "Host";
	public static final String TAG = "HTTPUtil";

	public static boolean isValidURL(String url) {
		return URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url);

	}

	/**
	 * Blocks until the response is fully read, so it must not run on the main thread; the whole
	 * request object is serialized, not only its parameters.
	 */
	public static String readJSONFeed(BaseJsonRequest json)
			throws ServerException, NetworkException {
		StringBuilder sb = new StringBuilder();
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse response = null;
		HttpPost request = new HttpPost(json.getUrl());
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 10000;
		// This bounds only how long connecting may take; no read timeout is set here.
		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),
				timeoutConnection);
		try {
			httpclient.getParams().setParameter("http.useragent",
					System.getProperty(HTTP_AGENT));
			// Every request carries this fixed Host header, whatever host the URL names.
			request.setHeader(HOST, "server.example");
			Gson g = new Gson();
			// Gson writes every non-transient field of the request, and the body is encoded as
			// UTF-8.
			StringEntity se = new StringEntity(g.toJson(json), "UTF-8");
			request.setEntity(se);
			response = httpclient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			// Only 200 is accepted; any other code, including 201 or 204, leads to
			// ServerException.
			if (statusCode == HttpStatus.SC_OK) {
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
				Log.d(TAG, "Error returned, status is" + statusCode);
				throw new ServerException();
			}
		} catch (HttpHostConnectException e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			throw new NetworkException(e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			throw new ServerException();
		} finally {
			// Runs on every path, so each client is used for exactly one request.
			httpclient.getConnectionManager().shutdown();
		}

		return sb.toString();
	}

	public static String uploadFile(BaseUploadRequest upload)
			throws ServerException {
		StringBuilder sb = new StringBuilder();
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost request = new HttpPost(upload.getUrl());
			MultipartEntity entity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			// Every value in getParam must be a String; any other type throws ClassCastException,
			// which surfaces as ServerException.
			for (Map.Entry<String, Object> entry : upload.getParam().entrySet()) {
				String key = entry.getKey(), value = (String) entry.getValue();
				entity.addPart(key, new StringBody(
						com.jalvatia.v4.util.StringUtils.trimToEmpty(value), Charset
								.forName("UTF-8")));

			}
			// The file part is added after all string fields, and its form field name comes from
			// getFileType.
			entity.addPart(upload.getFileType(), new FileBody(
					new File(upload.getFilePath())));
			request.setEntity(entity);
			HttpResponse response = httpclient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity responseEntity = response.getEntity();
				InputStream in = responseEntity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				in.close();

			} else {
				Log.d(TAG, "Error returned, status is" + statusCode);
				throw new ServerException();
			}

		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			throw new ServerException();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return sb.toString();
	}
}
