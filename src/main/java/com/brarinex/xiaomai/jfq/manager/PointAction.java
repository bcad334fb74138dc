/*
 * Point operations. PointReceiver maps a broadcast's type extra onto one of these with valueOf.
 */
package com.brarinex.xiaomai.jfq.manager;

/**
 * @note 积分操作类型，用于与外界的接口交互的类型
 * 
 */
public enum PointAction {
	add, reduce, update
}
