package c.photo.app;

import android.app.Dialog;
import android.view.View;

import com.belvalor.bridalmackupphoto.CrownEditor;

// Closes the tag type dialog and asks for the name of a message tag.
public class MessageTagListener implements View.OnClickListener {
    private final CrownEditor editor;
    private final Dialog dialog;

    public MessageTagListener(CrownEditor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CrownEditor.showTagNameDialog(editor, "message");
    }
}
