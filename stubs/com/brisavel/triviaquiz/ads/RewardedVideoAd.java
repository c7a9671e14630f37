package com.brisavel.triviaquiz.ads;

/**
 * Stand-in for a rewarded-video ad service: no ad network is reached and no ad is shown. load()
 * tells its listener at once that an ad is loaded.
 */
public class RewardedVideoAd {

    public interface Listener {
        void onRewardedVideoAdLoaded();
    }

    public void load(Listener listener) {
        listener.onRewardedVideoAdLoaded();
    }
}
