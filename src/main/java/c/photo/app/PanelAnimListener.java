/*
 * Animation listener for a panel passed in by subclasses. Only the end event acts: it sets the
 * panel GONE, so the panel no longer draws, takes space or receives touches.
 */
package c.photo.app;

import android.view.View;
import android.view.animation.Animation;

// Hides a panel when its slide-down ends.
class PanelAnimListener implements Animation.AnimationListener {
    private final View panel;

    PanelAnimListener(View panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
