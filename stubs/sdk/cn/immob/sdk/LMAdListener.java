// Stand-in for the Limei ad SDK's ad view listener.
package cn.immob.sdk;

public interface LMAdListener {
	void onAdReceived(ImmobView adView);

	void onDismissScreen(ImmobView adView);

	void onFailedToReceiveAd(ImmobView adView, int errorCode);

	void onLeaveApplication(ImmobView adView);

	void onPresentScreen(ImmobView adView);
}
