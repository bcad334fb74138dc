package com.jalvatia.v4.queue;

import java.lang.reflect.Method;

import com.jalvatia.v4.core.ServiceProxy;

/**
 * 服务运行前的一个调用：服务的方法名和参数
 */
public class PendingCommand {

	private String name;
	private Object o1;
	private Object o2;

	public PendingCommand(String name, Object o1, Object o2) {
		this.name = name;
		this.o1 = o1;
		this.o2 = o2;
	}

	/** 调用服务上同名的方法 */
	public void sendTo(ServiceProxy proxy) throws Exception {
		for (Method m : ServiceProxy.class.getMethods()) {
			if (m.getName().equals(name)) {
				if (m.getParameterTypes().length == 1) m.invoke(proxy, o1);
				else m.invoke(proxy, o1, o2);
				return;
			}
		}
	}
}
