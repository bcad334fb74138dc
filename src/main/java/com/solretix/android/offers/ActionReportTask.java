package com.solretix.android.offers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import com.solretix.android.util.ActionType;

final class ActionReportTask extends Thread {
	final AdInfo ad;
	final String actionType;
	final Context context;
	final Handler resultHandler;
	
	ActionReportTask(AdInfo ad, String actionType, Context context, Handler resultHandler){
		this.ad = ad;
		this.actionType = actionType;
		this.context = context;
		this.resultHandler = resultHandler;
	}
	
	
	@Override
	public void run() {
		try {
			HashMap params = new HashMap();
			params.clear();
			params.put("adid", ad.getAdId() );
			params.put("actionType", actionType );
			params.put("opentype",  ad.getOpenType() );
			String postData = RequestBuilder.build(context, params);
			postData = CryptoUtil.encrypt(postData, PrefsUtil.encryptKey);
			String result = HttpPoster.post(context, ServerConfig.baseUrl + "adreq/a/h/adsch.action", postData);
			if (result == null) {
				return;
			}
			String errorCode = ResponseParser.getValue(result, "a");
			String actionFlg = ResponseParser.getValue(result, "f");
			String toast = ResponseParser.getValue(result, "c");
			if (actionType.equals(ActionType.ACTIVATE.getValue())) {
				if(errorCode.equals("100000")){
					String outcome = ResponseParser.getValue(result, "b");
					if("success".equals(outcome)){
						String totalPoints = ResponseParser.getValue(result, "d");
						String myPoints = ResponseParser.getValue(result, "e");
						String jiFenTimes = ResponseParser.getValue(result, "g");
						int allPoints = Integer.parseInt(totalPoints);
						int raisePoints = Integer.parseInt(myPoints);
						AdReporter.scoreListener.addScoreSucceed(allPoints, raisePoints, jiFenTimes);
						
						PrefsUtil.putString(context, "allScore", "" + allPoints);
					}else{
						AdReporter.scoreListener.addScoreFaild(outcome);
					}
				}
				if("1".equals(actionFlg) || "2".equals(actionFlg)){
					if("2".equals(actionFlg)){
						String info = ResponseParser.getValue(result, "b");
						toast = errorCode + ResponseParser.getValue(result, info);
					}
					Bundle bundle = new Bundle();
					bundle.putString("toast", toast);
					Message msg = new Message();
					msg.setData(bundle);
					msg.what = 1;
					resultHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
