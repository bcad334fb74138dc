package com.jalvatia.v4.sdk;

/**
 *  监听某些信息
  *
 */
public interface MessageListener {
}
