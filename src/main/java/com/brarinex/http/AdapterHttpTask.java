/*
 * BasicHttpTask that refreshes its adapter after the result handler has run, so the list redraws
 * from the updated data.
 */
package com.brarinex.http;

import android.widget.BaseAdapter;

public class AdapterHttpTask extends BasicHttpTask{
 
	private BaseAdapter adapter;
	public AdapterHttpTask(BaseAdapter adapter)
	{
		this.adapter=adapter;
	}
	
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		adapter.notifyDataSetChanged();
	}
}
