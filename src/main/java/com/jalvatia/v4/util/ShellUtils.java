package com.jalvatia.v4.util;

/**
 * 执行shell命令
 */
public class ShellUtils {

	public static void exec(String[] command) {
		try {
			Runtime.getRuntime().exec(command).waitFor();
		} catch (Exception e) {
		}
	}
}
