/*
 * Supplies the fixed type string "location"; dismissing and opening the name dialog happen in
 * TagTypeListener.
 */
package c.photo.app;

import android.app.Dialog;

import com.belvalor.bridalmackupphoto.CrownEditor;

// Closes the tag type dialog and asks for the name of a location tag.
public class LocationTagListener extends TagTypeListener {

    public LocationTagListener(CrownEditor editor, Dialog dialog) {
        super(editor, dialog, "location");
    }
}
