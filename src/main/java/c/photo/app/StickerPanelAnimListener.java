package c.photo.app;

import com.belvalor.bridalmackupphoto.CrownEditor;

// Hides the sticker panel when its slide-down ends.
public class StickerPanelAnimListener extends PanelAnimListener {

    public StickerPanelAnimListener(CrownEditor editor) {
        super(editor.stickerContainer);
    }
}
