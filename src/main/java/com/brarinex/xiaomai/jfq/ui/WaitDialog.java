package com.brarinex.xiaomai.jfq.ui;

import android.app.ProgressDialog;
import android.content.Context;

import com.brarinex.xiaomai.jfq.JFQ;

/**
 * @note 积分墙页面加载时的等待框，返回键关闭积分墙
 */
public class WaitDialog extends ProgressDialog {
	private JFQ jfq;

	public WaitDialog(Context context, JFQ jfq) {
		super(context);
		this.jfq = jfq;
		setMessage("正在加载，请稍候...");
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		jfq.closeOffer();
	}
}
