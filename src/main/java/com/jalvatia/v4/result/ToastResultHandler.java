package com.jalvatia.v4.result;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

import com.jalvatia.v4.error.NetworkException;
import com.brarinex.http.BaseResponse;
import com.brarinex.http.ResponseMessage;
import com.brarinex.util.AppUtils;

/**
 * 处理服务器返回的各种消息并自动显示出来
 *
 */
public class ToastResultHandler implements ResultHandler {

	private final String FAILURE = "failure";
	private final String LOCK = "SE00030";

	private final Context mContext;
	private BaseResponse mResponse;
	private boolean mNotShowSuccessMsg;

	public ToastResultHandler(Context context) {
		this.mContext = context;
	}
	
	public ToastResultHandler(Context context, BaseResponse response) {
		super();
		this.mContext = context;
		this.mResponse = response;
	}
	
	public ToastResultHandler(Context context, boolean notShowSuccessMsg) {
		this.mContext = context;
		mNotShowSuccessMsg = notShowSuccessMsg;
	}
	
	public Context getContext() {
		return mContext;
	}

	public void onError(Exception e) {
		if(e instanceof NetworkException) {
			Toast.makeText(mContext, R.string.error_network, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(mContext, R.string.error_server, Toast.LENGTH_LONG).show();
		} 
	}

	@Override
	public void onFail() {
		String code = FAILURE;
		if(null != mResponse) {
			List<ResponseMessage> messages = mResponse.getMessages();
			if(messages != null && messages.size() > 0) {
				code = messages.get(0).getCode();
			}
		}
		if(code.equals(LOCK)) {
			AppUtils.showDialog(mContext, R.string.lock_user_can_not_reg);
		} else {
			int resId = mContext.getResources().getIdentifier(code, "string", mContext.getPackageName());
			Toast.makeText(mContext, resId, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onSuccess(String extra) {
		if(!mNotShowSuccessMsg) {
			Toast.makeText(mContext, R.string.operate_success, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void setResponse(BaseResponse response) {
		mResponse = response; 
	}

}
