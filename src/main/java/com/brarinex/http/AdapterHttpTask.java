package com.brarinex.http;

import android.widget.BaseAdapter;

public class AdapterHttpTask extends BasicHttpTask{
 
	private BaseAdapter adapter;
	public AdapterHttpTask(BaseAdapter a)
	{
		adapter=a;
	}
	
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		adapter.notifyDataSetChanged();
	}
}
