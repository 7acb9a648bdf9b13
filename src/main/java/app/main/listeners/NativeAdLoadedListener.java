package app.main.listeners;

import android.view.View;

import c.d.b.a.a.u.k;

import com.belvalor.bridalmackupphoto.MainActivity;

// Keeps a loaded native ad in the home screen's nativeAd, destroying the one before, and shows its card.
public class NativeAdLoadedListener implements k.a {
    private final MainActivity activity;

    public NativeAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(k nativeAd) {
        if (activity.nativeAd != null) {
            activity.nativeAd.a();
        }
        activity.nativeAd = nativeAd;
        activity.cardView.setVisibility(View.VISIBLE);
    }
}
