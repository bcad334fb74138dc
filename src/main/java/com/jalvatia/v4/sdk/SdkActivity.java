package com.jalvatia.v4.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.jalvatia.v4.core.ServiceProxy;

public class SdkActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ServiceProxy.getInstance().onCreate(this,savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		ServiceProxy.getInstance().onDestroy();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(ServiceProxy.getInstance().onKeyDown(keyCode,event)){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		ServiceProxy.getInstance().onRestoreInstanceState( savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ServiceProxy.getInstance().onSaveInstanceState(outState);
	}
}
