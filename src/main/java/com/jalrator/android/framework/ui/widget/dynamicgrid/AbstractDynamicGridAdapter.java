/*
 * Gives grid adapters stable ids: subclasses register each item through assignItemId, which maps
 * it to the next counter value. getItemId then looks the id up by the item at a position, so an
 * item keeps its id when it moves.
 */
package com.jalrator.android.framework.ui.widget.dynamicgrid;

import android.widget.BaseAdapter;

import java.util.HashMap;

public abstract  class AbstractDynamicGridAdapter extends BaseAdapter implements DynamicGridAdapterInterface {

    private int nextId;
    private HashMap<Object ,Integer> itemIds;

    public AbstractDynamicGridAdapter(){
        this.nextId = 0;
        this.itemIds = new HashMap<>();
    }

    @Override
    public final boolean  hasStableIds() {
        return true ;
    }

    protected void assignItemId(Object item){
        itemIds.put(item,nextId++);
    }

    @Override
    public final long getItemId(int position) {

        if(position < 0 || position >= itemIds.size()){
            return -1;
        }

        Object item = getItem(position);
        // Every item returned by getItem must have been registered first. Equal items share one
        // map entry.
        return itemIds.get(item).intValue();
    }

    protected void clearItemIds(){
        itemIds.clear();
    }
}
