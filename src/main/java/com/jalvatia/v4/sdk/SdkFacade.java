package com.jalvatia.v4.sdk;

import android.content.Context;

import com.jalvatia.v4.core.ContextHolder;
import com.jalvatia.v4.core.ServiceManager;
import com.jalvatia.v4.core.ServiceProxy;
import com.jalvatia.v4.net.DownloadTask;
import com.jalvatia.v4.net.NetworkUtils;
import com.jalvatia.v4.queue.PendingCommand;
import com.jalvatia.v4.queue.PendingCommandQueue;
import com.jalvatia.v4.util.CommandNames;
import com.jalvatia.v4.util.NetConfig;
import com.jalvatia.v4.util.Prefs;
import com.jalvatia.v4.util.SettingsStore;

/**
 * SDK 主界面
 */
public class SdkFacade {

	public static void release(Context context,String token){
		Prefs.setReleasedToken(context, token);
		if(ContextHolder.getInstance().getContext()!=null && ServiceManager.getInstance().isServiceRunning()){//如果调设置的时候吧服务关闭了。我们就不发送关闭消息
			ServiceProxy.getInstance().release(context, token);
		}
	}
	
	public static void start(Context context, String appkey,String token){
		Prefs.setAppKey(context, appkey);
		Prefs.setToken(context, token);
		//尽早设置appcationContext
		ContextHolder.getInstance().setContext(context);
		ServiceManager.getInstance().init();
		
		if(ServiceManager.getInstance().isConfigured()){
			if(ServiceManager.getInstance().isServiceRunning()==false){
				if(ServiceManager.getInstance().canStart()){
					ServiceManager.getInstance().prepareStart();
					//更新设置状态
					ServiceProxy.getInstance().applySettings(SettingsStore.getSettings());
					if(NetConfig.getPort().intValue()!=8000){
						ServiceProxy.getInstance().setPort(NetConfig.getPort());
					}
					ServiceProxy.getInstance().start(context, appkey, token,false);
				}
			}else{
				ServiceManager.getInstance().prepareStart();
				//更新设置状态
				ServiceProxy.getInstance().applySettings(SettingsStore.getSettings());
				if(NetConfig.getPort().intValue()!=8000){
					ServiceProxy.getInstance().setPort(NetConfig.getPort());
				}
				ServiceProxy.getInstance().start(context, appkey, token,false);
			}
			if(ServiceManager.getInstance().needsStartService()){
				ServiceManager.getInstance().startService();
			}
		}else{
			ServiceManager.getInstance().startService();
		}
	
		
	}


	/**
	 * 注册一个监听。
	 * @param listener 被注册的监听
	 */
	public static void addMessageListener(MessageListener listener) {
		if (!isActive()) {
			dispatch(CommandNames.getInstance().getAddMessageListenerName(), listener, null);
		} else {
			ServiceProxy.getInstance().addMessageListener(listener);
		}
	}

	/**
	 * 上报一个事件。 
	 * 
	 * @param eventName
	 *            事件名
	 */
	public static void sendEvent(String eventName) {
		if (!isActive()) {
			dispatch(CommandNames.getInstance().getSendEventName(), eventName, null);
		} else {
			ServiceProxy.getInstance().sendEvent(eventName);
		}
	}

	private static boolean isActive() {
		return ServiceManager.getInstance().isServiceRunning();
	}

