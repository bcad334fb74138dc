/*
 * Reward exchange form with a picked amount plus account id and account name fields. initViews
 * shows progressDialog and asks BaseActivity for user info, with RewardAlipayCallback handling the
 * reply. The picker row opens a list dialog whose RewardAlipayDialogListener gets this activity;
 * setAmount records the chosen amount. On submit, validation runs first; if it passes, the button
 * is disabled and a parameter map goes to requestExchange together with the button.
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

public class RewardAlipayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These are only the labels shown in the picker. The numeric amount is stored separately,
	 * through setAmount.
	 */
	public static String[] rechargeOptions = new String[] { "支付宝充值10元（需要10500金币）", "支付宝充值20元（需要20500金币）",
			"支付宝充值30元（需要30500金币）" };

	private RelativeLayout pickerLayout;
	EditText accountIdEdit;
	private Button submitButton;
	EditText accountNameEdit;
	private TextView amountText;

	/**
	 * Stays 0 until an amount is picked, and validateInput rejects anything below 1.
	 */
	private int selectedAmount;

	public void initViews() {
		pickerLayout = (RelativeLayout) findViewById(R.id.pickerLayout);
		pickerLayout.setOnClickListener(this);

		accountIdEdit = (EditText) findViewById(R.id.accountIdEdit);
		accountNameEdit = (EditText) findViewById(R.id.accountNameEdit);
		amountText = (TextView) findViewById(R.id.amountText);

		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);

		progressDialog.show();
		requestUserInfo(null, new RewardAlipayCallback(this, this));
	}

	public void setAmount(int amount, int index) {
		selectedAmount = amount;
		amountText.setText(String.valueOf(amount));
	}

	public boolean validateInput() {
		boolean valid = true;

		// Both checks show the same toast. A missing amount (still 0) is reported first, before
		// the text fields are looked at.
		if (selectedAmount < 1) {
			AppUtils.showToast(R.string.rewardErrorNotSubmit, this);
			valid = false;
		} else if (TextUtils.isEmpty(accountIdEdit.getText())
				|| TextUtils.isEmpty(accountNameEdit.getText())) {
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
			RewardAlipayDialogListener dialogListener = new RewardAlipayDialogListener(this);
			dialogShower.showList(this, dialogListener,
					Arrays.asList(rechargeOptions));
		} else if (view == submitButton) {
			if (validateInput()) {
				// Disabled before the request is sent. The same button is passed to
				// requestExchange together with the parameters.
				submitButton.setEnabled(false);
				Map<String, String> param = new HashMap<String, String>();
				param.put(
						"alipay_id",
						accountIdEdit.getText().toString());
				param.put("alipay_user_name",
						accountNameEdit.getText().toString());
				param.put("amount", String.valueOf(selectedAmount));
				// This screen sends "03"; the mobile screen sends "01" and the QQ screen sends
				// "02".
				param.put("action_type", "03");
				requestExchange(param, submitButton);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, and setBack and setRewardInfo then
		// receive views from this layout.
		setContentView(R.layout.reward_alipay);
		super.onCreate(savedInstanceState);
		setBack(findViewById(R.id.rewardBackButton));
		setRewardInfo(findViewById(R.id.userInfolayout));
		initViews();
	}

}
