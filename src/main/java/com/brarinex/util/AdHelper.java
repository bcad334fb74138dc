/*
 * Builds interstitial ads and inserts a banner ad view into a caller's container, then fetches
 * test ads for it. Both ad kinds share one app ID, and each has its own position ID.
 */
package com.brarinex.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.qq.e.ads.InterstitialAd;

public class AdHelper {
    private static String appId = "YOUR_APP_ID";
    private static String bannerPosId="YOUR_BANNER_POS_ID";
    private static String interstitialPosId="YOUR_INTERSTITIAL_POS_ID";
    /**
     * Only constructs the ad; loading and showing it are left to the caller.
     */
    public static InterstitialAd createInterstitialAd(Activity context){
       return new InterstitialAd(context, appId, interstitialPosId);
    }
    public static void showBannerAd(Activity context,ViewGroup parent){
        AdView adv = new AdView(context, AdSize.BANNER, appId, bannerPosId);
        parent.addView(adv);
        AdRequest adr = new AdRequest();
        adr.setTestAd(true);
        adr.setRefresh(31); // 刷新频率，此处设置为31秒刷新一次
        adv.setAdListener(new BannerAdListener());
        adv.fetchAd(adr);
    }
}
