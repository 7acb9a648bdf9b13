/*
 * Turns each child added to this LinearLayout into a tab: onViewAdded gives it a click listener
 * that carries its position, and setTabSelected marks one tab selected and clears the rest.
 */
package com.belvalor.bridalmackupphoto.demo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A row of tabs. Each added child is a tab; a tap on one is told to the listener with its index. */
public class TabHost extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    private OnTabClickListener listener;

    public TabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * An index outside 0 to childCount - 1 leaves every tab unselected.
     */
    public void setTabSelected(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public void onViewAdded(View tab) {
        super.onViewAdded(tab);
        // The index is fixed as the last position at the moment of adding, so it matches the
        // child's place only while tabs are appended and never removed or reordered.
        final int index = getChildCount() - 1;
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after tabs are
                // added; with none set, a tap does nothing.
                if (listener != null) {
                    listener.onTabClick(index);
                }
            }
        });
    }
}
