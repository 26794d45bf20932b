/*
 * Order-bar label that rebuilds its text from the title captured at inflation and a sort-state bit
 * set. Each arrow slot shows its filled symbol if chosen, else its outline if shown, else nothing.
 */
package com.jalrator.textile.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A sort option of a list's order bar: its title (android:text) and, for a two-way sort, an arrow.
 * The sort state is a set of flags, one pair for each arrow: 1 up arrow shown, 2 down arrow shown,
 * 4 up arrow chosen, 8 down arrow chosen (3 = both shown, none chosen; 6 = ascending; 9 = descending).
 */
public class SortButton extends TextView {

    private final CharSequence title;

    public SortButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Captures the text set in the layout once, so every setSortState starts again from the
        // bare title.
        title = getText();
    }

    public void setTitleColor(int color) {
        setTextColor(color);
    }

    public void setSortState(int state) {
        // Chosen beats shown within each slot. For example, 6 (4|2) gives "▲▽", 9 (8|1) gives
        // "△▼", 3 gives "△▽", and 0 shows the bare title.
        String arrows = ((state & 4) != 0 ? "▲" : (state & 1) != 0 ? "△" : "")
                + ((state & 8) != 0 ? "▼" : (state & 2) != 0 ? "▽" : "");
        setText(arrows.isEmpty() ? title : title + " " + arrows);
    }
}
