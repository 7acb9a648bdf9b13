// Stand-in for the ad service (not rebuilt): no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import c.d.b.a.a.c_2;
import c.d.b.a.a.e_2;

/** Banner ad view: a(request) answers "no fill" (code 3) to its listener. */
public class AdView extends View {
    private c_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(c_2 adListener) {
        listener = adListener;
    }

    public void a(e_2 request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.s(3);
                }
            }
        });
    }
}
