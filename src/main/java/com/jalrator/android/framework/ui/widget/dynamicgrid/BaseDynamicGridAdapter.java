/*
 * Keeps grid items in an ordered list alongside the parent's id map. addItem registers an id
 * before appending, clearItems empties both, and moveItem reorders only the list, so ids follow
 * items to their new positions. Each change ends with notifyDataSetChanged so the grid redraws.
 */
package com.jalrator.android.framework.ui.widget.dynamicgrid;

import android.content.Context;

import java.util.ArrayList;

public abstract class BaseDynamicGridAdapter extends AbstractDynamicGridAdapter {

    private ArrayList<Object> items;
    private Context context;
    private int columnCount;

    protected BaseDynamicGridAdapter(Context context,int columnCount){
        super();
        this.items = new ArrayList<>();
        this.context = context;
        this.columnCount = columnCount;
    }

    public void clearItems(){
        clearItemIds();
        items.clear();
        notifyDataSetChanged();
    }

    public void addItem(Object item){
        assignItemId(item);
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public void moveItem(int oldPosition, int newPosition) {
        // A target at or past the end is ignored. For [A,B,C,D], moving 0 to 2 removes A and
        // inserts it at 2, giving [B,C,A,D].
        if(newPosition < getCount()){
            DynamicGridUtils.moveElement(items,oldPosition,newPosition);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isItemMovable(int position) {
        return true;
    }
}
