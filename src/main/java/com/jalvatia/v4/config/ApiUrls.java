package com.jalvatia.v4.config;

/**
 * The app server's addresses, one per endpoint or page.
 */
public class ApiUrls {
	public static final String BASE_URL = "http://server.example/";

	public static final String USER_CREATE_URL = BASE_URL + "user/create";
	public static final String VERSION_CHECK_URL = BASE_URL + "version";
	public static final String LOGON_URL = BASE_URL + "user/logon";
	public static final String REGISTER_URL = BASE_URL + "user/register";
	public static final String USER_INFO_URL = BASE_URL + "user/info";
	public static final String REFERRAL_URL = BASE_URL + "user/referral";
	public static final String EXCHANGE_URL = BASE_URL + "exchange";
	public static final String SHARE_RECORD_URL = BASE_URL + "share";
	public static final String DAILY_SIGN_URL = BASE_URL + "sign";
	public static final String SIGN_STATUS_URL = BASE_URL + "sign/status";

	public static final String CHANNEL_LIST_URL = BASE_URL + "channel/list";
	public static final String CPA_ACTIVITY_LIST_URL = BASE_URL + "activity/list";
	public static final String ACTIVITY_INFO_URL = BASE_URL + "activity/info";
	public static final String LOTTERY_STATUS_URL = BASE_URL + "lottery/status";
	public static final String LOTTERY_BET_URL = BASE_URL + "lottery/bet";
	public static final String LOTTERY_LIST_PAGE_URL = BASE_URL + "lottery/list.html";
	public static final String LOTTERY_RESULT_PAGE_URL = BASE_URL + "lottery/result.html";

	public static final String QID_URL = BASE_URL + "app/qid";
	public static final String APP_DETAIL_URL = BASE_URL + "app/detail";
	public static final String MGC_APP_DETAIL_URL = BASE_URL + "mgc/app/detail";
	public static final String SIGNED_TIMES_URL = BASE_URL + "app/signed";
	public static final String ACTIVATE_URL = BASE_URL + "app/activate";
	public static final String SIGN_URL = BASE_URL + "app/sign";
	public static final String AWARD_POINTS_URL = BASE_URL + "award";
	public static final String APK_DOWNLOAD_URL = BASE_URL + "apk/dajiazhuan.apk";

	public static final String FEE_DETAIL_PAGE_URL = BASE_URL + "reward/fee.html";
	public static final String POINTS_DETAIL_PAGE_URL = BASE_URL + "reward/points.html";
	public static final String THIRD_DETAIL_PAGE_URL = BASE_URL + "reward/third.html";
	public static final String REWARD_DETAIL_PAGE_URL = BASE_URL + "reward/exchange.html";

	public static final String QR_CODE_PREFIX = BASE_URL + "invite?token=";
}
