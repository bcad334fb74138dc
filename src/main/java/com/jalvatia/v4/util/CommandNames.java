package com.jalvatia.v4.util;

/**
 * 排队命令对应的服务方法名
 */
public class CommandNames {

	private static CommandNames instance = null;

	public static synchronized CommandNames getInstance() {
		if (instance == null) instance = new CommandNames();
		return instance;
	}

	public String getAddMessageListenerName() { return "addMessageListener"; }
	public String getSendEventName() { return "sendEvent"; }
	public String getPostWithCallbackName() { return "postWithCallback"; }
	public String getPostWithListenerName() { return "postWithListener"; }
	public String getRegisterEventName() { return "registerEvent"; }
	public String getRegisterObjectName() { return "registerObject"; }
	public String getRegisterActionName() { return "registerAction"; }
	public String getUnregisterObjectName() { return "unregisterObject"; }
	public String getUnregisterByNameName() { return "unregisterName"; }
	public String getCancelKeyName() { return "cancelKey"; }
}
