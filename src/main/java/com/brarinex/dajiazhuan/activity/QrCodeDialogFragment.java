/*
 * Dialog that shows a QR code built from a fixed prefix and the stored user's token, with a
 * dismiss button and a share button. The bitmap is kept in a package-visible field because
 * ShareQrListener compresses that same bitmap into a file when sharing.
 */
package com.brarinex.dajiazhuan.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brarinex.dajiazhuan.R;
import com.brarinex.util.QrCodeGenerator;
import com.brarinex.util.UserStore;
import com.brarinex.view.DialogBuilder;

public class QrCodeDialogFragment extends DialogFragment {
	Bitmap qrBitmap;
	public static String MIME_TYPE = "image/png";
	/**
	 * File name in the app directory where the shared QR image is saved.
	 */
	public static String QR_FILE_NAME = "qr_code.jpg";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		DialogBuilder builder = new DialogBuilder(getActivity());

		// Get the layout inflater
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View view = inflater.inflate(R.layout.share_dialog_fragment, null);
		ImageView qrImageView = (ImageView) view.findViewById(R.id.qr_imageview);
		try {
			// A stored user is required here, since getToken is read from it directly.
			QrCodeGenerator qrCodeGenerator = new QrCodeGenerator(
					com.jalvatia.v4.config.ApiUrls.QR_CODE_PREFIX+ UserStore.getUser(getActivity()).getToken());
			qrBitmap = qrCodeGenerator.createQrBitmap();
			qrImageView.setImageBitmap(qrBitmap);			
		} catch (com.google.zxing.WriterException e) {
			// After an encoding failure the image view stays empty and qrBitmap stays null.
			e.printStackTrace();
		}
		 
				
		builder.setCustomView(view)
				.setPositiveButton(R.string.dismiss,
						new DismissDialogListener(this));		
		builder.setNegativeButton(R.string.share, new ShareQrListener(this));
		return builder.getDialog();
	}
}
