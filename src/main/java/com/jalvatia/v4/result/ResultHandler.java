package com.jalvatia.v4.result;

import com.brarinex.http.BaseResponse;

/**
 * 处理服务器返回结果
 *
 */
public interface ResultHandler {
	/**
	 * 处理失败的服务器response
	 */
    void onFail();
    /**
     * 处理成功的服务器response
     */
    void onSuccess(String extra);
    
    void setResponse(BaseResponse response);
}
