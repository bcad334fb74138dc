/*
 * Drives the settings screen. After fragment_settings is inflated, each of its seven items is
 * bound with this fragment as the click listener, and onClick branches on which item was tapped.
 * Help, promotion and about open HelpActivity with a title string id and an HTML file name as
 * extras. Share sends a plain-text intent that carries the user's token, barcode shows a QR code
 * dialog, sign opens SignActivity, and exit asks for confirmation. Share and barcode both need a
 * saved user first.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brarinex.dajiazhuan.R;
import com.brarinex.util.AppUtils;
import com.brarinex.util.UserStore;
import com.brarinex.view.DialogBuilder;

public class SettingsFragment extends Fragment implements View.OnClickListener {

	/**
	 * Keys of the extras put in the HelpActivity intent, and the HTML file names sent under
	 * FILE_NAME_KEY.
	 */
	public static String TITLE_KEY = "title";
	public static String FILE_NAME_KEY = "file_name";
	public static String HELP_FILE = "help.html";
	public static String PROMOTION_FILE = "promotion.html";
	public static String ABOUT_FILE = "about.html";
	/**
	 * MIME type of the share intent and tag under which the QR code dialog fragment is shown.
	 */
	public static String MIME_TYPE_TEXT = "text/plain";
	public static String BARCODE_TAG = "BARCODE";

	private RelativeLayout helpItem;
	private RelativeLayout promotionItem;
	private RelativeLayout aboutItem;
	private RelativeLayout shareItem;
	private RelativeLayout barcodeItem;
	private RelativeLayout exitItem;
	private RelativeLayout signItem;

	/**
	 * This must run on the view from onCreateView before any click can arrive, because onClick
	 * tells the items apart by comparing v with these fields.
	 */
	private void bindViews(View view) {
		this.helpItem = (RelativeLayout) view.findViewById(R.id.help_item);
		this.helpItem.setOnClickListener(this);

		this.promotionItem = (RelativeLayout) view
				.findViewById(R.id.promotion_item);
		this.promotionItem.setOnClickListener(this);

		this.aboutItem = (RelativeLayout) view.findViewById(R.id.about_item);
		this.aboutItem.setOnClickListener(this);

		this.shareItem = (RelativeLayout) view.findViewById(R.id.share_item);
		this.shareItem.setOnClickListener(this);

		this.barcodeItem = (RelativeLayout) view
				.findViewById(R.id.barcode_item);
		this.barcodeItem.setOnClickListener(this);

		this.exitItem = (RelativeLayout) view.findViewById(R.id.exit_item);
		this.exitItem.setOnClickListener(this);

		this.signItem = (RelativeLayout) view.findViewById(R.id.sign_item);
		this.signItem.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container,
				false);
		bindViews(view);
		return view;
	}

	@Override
	public void onClick(View v) {
		// A new Bundle is made on every click; only the three HelpActivity branches fill it.
		Bundle args = new Bundle();
		if (v == this.helpItem) {
			Intent intent = new Intent(getActivity(), HelpActivity.class);
			args.putInt(TITLE_KEY, R.string.title_help);
			args.putString(FILE_NAME_KEY, HELP_FILE);
			intent.putExtras(args);
			getActivity().startActivity(intent);
		} else if (v == this.promotionItem) {
			Intent intent = new Intent(getActivity(), HelpActivity.class);
			args.putInt(TITLE_KEY, R.string.title_promotion);
			args.putString(FILE_NAME_KEY, PROMOTION_FILE);
			intent.putExtras(args);
			getActivity().startActivity(intent);
		} else if (v == this.aboutItem) {
			Intent intent = new Intent(getActivity(), HelpActivity.class);
			args.putInt(TITLE_KEY, R.string.title_about);
			args.putString(FILE_NAME_KEY, ABOUT_FILE);
			intent.putExtras(args);
			getActivity().startActivity(intent);
		} else if ((v == this.shareItem || v == this.barcodeItem) && UserStore.getUser(getActivity()) == null) {
			AppUtils.showToast(R.string.error_user_not_found, getActivity());
		} else if (v == this.shareItem) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType(MIME_TYPE_TEXT);
			// The format takes two arguments in this order: the literal text given here, then the
			// saved user's token.
			String content = String.format(
					getString(R.string.share_app_content_format), "share.example",
					UserStore.getUser(getActivity()).getToken());
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.share_app_title));
			sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
			startActivity(sharingIntent);
		} else if (v == this.barcodeItem) {
			// getFragmentManager() attaches the dialog to the hosting activity, not as a child of
			// this fragment.
			new QrCodeDialogFragment().show(getFragmentManager(), BARCODE_TAG);
		} else if (v == this.exitItem) {
			// Exit asks for confirmation first. Confirm closes the app; cancel only dismisses the dialog.
			DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
			dialogBuilder.setPositiveButton(R.string.confirm,
					new PositiveDismissListener(this));
			dialogBuilder.setNegativeButton(R.string.cancel, new NegativeDismissListener(this));
			dialogBuilder.setMessage(R.string.exit_hint);
			dialogBuilder.show();
		} else if (v == this.signItem) {
			startActivity(new Intent(getActivity(), SignActivity.class));
		}
	}
}
