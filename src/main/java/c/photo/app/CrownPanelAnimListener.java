package c.photo.app;

import android.view.View;
import android.view.animation.Animation;

import com.belvalor.bridalmackupphoto.CrownEditor;

// Hides the crown panel when its slide-down ends.
public class CrownPanelAnimListener implements Animation.AnimationListener {
    private final CrownEditor editor;

    public CrownPanelAnimListener(CrownEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        editor.crownContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
