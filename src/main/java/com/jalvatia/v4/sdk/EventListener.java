package com.jalvatia.v4.sdk;

/**
 *  监听某些事件
  *
 */
public interface EventListener {
}
