package ads;

import android.app.Activity;

/** Stand-in for the rewarded ad service: no ad loads or shows, nothing is sent anywhere. */
public class RewardedAds {

    public final Activity activity;
    public final String adUnitId;
    public final FullscreenAd rewardedAd = new FullscreenAd();
    public AdListener listener;
    public boolean paused = false;
    public boolean loading = false;

    public RewardedAds(Activity activity, String adUnitId, AdListener listener) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public String getLogTag() {
        return "RewardedAds";
    }

    public void loadAd() {
    }
}
