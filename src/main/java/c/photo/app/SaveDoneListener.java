/*
 * Dismiss listener that reads the editor's tempFile, as ImageSaveTask left it, and shows a long
 * toast built from string resources.
 */
package c.photo.app;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belvalor.bridalmackupphoto.CrownEditor;
import com.belvalor.bridalmackupphoto.R;

// Says where ImageSaveTask saved the image, or that saving failed.
public class SaveDoneListener implements DialogInterface.OnDismissListener {
    private final CrownEditor editor;

    public SaveDoneListener(CrownEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A non-null tempFile means the last save succeeded; its path fills the saved_to format
        // argument.
        String message = editor.tempFile != null ? editor.getString(R.string.saved_to, editor.tempFile.getPath())
                : editor.getString(R.string.error_while_saving);
        Toast.makeText(editor, message, Toast.LENGTH_LONG).show();
    }
}
