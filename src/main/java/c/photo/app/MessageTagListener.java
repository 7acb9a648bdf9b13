/*
 * Supplies the fixed type string "message"; dismissing and opening the name dialog happen in
 * TagTypeListener.
 */
package c.photo.app;

import android.app.Dialog;

import com.belvalor.bridalmackupphoto.CrownEditor;

// Closes the tag type dialog and asks for the name of a message tag.
public class MessageTagListener extends TagTypeListener {

    public MessageTagListener(CrownEditor editor, Dialog dialog) {
        super(editor, dialog, "message");
    }
}
