/*
 * Lets the host handle point changes itself. Returning true makes PointManager skip its own stored
 * write.
 */
package com.brarinex.xiaomai.jfq.manager;

public interface PointListen {
	boolean doActionAddPoint(int pointValue);

	boolean doActionReducePoint(int pointValue);

	boolean doActionUpdatePoint(int pointValue);
}
