/*
 * Adds the Dianle SDK to the CPA detail screen: onCreate registers the app ID through e.a, and
 * each onResume chains two SDK calls whose final success callback passes the points total to
 * DianleProcessor.syncPoints.
 */
package com.brarinex.dajiazhuan.cpa;

import android.os.Bundle;

import com.dajiazhua.d;
import com.dajiazhua.e;
import com.dajiazhua.y;
import com.brarinex.dajiazhuan.cpa.processor.DianleProcessor;

public class DianleActivity extends CPABaseActivity {
	int points;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		e.a(this, "YOUR_DIANLE_APP_ID");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		e.a(this, new d() {
			
			@Override
			public void gTMF(String error) {
				
			}
			
			@Override
			public void gTMS(String name, long pointTotal) {
				// The total is kept in a field because the inner success callback receives only a
				// remaining count; the long is narrowed to int.
				points = (int) pointTotal;
				e.a(DianleActivity.this, (int) pointTotal, new y() {
					
					@Override
					public void sMF(String error) {
						
					}
					
					@Override
					public void sMS(long remaining) {
						new DianleProcessor().syncPoints(DianleActivity.this, points);
					}
				});
			}
		});
	}
}
