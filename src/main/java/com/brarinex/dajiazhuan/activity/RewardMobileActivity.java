/*
 * Mobile top-up form. The user picks an amount from a list dialog and submits it together with the
 * phone number field. initViews disables that field, shows progressDialog and requests user info
 * from BaseActivity, with RewardMobileCallback handling the reply. RewardMobileDialogListener
 * drives the picker and setAmount records the choice. On submit, validation runs first; if it
 * passes, the button is disabled and mobile_number, amount and action_type "01" go to
 * requestExchange.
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

public class RewardMobileActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Unlike the other reward screens, these picker labels are bare numbers.
	 */
	public static String[] rechargeOptions = new String[] { "10", "20", "30",
			"50" };

	private RelativeLayout pickerLayout;
	EditText mobileEdit;
	private Button submitButton;
	private TextView amountText;

	private int selectedAmount;

	public void initViews() {
		pickerLayout = (RelativeLayout) findViewById(R.id.pickerLayout);
		pickerLayout.setOnClickListener(this);

		mobileEdit = (EditText) findViewById(R.id.mobileEdit);
		amountText = (TextView) findViewById(R.id.amountText);

		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);

		// The user cannot type into this field, yet validateInput requires it to be non-empty.
		// Submission therefore only passes once code has filled the field in.
		mobileEdit.setEnabled(false);

		progressDialog.show();
		requestUserInfo(null, new RewardMobileCallback(this, this));
	}

	public void setAmount(int amount) {
		selectedAmount = amount;
		amountText.setText(String.valueOf(amount));
	}

	public boolean validateInput() {
		boolean valid = true;
		// If no amount has been picked, selectedAmount is still 0 and the check fails here first.
		if (selectedAmount < 1) {
			AppUtils.showToast(R.string.rewardErrorNotSubmit, this);
			valid = false;
		} else if (TextUtils.isEmpty(mobileEdit.getText())) {
			AppUtils.showToast(R.string.rewardErrorNotSubmit, this);
			valid = false;
		}
		return valid;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == pickerLayout) {
			ListDialogShower dialogShower = new ListDialogShower();
			RewardMobileDialogListener dialogListener = new RewardMobileDialogListener(this);
			dialogShower.showList(this, dialogListener,
					Arrays.asList(rechargeOptions));
		} else if (view == submitButton) {
			if (validateInput()) {
				// Disabled before sending and handed to requestExchange along with the parameter
				// map.
				submitButton.setEnabled(false);
				Map<String, String> param = new HashMap<String, String>();
				param.put("mobile_number", mobileEdit.getText().toString());
				param.put("amount", String.valueOf(selectedAmount));
				param.put("action_type", "01");
				requestExchange(param, submitButton);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.reward_phone);
		super.onCreate(savedInstanceState);
		setBack(findViewById(R.id.rewardBackButton));
		setRewardInfo(findViewById(R.id.userInfolayout));
		initViews();
	}

}
