/*
 * Shows the details of one offer-wall app, fetched by the qid passed in the launching intent, and
 * hands lifecycle events to the processor that CPAFactory picks by the app's package name.
 * onCreate inflates the layout and calls initView, which binds the views, shows a loading dialog
 * and sends the qid request; the success callback parses the JSON, fills the views and initialises
 * the processor. appDetail is the shared state: it stays null until that callback runs, so resume,
 * destroy and the app list button reach the processor only after a successful load. Subclasses
 * override onClick, onCreate or onResume to add their own SDK steps.
 */
package com.brarinex.dajiazhuan.cpa;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.jalvatia.v4.request.RequestSender;
import com.brarinex.dajiazhuan.R;
import com.brarinex.dajiazhuan.activity.ChannelListFragment;
import com.brarinex.dajiazhuan.cpa.processor.CPAFactory;
import com.brarinex.dajiazhuan.domain.AppDetail;
import com.brarinex.http.AppDetailResponse;
import com.brarinex.util.UserStore;
import com.brarinex.view.LoadingDialog;

public class CPABaseActivity extends Activity implements View.OnClickListener{
	
	public static int CPA_TYPE_YOUMI = 200;
	public static String CPA_TYPE = "cpa_type";
	public static String CPA_POINTS = "cpa_points";
	
	protected ImageView mBack;
	protected Button mAppList;
	ImageView mIcon;
	TextView mCPAName;
	TextView mCPAPoints;
	TextView mTitle;
	
	protected AppDetail appDetail;
	Dialog mLoadingDialog;
	
	
	public void initView(){
		
		String appQid = getIntent().getStringExtra(ChannelListFragment.KEY_APP_QID);
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mAppList = (Button) findViewById(R.id.app_list);
		mAppList.setOnClickListener(this);
		mIcon = (ImageView) findViewById(R.id.icon);
		mCPAName = (TextView) findViewById(R.id.cpa_doc_name);
		mCPAPoints = (TextView) findViewById(R.id.cpa_doc_points);
		mTitle = (TextView) findViewById(R.id.cpa_doc_title);
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.show();
		RequestSender.sendQid(this, UserStore.getUser(this).getQid(), appQid, new com.jalvatia.v4.result.ToastResultHandler(this){
			@Override
			public void onFail() {
				// appDetail stays null on failure, which is why onResume, onDestroy and the app list
				// button check it before use.
				mLoadingDialog.dismiss();
			}
			@Override
			public void onSuccess(String content) {
				AppDetailResponse response = new GsonBuilder().setDateFormat(
						"yyyy-MM-dd HH:mm:ss").create().fromJson(content,
						AppDetailResponse.class);
				appDetail = response.getParam().getAppDetail();
				// The icon URL field is used as a drawable resource name, not downloaded;
				// getIdentifier returns 0 when no such drawable exists, and then the icon view
				// keeps whatever the layout gave it.
				int resId = getContext().getResources().getIdentifier(
						appDetail.getAppIconURL(), "drawable",
						getContext().getPackageName());
				if(resId != 0)
					mIcon.setImageDrawable(getContext().getResources().getDrawable(resId));
				mCPAName.setText(appDetail.getAppName());
				mTitle.setText(appDetail.getAppName());
				mCPAPoints.setText(appDetail.getAppDesc());
				// init runs in the same callback that sets appDetail, so any later showOffer,
				// resume or destroy call goes to a processor that has already been initialised.
				CPAFactory.getProcessor(appDetail.getAppPackageName()).init(getContext());
				mLoadingDialog.dismiss();
			}
		});
	}


	@Override
	public void onClick(View view) {
		if(view == mBack){
			finish();
		}else if(view == mAppList && appDetail != null){
			CPAFactory.getProcessor(appDetail.getAppPackageName()).showOffer(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cpa_base);
		// initView must run after setContentView, because findViewById returns null until the
		// layout is inflated.
		initView();
	}
	
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(appDetail !=null)
			CPAFactory.getProcessor(appDetail.getAppPackageName()).destroy(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(appDetail !=null)
			CPAFactory.getProcessor(appDetail.getAppPackageName()).resume(this);
	}


	
}
