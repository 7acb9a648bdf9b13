package c.photo.app;

import android.view.View;
import android.view.animation.Animation;

import com.belvalor.bridalmackupphoto.CrownEditor;

// Hides the sticker panel when its slide-down ends.
public class StickerPanelAnimListener implements Animation.AnimationListener {
    private final CrownEditor editor;

    public StickerPanelAnimListener(CrownEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        editor.stickerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
