/*
 * Small grid helpers that move a list element and halve a view's size measured from its edges.
 */
package com.jalrator.android.framework.ui.widget.dynamicgrid;

import android.view.View;

import java.util.List;

public class DynamicGridUtils {

    public static void moveElement(List list,int from,int to){
        list.add(to,list.remove(from));
    }

    public static float getHalfWidth(View view){
        // The subtraction and division are int, so a width of 101 pixels yields 50, not 50.5.
        return Math.abs((view.getRight() - view.getLeft()) / 2);
    }

    public static float getHalfHeight(View view){
        return Math.abs((view.getBottom() - view.getTop()) / 2);
    }
}
