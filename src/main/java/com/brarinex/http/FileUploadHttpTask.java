/*
 * Uploads one BaseUploadRequest through HttpUtil.uploadFile in the background and reports the
 * outcome to a ResultHandler on the main thread. As in BasicHttpTask, a recorded exception or a
 * reply with success false leads to onFail, and otherwise onSuccess gets the raw body. Unlike
 * BasicHttpTask, it does not pass the parsed envelope to the handler before onFail.
 */
package com.brarinex.http;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.jalvatia.v4.error.ServerException;
import com.jalvatia.v4.result.ResultHandler;

public class FileUploadHttpTask extends AsyncTask<BaseUploadRequest, Void, String> {
	private static final String TAG = FileUploadHttpTask.class.getName();
	private Exception exception;
	private ResultHandler taskContextHandler;

	@Override
	protected String doInBackground(BaseUploadRequest... requests) {
		BaseUploadRequest request = requests[0];
		String result = "";
		try {
			result = HttpUtil.uploadFile(request);
		} catch (ServerException e) {
			exception = e;
		}
		// Empty when the upload threw ServerException; the stored exception then decides the
		// outcome.
		return result;
	}

	public ResultHandler getTaskContextHandler() {
		return taskContextHandler;
	}

	@Override
	protected void onPostExecute(String response) {
		Log.d(TAG, response);
		if (exception != null) {
			if (taskContextHandler != null) {
				taskContextHandler.onFail();
			}
		} else {
			try {
				BaseResponse baseResponse = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(response, BaseResponse.class);
				if (!baseResponse.isSuccess()) {
					Log.e(TAG, "http request processing error");
					if (taskContextHandler != null) {
						taskContextHandler.onFail();
					}
				} else {
					if (taskContextHandler != null) {
						taskContextHandler.onSuccess(response);
					}
				}
			} catch (Exception e) {
				Log.d(TAG, e.getLocalizedMessage(), e);
			}
		}
	}

	public void setTaskContextHandler(ResultHandler taskContextHandler) {
		this.taskContextHandler = taskContextHandler;
	}
}
