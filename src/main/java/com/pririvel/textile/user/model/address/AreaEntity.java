/*
 * A tree node: a name and id, an index that starts at 0, and child nodes in subList. getName
 * exposes the name through LoopData.
 */
package com.pririvel.textile.user.model.address;

import com.jalrator.android.framework.ui.loopview.LoopData;
import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;

public class AreaEntity implements LoopData, BaseModel {
    public String name;
    public String id;
    public int index = 0;
    /**
     * Null unless assigned; a leaf node may have no list.
     */
    public ArrayList<AreaEntity> subList;

    @Override
    public String getName() {
        return this.name;
    }
}
