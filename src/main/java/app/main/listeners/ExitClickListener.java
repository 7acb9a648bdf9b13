/*
 * Finishes the given MainActivity on any click, whichever button index arrives; the Context
 * argument is not stored.
 */
package app.main.listeners;

import android.content.Context;
import android.content.DialogInterface;

import com.belvalor.bridalmackupphoto.MainActivity;

// Exit on the storage permission dialog: closes the home screen.
public class ExitClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public ExitClickListener(Context context, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
