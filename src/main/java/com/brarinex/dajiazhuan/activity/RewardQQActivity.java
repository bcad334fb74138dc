/*
 * QQ reward exchange form. The user picks an amount from a list dialog and enters a QQ number.
 * initViews shows progressDialog and requests user info from BaseActivity, with RewardQQCallback
 * handling the reply. RewardQQDialogListener drives the picker and setAmount stores the chosen
 * amount. On submit, validation runs first; if it passes, the button is disabled and qq, amount
 * and action_type "02" go to requestExchange.
 */
package com.brarinex.dajiazhuan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinex.dajiazhuan.R;
import com.brarinex.util.AppUtils;
import com.brarinex.view.ListDialogShower;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RewardQQActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These are only the labels in the picker; setAmount stores the numeric amount.
	 */
	public static String[] rechargeOptions = new String[] { "Q币5个（需要5000金币）",
			"Q币10个（需要10000金币）", "Q币20个（需要20000金币）" };

	private RelativeLayout pickerLayout;
	EditText qqEdit;
	private Button submitButton;
	private TextView amountText;

	private int selectedAmount;

	public void initViews() {
		pickerLayout = (RelativeLayout) findViewById(R.id.pickerLayout);
		pickerLayout.setOnClickListener(this);

		qqEdit = (EditText) findViewById(R.id.qqEdit);
		amountText = (TextView) findViewById(R.id.amountText);

		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);
		
		// progressDialog comes from BaseActivity. The user info reply goes to RewardQQCallback,
		// which is given this activity.
		progressDialog.show();
		requestUserInfo(null, new RewardQQCallback(this, this));
	}

	public void setAmount(int amount, int index) {
		selectedAmount = amount;
		amountText.setText(String.valueOf(amount));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == pickerLayout) {
			ListDialogShower dialogShower = new ListDialogShower();
			RewardQQDialogListener dialogListener = new RewardQQDialogListener(this);
			dialogShower.showList(this, dialogListener,
					Arrays.asList(rechargeOptions));
		} else if (view == submitButton) {
			// validateInput is defined further down. It requires an amount of at least 1 and a
			// non-empty qq field, and shows a toast otherwise.
			if (validateInput()) {
				submitButton.setEnabled(false);
				Map<String, String> param = new HashMap<String, String>();
				param.put("qq", qqEdit.getText().toString());
				param.put("amount", String.valueOf(selectedAmount));
				param.put("action_type", "02");
				requestExchange(param, submitButton);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, and setBack and setRewardInfo then
		// receive views from this layout.
		setContentView(R.layout.reward_qq);
		super.onCreate(savedInstanceState);
		setBack(findViewById(R.id.rewardBackButton));
		setRewardInfo(findViewById(R.id.userInfolayout));
		initViews();
	}

	public boolean validateInput() {
		boolean valid = true;
		if (selectedAmount < 1) {
			AppUtils.showToast(R.string.rewardErrorNotSubmit, this);
			valid = false;
		} else if (TextUtils.isEmpty(qqEdit.getText())) {
			AppUtils.showToast(R.string.rewardErrorNotSubmit, this);
			valid = false;
		}
		return valid;
	}

}
