package c.photo.app;

import android.app.AlertDialog;
import android.view.View;

import com.belvalor.bridalmackupphoto.CrownEditor;

// Closes the tag name dialog without adding a tag.
public class TagNameCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public TagNameCancelListener(CrownEditor editor, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
