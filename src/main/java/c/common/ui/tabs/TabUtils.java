/*
 * Builds a centred TextView tab with the tab_bg background and appends it to a TabHost, wrapping
 * its text width and filling the host's height.
 */
package c.common.ui.tabs;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.belvalor.bridalmackupphoto.R;
import com.belvalor.bridalmackupphoto.demo.view.TabHost;

public class TabUtils {

    // Adds a tab titled with the string to the end of the host.
    public static void addTab(Context context, int stringRes, TabHost tabHost) {
        TextView tab = new TextView(context);
        tab.setText(stringRes);
        tab.setGravity(Gravity.CENTER);
        // Raw pixels, not dp, so the gap looks smaller on denser screens.
        tab.setPadding(24, 0, 24, 0);
        tab.setBackgroundResource(R.drawable.tab_bg);
        tabHost.addView(tab, new TabHost.LayoutParams(TabHost.LayoutParams.WRAP_CONTENT, TabHost.LayoutParams.MATCH_PARENT));
    }
}
