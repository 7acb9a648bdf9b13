/*
 * Binds PanelAnimListener to the editor's crownContainer, which is read once when the listener is
 * built.
 */
package c.photo.app;

import com.belvalor.bridalmackupphoto.CrownEditor;

// Hides the crown panel when its slide-down ends.
public class CrownPanelAnimListener extends PanelAnimListener {

    public CrownPanelAnimListener(CrownEditor editor) {
        super(editor.crownContainer);
    }
}
