package com.jalvatia.v4.request;

import android.content.Context;

import com.jalvatia.v4.config.ApiUrls;
import com.jalvatia.v4.result.ResultHandler;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;

/**
 * 发送请求 
 *
 */
public class RequestSender {
	public static String qidParamName = "app_qid";
	/**
	 * 发送qid
	 */
	public static void sendQid(Context context, String userId, String qid, ResultHandler resultHandler) {
		BaseJsonRequest request = new BaseJsonRequest(context);
		request.setUserId(userId);
		request.setUrl(ApiUrls.QID_URL);
		
		request.getParam().put(qidParamName, qid);
		BasicHttpTask task = new BasicHttpTask(context);
		task.setTaskContextHandler(resultHandler);
		task.execute(new BaseJsonRequest[]{request});
	}
}
