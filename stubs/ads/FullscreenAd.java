package ads;

/** Stand-in for the ad service's full-screen ad (interstitial or rewarded): it is never ready. */
public final class FullscreenAd {

    public AdListener listener;
    public AdListener revenueListener;

    public void destroy() {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(AdListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return false;
    }
}
