package com.jalvatia.v4.sdk;

public interface IntCallback {
}
