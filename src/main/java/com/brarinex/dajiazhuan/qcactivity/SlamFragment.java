/*
 * Builds an 80-number betting grid, fetches the current round's status and lets the user submit
 * exactly eight numbers. onCreateView lays out ten rows of eight cells, creates the loading dialog
 * and starts an interstitial ad whose listener triggers fetchSlam. It also installs the handler
 * that CountdownTask posts the network time to. Selections live both in each cell's selected state
 * and in selectedNumbers, and NumberClickListener, clearSelection and the request callbacks keep
 * them in step. The submit button's enabled state doubles as the grid lock.
 */
package com.brarinex.dajiazhuan.qcactivity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.jalvatia.v4.config.ApiUrls;
import com.qq.e.ads.InterstitialAd;
import com.brarinex.dajiazhuan.R;
import com.brarinex.dajiazhuan.domain.Slam;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.util.AdHelper;
import com.brarinex.util.AppUtils;
import com.brarinex.view.LoadingDialog;
import com.brarinex.view.NumberTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

public class SlamFragment extends Fragment implements OnClickListener {
	private static int rowCount = 10;
	private static int cellsPerRow = 8;
	private static String roundKey = "round";
	private static String selectedKey = "selected";
	/**
	 * Shared with CountdownTask as the bundle key for the time in milliseconds.
	 */
	static String nowKey = "now";
	Handler handler;
	Button submitButton;
	LinearLayout gridLayout;
	TextView countdownText;
	Slam slam;
	Set<Integer> selectedNumbers;
	Dialog loadingDialog;
	List<NumberTextView> numberViews;
	Timer timer;

	private void showAd() {
		InterstitialAd interAd = AdHelper.createInterstitialAd(getActivity());
		interAd.setAdListener(new AdLoadListener(this, interAd));
		interAd.loadAd();
		loadingDialog.show();
	}

	public int updateCountdown(Date now) {
		// Example: a start 125 s ahead gives countDown 125, minutes 2 and seconds 5. The int cast
		// drops fractions of a second, so anything under one second away counts as 0.
		int countDown = (int) ((slam.getStartTime().getTime() - now.getTime()) / 1000);
		int minutes = countDown / 60;
		int seconds = countDown % 60;
		// minutes and seconds always share the sign of countDown, so their sum is positive, zero
		// or negative exactly when time is left, none is left, or the start has passed. The value
		// returned is that sum, 7 in the example above, not the total seconds.
		if (minutes + seconds < 0) {
			countDown = minutes + seconds;
		} else if (minutes + seconds == 0) {
			countdownText.setText(R.string.bet_closed);
			countDown = 0;
		} else {
			try {
				String time = String.format(
						getString(R.string.bet_countdown_template),
						slam.getRound(), minutes, seconds);
				countdownText.setText(time);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			countDown = minutes + seconds;
		}
		return countDown;
	}

	public View createRow(int rowNumber) {
		LinearLayout row = new LinearLayout(getActivity());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		row.setLayoutParams(params);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 1; i <= cellsPerRow; i++) {
			// Row r holds r*8+1 through r*8+8, so row 0 is 1 to 8 and row 9 is 73 to 80.
			NumberTextView textView = createNumberView(String
					.valueOf(rowNumber * cellsPerRow + i));
			row.addView(textView);
		}
		return row;
	}

	public NumberTextView createNumberView(String number) {
		int gridWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		int margin = Math.round(2 * getResources()
				.getDisplayMetrics().density);
		// Each cell has a margin on both sides, hence 2*8 margins per row. At width 1080 and
		// density 3, margin is 6 and each cell is (1080-96)/8 = 123 pixels square.
		int gridUnit = (gridWidth - margin * 2 * cellsPerRow) / cellsPerRow;
		NumberTextView numberTextView = new NumberTextView(getActivity());
		numberTextView.setText(number);
		numberTextView.setSelected(false);
		numberTextView.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(gridUnit, gridUnit);
		params.setMargins(margin, margin, margin, margin);
		numberTextView.setLayoutParams(params);
		numberTextView.setTextColor(getResources().getColor(
				R.color.default_text_color));
		numberTextView.setOnClickListener(new NumberClickListener(this));
		// numberViews must already exist, which onCreateView ensures before building rows.
		numberViews.add(numberTextView);
		return numberTextView;
	}

	public void fetchSlam() {
		BaseJsonRequest request = new BaseJsonRequest(getActivity());
		request.setUrl(ApiUrls.LOTTERY_STATUS_URL);
		request.addUserId(getActivity());
		BasicHttpTask task = new BasicHttpTask();
		StatusRequestCallback callback = new StatusRequestCallback(this,
				getActivity());
		task.setTaskContextHandler(callback);
		task.execute(request);
		// The dialog is shown after the request starts, and StatusRequestCallback receives the
		// result.
		loadingDialog.show();
	}

	public void bindViews(View v) {
		loadingDialog = new LoadingDialog(getActivity());
		countdownText = (TextView) v.findViewById(R.id.countdownText);
	}

	public void clearSelection() {
		for (NumberTextView v : numberViews) {
			v.setSelected(false);
		}
		selectedNumbers.clear();
	}

	public void submitSelection() {
		loadingDialog.show();
		BaseJsonRequest request = new BaseJsonRequest(getActivity());
		request.setUrl(ApiUrls.LOTTERY_BET_URL);
		request.addUserId(getActivity());
		request.getParam().put(roundKey, slam.getRound());
		// The Integer set itself goes into the parameters.
		request.getParam().put(selectedKey, selectedNumbers);
		BasicHttpTask task = new BasicHttpTask();
		SlamRequestCallback callback = new SlamRequestCallback(this,
				getActivity());
		task.setTaskContextHandler(callback);
		task.execute(request);
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			// NumberClickListener caps picks at eight, so this branch passes only with exactly
			// eight.
			if (selectedNumbers.size() < 8) {
				AppUtils.showToast(R.string.select_eight_numbers,
						v.getContext());
			} else {
				// Disabling first also freezes the grid, since NumberClickListener ignores taps
				// while this is disabled. SlamRequestCallback re-enables it only on failure.
				submitButton.setEnabled(false);
				submitSelection();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.slam_fragment, container, false);
		numberViews = new ArrayList<NumberTextView>();
		submitButton = (Button) v.findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);
		// Runs before showAd because showAd shows the dialog created here.
		bindViews(v);
		gridLayout = (LinearLayout) v.findViewById(R.id.gridLayout);
		gridLayout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < rowCount; i++) {
			gridLayout.addView(createRow(i));
		}
		// Created after the grid but before any tap can reach NumberClickListener.
		selectedNumbers = new HashSet<Integer>();
		showAd();
		handler = new CountdownHandler(this);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops further CountdownTask runs and drops any messages already queued for the handler.
		if (timer != null) {
			timer.cancel();
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches the status each time the fragment resumes, in addition to the fetch triggered
		// by the ad listener.
		fetchSlam();

	}
}
