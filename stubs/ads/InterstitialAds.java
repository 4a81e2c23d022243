package ads;

import android.app.Activity;

/** Stand-in for the interstitial ad service: no ad loads or shows, nothing is sent anywhere. */
public class InterstitialAds {

    public final Activity activity;
    public final String adUnitId;
    public final FullscreenAd interstitialAd = new FullscreenAd();
    public AdListener listener;
    public boolean paused = false;
    public boolean showPending = false;
    public boolean loading = false;

    public InterstitialAds(Activity activity, String adUnitId, AdListener listener) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public String getLogTag() {
        return "InterstitialAds";
    }

    public void loadAd() {
    }
}
