package app.main.listeners;

import android.view.View;

import c.d.b.a.a.c_2;

import com.belvalor.bridalmackupphoto.MainActivity;

// Hides the native ad card when no native ad could be loaded.
public class NativeAdEventListener extends c_2 {
    private final MainActivity activity;

    public NativeAdEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void s(int errorCode) {
        activity.cardView.setVisibility(View.GONE);
    }
}
