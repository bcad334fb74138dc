/*
 * Runs one BaseJsonRequest off the main thread and sends the reply to a ResultHandler on the main
 * thread. doInBackground reads the body through HttpUtil and records any exception instead of
 * throwing. onPostExecute calls onFail when an exception was recorded or the parsed BaseResponse
 * has success false. Otherwise it passes the raw body to onSuccess, so handlers reparse it into
 * their own response type. The context constructor also prepares a LoadingDialog and a handler
 * that shows or hides it on OPEN and CLOSE messages.
 */
package com.brarinex.http;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.jalvatia.v4.error.NetworkException;
import com.jalvatia.v4.error.ServerException;
import com.jalvatia.v4.result.ResultHandler;
import com.brarinex.view.LoadingDialog;

import java.lang.ref.WeakReference;

public class BasicHttpTask extends AsyncTask<BaseJsonRequest, Void, String> {

	private static final String TAG = BasicHttpTask.class.getName();

	/**
	 * Written on the background thread and read in onPostExecute, which AsyncTask runs after
	 * doInBackground returns.
	 */
	private Exception exception;
	private ResultHandler taskContextHandler;
	private Context mContext;
	Dialog mLoadingDialog;
	private static Handler handler;

	public BasicHttpTask() {

	}

	public BasicHttpTask(Context context) {
		mContext = context;
		handler = new LoadingDialogHandler(this);
		mLoadingDialog = new LoadingDialog(mContext);
	}

	@Override
	protected String doInBackground(BaseJsonRequest... requests) {
		BaseJsonRequest request = requests[0];
		// Stays empty when the read fails, so onPostExecute checks exception, not the body, to
		// detect failure.
		String result = "";
		try {
			result = HttpUtil.readJSONFeed(request);
			Log.i("return", result);
		} catch (ServerException e) {
			exception = e;

		} catch (NetworkException e) {

			exception = e;
		} catch (Exception e) {
			exception = e;
		}
		return result;
	}

	public ResultHandler getTaskContextHandler() {
		return taskContextHandler;
	}

	@Override
	protected void onPostExecute(String response) {
		Log.w(TAG, response);
		if (exception != null) {
			if (taskContextHandler != null) {
				taskContextHandler.onFail();
			}
		} else {
			try {
				BaseResponse baseResponse = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(response,
						BaseResponse.class);
				if (!baseResponse.isSuccess()) {
					Log.e(TAG, "http request processing error");
					if (taskContextHandler != null) {
						if (baseResponse.getMessages() != null && !baseResponse.getMessages().isEmpty()) {
							Log.d("return messages", baseResponse.getMessages()
									.get(0).getCode());
						}
						// The handler gets the parsed envelope before onFail so it can read the
						// server's messages.
						taskContextHandler.setResponse(baseResponse);
						taskContextHandler.onFail();
					}
				} else if (taskContextHandler != null) {
					taskContextHandler.onSuccess(response);
				}

			} catch (Exception e) {
				Log.d(TAG, e.getLocalizedMessage(), e);
			}
		}
	}

	public void setTaskContextHandler(ResultHandler taskContextHandler) {
		this.taskContextHandler = taskContextHandler;
	}

	static class LoadingDialogHandler extends Handler {
		private final WeakReference<BasicHttpTask> mOuter;

		public LoadingDialogHandler(BasicHttpTask outer) {
			mOuter = new WeakReference<BasicHttpTask>(outer);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == loadingType.OPEN.ordinal()) {
				mOuter.get().mLoadingDialog.show();
			} else if (msg.what == loadingType.CLOSE.ordinal()) {
				mOuter.get().mLoadingDialog.hide();
			}
		}
	}

	enum loadingType {
		OPEN, CLOSE;
	}
}
