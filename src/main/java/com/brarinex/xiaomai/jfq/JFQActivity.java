/*
 * Hosts the offer wall. onCreate builds a ShowOffer, which makes itself the content view, and
 * finish blanks the page and releases the bridge.
 */
package com.brarinex.xiaomai.jfq;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class JFQActivity extends Activity {
  ShowOffer offer;


  @Override
  public void finish()
  {
    // Any exception here is swallowed, so super.finish always runs; for example, offer is still
    // null if ShowOffer's constructor threw.
    try {
      runOnUiThread(new BlankPageLoader(this));
      offer.getJfq().release();
    } catch (Exception e) {
    }
    
    super.finish();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    try
    {
      offer = new ShowOffer(this);
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    	finish();
    }
  }
}
