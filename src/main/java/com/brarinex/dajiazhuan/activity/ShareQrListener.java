/*
 * Shares the dialog's QR code. It writes the bitmap as a JPEG into the app directory, then sends
 * it with subject and message text through an ACTION_SEND intent.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brarinex.dajiazhuan.R;
import com.brarinex.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

class ShareQrListener implements DialogInterface.OnClickListener {
	final QrCodeDialogFragment fragment;

	ShareQrListener(QrCodeDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		sendIntent.setType(QrCodeDialogFragment.MIME_TYPE);
		sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				fragment.getActivity().getString(R.string.share_title));
		sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				fragment.getActivity().getString(R.string.share_message));
		File file = AppUtils.getAppDir(QrCodeDialogFragment.QR_FILE_NAME);
		// Any write failure, including a null qrBitmap, shows a share-failed toast and returns
		// before the intent is sent.
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				fragment.qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(R.string.share_failed, fragment.getActivity());
			return;
		}
		// A file Uri is attached, so the receiving app reads the saved file directly.
		sendIntent.putExtra(android.content.Intent.EXTRA_STREAM,
				Uri.fromFile(file));
		fragment.getActivity().startActivity(sendIntent);

	}

}
