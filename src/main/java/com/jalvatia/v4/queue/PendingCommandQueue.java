package com.jalvatia.v4.queue;

import java.util.ArrayList;
import java.util.List;

import com.jalvatia.v4.core.ServiceProxy;

/**
 * 服务运行前的调用排队，服务运行后依次交给服务
 */
public class PendingCommandQueue {

	private static PendingCommandQueue instance = null;
	private final List<PendingCommand> commands = new ArrayList<PendingCommand>();

	public static synchronized PendingCommandQueue getInstance() {
		if (instance == null) instance = new PendingCommandQueue();
		return instance;
	}

	public synchronized void add(PendingCommand command) {
		commands.add(command);
	}

	public synchronized void flush() {
		while (!commands.isEmpty()) {
			try {
				commands.remove(0).sendTo(ServiceProxy.getInstance());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
