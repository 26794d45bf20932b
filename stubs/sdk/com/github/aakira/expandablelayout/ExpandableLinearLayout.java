/*
 * Stand-in for aakira expandable-layout's ExpandableLinearLayout (not served): a LinearLayout whose
 * content is shown or hidden at once (height 0 when collapsed), telling its listener before each change.
 * Only the members the app calls; no animation.
 */
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {

    private boolean expanded = true;
    private boolean inRecyclerView;
    private TimeInterpolator interpolator;
    private ExpandableLayoutListenerAdapter listener;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setInRecyclerView(boolean inRecyclerView) {
        this.inRecyclerView = inRecyclerView;
    }

    /**
     * The interpolator is kept but never read here, while the library animates the height change
     * with it.
     */
    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Sets the state without telling the listener. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = expanded ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            setLayoutParams(params);
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    expanded ? ViewGroup.LayoutParams.WRAP_CONTENT : 0));
        }
    }

    public void expand() {
        if (listener != null) {
            listener.onPreOpen();
        }
        setExpanded(true);
    }

    public void collapse() {
        if (listener != null) {
            listener.onPreClose();
        }
        setExpanded(false);
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }
}
