package c.photo.app;

import android.app.Dialog;
import android.view.View;

import com.belvalor.bridalmackupphoto.CrownEditor;

// Closes the tag type dialog and asks for the name of a tag of the chosen type.
class TagTypeListener implements View.OnClickListener {
    private final CrownEditor editor;
    private final Dialog dialog;
    private final String tagType;

    TagTypeListener(CrownEditor editor, Dialog dialog, String tagType) {
        this.editor = editor;
        this.dialog = dialog;
        this.tagType = tagType;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CrownEditor.showTagNameDialog(editor, tagType);
    }
}
