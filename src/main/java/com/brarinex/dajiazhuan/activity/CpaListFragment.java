/*
 * Shows a list of CPA activities. onCreateView inflates the layout and calls initViews, which
 * creates the loading dialog and attaches an adapter that starts with an empty list, plus an item
 * click listener. Every onStart then calls loadCpaList, which sends a request with the user id to
 * the CPA activity list URL on a BasicHttpTask. Its QCActivityLoadCallback is given this fragment,
 * so it can reach the package-visible adapter and dialog. initViews has to run before loadCpaList,
 * because the dialog used there is created in initViews.
 */
package com.brarinex.dajiazhuan.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brarinex.dajiazhuan.R;
import com.brarinex.dajiazhuan.domain.QCActivity;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CpaListFragment extends Fragment{

	private ListView listView;
	QCActivityAdapter adapter;
	Dialog loadingDialog;
	public static String TAG_CPA_LIST = "CPAListActivity";
	public static String KEY_CHANNEL_TYPE = "channel_type";
	public static String CPA_CHANNEL = "2";
	public static String KEY_DRAWABLE = "drawable";
	public static String KEY_ACT_QID = "act_qid";
	public static String KEY_CPA_POINTS = "cpa_points";
	public static String KEY_CPA_TYPE = "cpa_type";
	private List<QCActivity> newActivityList() {

		return new ArrayList<QCActivity>();
	}

	public void loadCpaList() {
		// This class never dismisses the dialog. Closing it is left to code reached through the
		// callback, which receives this fragment.
		loadingDialog.show();
		BaseJsonRequest req = new BaseJsonRequest(getActivity());
		req.setUrl(com.jalvatia.v4.config.ApiUrls.CPA_ACTIVITY_LIST_URL);
		req.addUserId(getActivity());
		BasicHttpTask task = new BasicHttpTask();
		task.setTaskContextHandler(new QCActivityLoadCallback(this, getActivity()));
		task.execute(req);
	}

	public void initViews(View rootView) {
		loadingDialog = new LoadingDialog(getActivity());
		listView = (ListView) rootView.findViewById(R.id.activityList);
		adapter = new QCActivityAdapter(this, newActivityList(), getActivity());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new QCActivityItemClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.qc_activity_list,
					container, false);
			initViews(rootView);
			return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so coming back to the fragment reloads the list each time.
		loadCpaList();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
