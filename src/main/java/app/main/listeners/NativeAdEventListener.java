/*
 * Ad event listener that, when a native ad fails to load, sets the activity's cardView to GONE so
 * the empty card takes no layout space; other ad events keep AdListener's defaults.
 */
package app.main.listeners;

import android.view.View;

import com.belvalor.bridalmackupphoto.MainActivity;
import com.google.android.gms.ads.AdListener;

// Hides the native ad card when no native ad could be loaded.
public class NativeAdEventListener extends AdListener {
    private final MainActivity activity;

    public NativeAdEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.cardView.setVisibility(View.GONE);
    }
}
