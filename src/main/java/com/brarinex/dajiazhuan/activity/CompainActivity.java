/*
 * Shows a static settings page from the setting_compain layout; the back button is its only wired
 * control and finishes the activity.
 */
package com.brarinex.dajiazhuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.brarinex.dajiazhuan.R;

public class CompainActivity extends Activity implements OnClickListener{

	private ImageView backButton;

	@Override
	public void onClick(View v) {
		if(v==backButton){
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_compain);
		backButton =  (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
	}

}
