/*
 * A clickable text span on the logon screen. It opens RegisterActivity and finishes LogonActivity,
 * so backing out of registration does not return to the logon screen.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class RegisterLinkSpan extends ClickableSpan {

	private final LogonActivity logonActivity;

	RegisterLinkSpan(LogonActivity logonActivity) {
		this.logonActivity = logonActivity;
	}

	@Override
	public void onClick(View view) {
		Intent registerIntent = new Intent(logonActivity,
				RegisterActivity.class);
		logonActivity.startActivity(registerIntent);
		logonActivity.finish();
	}
}
