// Stand-in for the Limei ad SDK's score utility: keeps the offer wall's score in memory (0 unless
// a test gives some with setScore); getScore answers it and reducScore takes the amount off,
// answering the score left, or a failure when the score is short.
package cn.immob.sdk;

import android.content.Context;

import cn.immob.sdk.listener.AdUtilityListener;

public class AdUtility {

	/** The ad unit type of the offer wall, the one this stand-in keeps a score for. */
	public static final int TYPE_OFFER_WALL = 1;
	public static final int ERROR_NOT_ENOUGH_SCORE = 1;

	private static int score;

	public static void getScore(String adUnitId, Context context,
			AdUtilityListener listener, String userId) {
		listener.onReceiveScore(TYPE_OFFER_WALL, score);
	}

	public static void reducScore(String adUnitId, Context context,
			AdUtilityListener listener, int amount, String userId) {
		if (amount > score) {
			listener.onReceiveScoreFailed(TYPE_OFFER_WALL, ERROR_NOT_ENOUGH_SCORE);
		} else {
			score -= amount;
			listener.onReceiveScore(TYPE_OFFER_WALL, score);
		}
	}

	/** For tests: the score the user has earned at the provider. */
	public static void setScore(int total) {
		score = total;
	}
}
