/*
 * Bridges the offer page's JavaScript to native code. ShowOffer registers an instance under the
 * name JFQ, and each annotated method forwards to the ApiController built in the constructor,
 * often logging the call and its result. Methods that report success return a constant true,
 * whatever the controller did. release is the one public method without the annotation, so on API
 * 17 and later page scripts cannot call it; JFQActivity calls it when finishing.
 */
package com.brarinex.xiaomai.jfq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.brarinex.xiaomai.jfq.api.ApiController;
import com.brarinex.xiaomai.jfq.manager.SstSender;
import com.brarinex.xiaomai.jfq.util.DateFormatter;
import com.brarinex.xiaomai.jfq.util.DebugHelper;
import com.brarinex.xiaomai.jfq.util.LogUtil;

import java.util.Date;

@SuppressWarnings("unused")
public class JFQ {
	//当前操作的Context
	private Context context;
	
	/**
	 * Created once per bridge and given the ShowOffer; every bridge call goes through it.
	 */
	private ApiController controller;
	
	public JFQ(Context context,ShowOffer offer) {
		this.context = context;
		controller = new ApiController(this.context,offer);
	}
	
	/**
	 * 供javascript调用输入log用
	 */
	@SuppressLint("JavascriptInterface") @JavascriptInterface
	static public void logFromJs(String message) {
		// Both log methods print only when DebugHelper.ifdebug is set, and otherwise ignore the
		// message.
		if (DebugHelper.ifdebug) {
			DebugLog.printJsLog(message);
		}
	}

	@SuppressLint("JavascriptInterface") @JavascriptInterface
	public void logFromWeb(String message) {
		if (DebugHelper.ifdebug) {
		      DebugLog.printWebLog(message);
        }
	}
	
	@SuppressLint("JavascriptInterface") @JavascriptInterface
	public boolean clearOffers() {
		this.controller.clearOffers();
		// Always true, so scripts cannot tell from the return value whether clearing worked.
		return true;
	}
	
	/**
	 * 报送事件
	 */
	@SuppressLint("JavascriptInterface") @JavascriptInterface
	public boolean reportEvent(int event){
		// Passes an empty string as data, so both report methods share one controller call.
		this.controller.reportEvent(event, "");
		return true;
	}
	/**
	 * 报送带数据的事件
	 */
	@SuppressLint("JavascriptInterface") @JavascriptInterface
	public boolean reportEventData(int event , String data){
		this.controller.reportEvent(event, data);
		return true;
	}
	@SuppressLint("JavascriptInterface") @JavascriptInterface
    public boolean downloadApp(String packageName,String downloadUrl,String logUrl)
    {
        this.controller.downloadApp( packageName,downloadUrl,logUrl);
        return true;
    }
	@SuppressLint("JavascriptInterface") @JavascriptInterface
	public String getOfferData() {
		String offerData = this.controller.getOfferData();	
		// A null or empty result becomes the string "error", so the page always gets a non-empty
		// string to test.
		if (offerData==null || offerData.equals("")) {
			return "error";
		}
		return offerData;
	}
	/**
	 * 输入 字段名称 返回 对应的数据
	 * @param key json中的某个字段的名称
	 */
	@SuppressLint("JavascriptInterface") @JavascriptInterface
	public String getJsonData(String key)
	{
	    return this.controller.getJsonData(key);
	}
	@SuppressLint("JavascriptInterface") @JavascriptInterface
    public String getInstalledList()
	{
	    String installed=this.controller.getInstalledList();
	    // Logs only that the call happened, not the list itself.
	    LogUtil.info(this.getClass().getSimpleName(), "in getInstalledList method and get all install app list");
	    return installed;
	}
	@SuppressLint("JavascriptInterface") @JavascriptInterface
    public boolean isDownload(String vCode,String packageName,String vName,String appId)
	{
	    boolean result=this.controller.isDownload(vCode, packageName, vName, appId);
	    LogUtil.info(this.getClass().getSimpleName(), "in isDownload method,packageNmae is "+packageName+",result is:"+result);
	    return result;
	}
	@SuppressLint("JavascriptInterface") @JavascriptInterface
    public boolean isOpen(String packageName)
    {
        boolean result=this.controller.isOpen(packageName);
        LogUtil.info(this.getClass().getSimpleName(), "in isOpen method,packageNmae is "+packageName+",return is:"+result);
        return result;
    }
	@SuppressLint("JavascriptInterface") @JavascriptInterface
	public void logHtml(String html){
	    // Writes the whole page markup to the debug log under the JFQ_HTML tag.
	    LogUtil.debug("JFQ_HTML", html);
	}
	@SuppressLint("JavascriptInterface") @JavascriptInterface
    public boolean open(String packageName)
    {
        boolean result =this.controller.open(packageName);
        LogUtil.info(this.getClass().getSimpleName(), "in open method,and the "+packageName+",return "+result);
        return result;
    }
	public void release(){
		if(this.controller!=null){
			this.controller.release();
		}
	}
	@SuppressLint("JavascriptInterface") @JavascriptInterface
    public String request(String url)
    {     
	    // Only the start time is logged here, unlike sendApiLog, which logs both before and after
	    // the call.
	    LogUtil.logTime(this.getClass().getSimpleName(), "TIME", new Date(), "in request method before send");
        return this.controller.request(url);
    } 
	@SuppressLint("JavascriptInterface") @JavascriptInterface
    public String sendApiLog(String log)
    {     
        LogUtil.logTime(this.getClass().getSimpleName(), "TIME", new Date(), "in sendApiLog method before send");
        String response= this.controller.sendApiLog(log);
        LogUtil.logTime(this.getClass().getSimpleName(), "TIME", new Date(), "in sendApiLog method after send");
        return response;
    }
	@SuppressLint("JavascriptInterface") @JavascriptInterface
    public boolean sendSstLog(String log)
    {
        // Every "{at}" placeholder in the log is replaced by the current time from DateFormatter
        // before the line is queued. For example, "e=1&t={at}" becomes "e=1&t=" followed by the
        // formatted time.
        String sstStr=log.replace("{at}", DateFormatter.format(new Date()));
        SstSender.scheduleInsert(sstStr);
        LogUtil.info(this.getClass().getSimpleName(), "called sendSstLog method");
	    return true;
    } 
	@SuppressLint("JavascriptInterface") @JavascriptInterface
	public void showToast(String message){
	    LogUtil.info(this.getClass().getSimpleName(), "in showToast method and show message is:"+message);
	    this.controller.showToast(message);
	}
    @SuppressLint("JavascriptInterface") @JavascriptInterface
    public String getOfferList(String url){ 
        String response= this.controller.getOfferList(url) ;
        LogUtil.info(this.getClass().getSimpleName(), "in getOffer List method after send");
        return response;
    } 
    
	@SuppressLint("JavascriptInterface") @JavascriptInterface
	public void closeOffer(){
		// OfferWebViewClient also calls this natively on a load error, before it swaps in the
		// blank page.
		this.controller.closeOffer();
	}
}
