/*
 * Fragment that shows the channel list. onCreateView builds the loading dialog, an empty adapter
 * and the item click listener. onStart then shows the dialog and requests the list when a user is
 * stored. ChannelLoadCallback fills the adapter's list and hides the dialog when the reply
 * arrives. The adapter and dialog are package-visible because the callback and the listener
 * classes reach into them.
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
import com.brarinex.dajiazhuan.domain.Channel;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.util.UserStore;
import com.brarinex.view.LoadingDialog;

import java.util.ArrayList;

public class ChannelListFragment extends Fragment {

	private ListView listView;
	Dialog loadingDialog;
	/**
	 * Sent under KEY_CHANNEL_TYPE with every channel list request.
	 */
	public static String CHANNEL_TYPE_CODE = "2";
	public static String KEY_CHANNEL_TYPE = "channel_type";
	/**
	 * Intent extra key under which the clicked channel's app id is passed as a string.
	 */
	public static String KEY_APP_QID = "app_qid";

	/**
	 * Resource type passed to getIdentifier when ChannelAdapter looks up channel icons.
	 */
	public static String TYPE_DRAWABLE = "drawable";

	public static String CHANNEL_YOUMI = "youmi";
	public static String CHANNEL_WANPU = "wanpu";
	public static String CHANNEL_WIN = "win";
	public static String CHANNEL_LIMEI = "limei";
	public static String CHANNEL_MIDI = "midi";
	public static String CHANNEL_ANWO = "anwo";

	public static int CPA_TYPE_YOUMI = 200;
	public static int CODE_210 = 210;
	public static int CODE_220 = 220;
	public static int CPA_TYPE_LIMEI = 230;
	public static int CODE_240 = 240;
	public static int CODE_250 = 250;
	public static int CPA_TYPE_DIANLE = 260;
	public static int CPA_TYPE_TOUCH = 270;
	public static int CPA_TYPE_MGC = 280;

	public static String KEY_CPA_TYPE = "cpa_type";
	public static String KEY_CPA_POINTS = "cpa_points";
	public static String CPA_LIST_ACTIVITY_NAME = "CPAListActivity";

	public void loadChannels() {
		// Called from onStart, so the dialog must already exist; onCreateView, which runs
		// initViews, comes before onStart.
		loadingDialog.show();
		BaseJsonRequest request = new BaseJsonRequest(getActivity());
		request.setUrl(com.jalvatia.v4.config.ApiUrls.CHANNEL_LIST_URL);
		request.addUserId(this.getActivity());
		request.getParam().put(KEY_CHANNEL_TYPE, CHANNEL_TYPE_CODE);
		final BasicHttpTask httpTask = new BasicHttpTask();
		httpTask.setTaskContextHandler(new ChannelLoadCallback(this,
				getActivity()));
		httpTask.execute(request);
	}

	ChannelAdapter adapter;

	public void initViews(View view) {		
		loadingDialog = new LoadingDialog(this.getActivity());

		listView = (ListView) view.findViewById(R.id.list_view);
		adapter = new ChannelAdapter(this,new ArrayList<Channel>(),
				getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChannelItemClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.channel_list_fragment, container,
				false);
		initViews(view);
		return view;

	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onStart() {
		super.onStart();
		// With no stored user no request is sent and the list stays as it was. onStart runs each
		// time the fragment becomes visible, so the list reloads then.
		if (UserStore.getUser(getActivity()) != null)
			loadChannels();
	}
}
