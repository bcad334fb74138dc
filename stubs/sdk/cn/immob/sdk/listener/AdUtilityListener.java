// Stand-in for the Limei ad SDK's score listener.
package cn.immob.sdk.listener;

public interface AdUtilityListener {
	void onReceiveScore(int adunitType, int score);

	void onReceiveScoreFailed(int adunitType, int errorCode);
}
