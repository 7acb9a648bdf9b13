/*
 * Receives each loaded unified native ad, makes it the one MainActivity holds, then shows
 * cardView.
 */
package app.main.listeners;

import android.view.View;

import com.belvalor.bridalmackupphoto.MainActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

// Keeps a loaded native ad in the home screen's nativeAd, destroying the one before, and shows its card.
public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final MainActivity activity;

    public NativeAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The previous ad is destroyed before the field is overwritten, because after the
        // assignment no reference to it would be left.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        activity.cardView.setVisibility(View.VISIBLE);
    }
}