	/**
	 * 注册一个通知。
	 * 
	 * @param callback
	 *            被注册的对象
	 * @return true 为操作成功代表已经分配好了，随时可以进行处理了
	 */
	public static boolean postWithCallback(int id, IntCallback callback) {
		if (!isActive()) {
			return dispatch(CommandNames.getInstance().getPostWithCallbackName(), id, callback);
		} else {
			return ServiceProxy.getInstance().postWithCallback(id, callback);
		}

	}
	
	
	/**
	 * 注册一个通知。
	 * 
	 * @param listener
	 *            被注册的对象
	 * @return true 为操作成功代表已经分配好了，随时可以进行处理了
	 */
	public static boolean postWithListener(int id, IntListener listener) {
		if (!isActive()) {
			return dispatch(CommandNames.getInstance().getPostWithListenerName(), id, listener);
		} else {
			return ServiceProxy.getInstance().postWithListener(id, listener);
		}

	}
	
	
	/**
	 * 注册一个事件。
	 * 
	 * @param listener
	 *            被注册的对象
	 * @return true 为操作成功代表已经分配好了，随时可以进行处理了
	 */
	public static boolean registerEvent(EventListener listener) {
		if (!isActive()) {
			return dispatch(CommandNames.getInstance().getRegisterEventName(), listener, null);
		}
		return ServiceProxy.getInstance().registerEvent(listener);
	}

	/**
	 * 注册一个对象。
	 * 
	 * @param callback
	 *            被注册的对象
	 * @return true 为操作成功代表已经分配好了，随时可以进行处理了
	 */
	public static boolean registerObject(ObjectCallback callback) {
		if (!isActive()) {
			return dispatch(CommandNames.getInstance().getRegisterObjectName(), callback, null);
		} else {
			return ServiceProxy.getInstance().registerObject(callback);
		}
	}

	/**
	 * 注册一个活动。
	 * 
	 * @param listener
	 *            被注册的对象
	 * @return true 为操作成功代表已经分配好了，随时可以进行处理了
	 */
	public static boolean registerAction(ActionListener listener) {
		if (!isActive()) {
			return dispatch(CommandNames.getInstance().getRegisterActionName(), listener, null);
		} else {
			return ServiceProxy.getInstance().registerAction(listener);
		}
	}

	/**
	 * 只能在非激活的状态下调用。否则请直接调用系统提供的接口。
	 * 
	 * @return true 为操作成功代表已经分配好了，随时可以进行处理了
	 */
	private static boolean dispatch(String name, Object firstArgument, Object secondArgument) {
		if (!NetworkUtils.isNetworkAvailable(ContextHolder.getInstance().getContext())) {
			return false;
		}
		try {
			PendingCommand command = new PendingCommand(name, firstArgument, secondArgument);
			PendingCommandQueue.getInstance().add(command);
			if (!ServiceManager.getInstance().isServiceRunning()) {
				if (!DownloadTask.getInstance().isRunning())
					ServiceManager.getInstance().startService();
			} else {
				PendingCommandQueue.getInstance().flush();
			}
			return true;
		} catch (Exception e) {
			return true;
		}
	}

	

	/**
	 * 移除一个object。这个需要开发者自己管理的列表
	 * 
	 * @param callback
	 *            要被移除的object
	 * @return true 为操作成功代表已经分配好了，随时可以进行处理了
	 */
	public static boolean unregisterObject(ObjectCallback callback) {
		if (!isActive()) {
			return dispatch(CommandNames.getInstance().getUnregisterObjectName(), callback, null);
		} else {
			return ServiceProxy.getInstance().unregisterObject(callback);
		}
	}

	

	/**
	 * 移除一个name对应的活动。
	 * 
	 * @param name
	 * @return true 为操作成功代表已经分配好了，随时可以进行处理了
	 */
	public static boolean unregisterName(String name) {
		if (!isActive()) {
			return dispatch(CommandNames.getInstance().getUnregisterByNameName(), name, null);
		} else {
			return ServiceProxy.getInstance().unregisterName(name);
		}
	}

	
	

	/**
	 * 移除指定的key
	 * 
	 * @param key
	 *            要移除的key
	 * @return true 为操作成功代表已经分配好了，随时可以进行处理了
	 */
	public static boolean cancelKey(String key) {
		if (!isActive()) {
			return dispatch(CommandNames.getInstance().getCancelKeyName(), key, null);
		} else {
			return ServiceProxy.getInstance().cancelKey(key);
		}
	}

}
