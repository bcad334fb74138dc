package com.jalvatia.v4.queue;

import java.lang.reflect.Method;

import com.jalvatia.v4.core.ServiceProxy;

/**
 * 服务运行前的一个调用：服务的方法名和参数
 */
public class PendingCommand {

	private String name;
	private Object firstArgument;
	private Object secondArgument;

	public PendingCommand(String name, Object firstArgument, Object secondArgument) {
		this.name = name;
		this.firstArgument = firstArgument;
		this.secondArgument = secondArgument;
	}

	/** 调用服务上同名的方法 */
	public void sendTo(ServiceProxy proxy) throws Exception {
		for (Method m : ServiceProxy.class.getMethods()) {
			if (m.getName().equals(name)) {
				if (m.getParameterTypes().length == 1) m.invoke(proxy, firstArgument);
				else m.invoke(proxy, firstArgument, secondArgument);
				return;
			}
		}
	}
}
