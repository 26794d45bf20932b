/*
 * Assigns each item a view type by comparing its trimmed index title with the previous item's: 0
 * starts a new group and 1 continues the one above. It also inflates and fills the title view that
 * IndexableRecyclerView uses as its sticky header.
 */
package com.jalrator.android.framework.ui.recyclerview.indexable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrator.android.framework.R;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.StringUtil;

public abstract class IndexableAdapter<Data extends IndexableModelInterface, VH extends SimpleViewHolder> extends RecyclerViewBaseAdapter<Data, VH> {

    @Override
    public final int getDataViewType(int position) {
        // The first item has no neighbour above it, so it always starts a group.
        if (position == 0) {
            return 0;
        } else {
            // Trimming first means titles "A" and " A " count as the same group, giving type 1.
            return StringUtil.equalsNullSafe(StringUtil.trimOrEmpty(getItem(position).getIndexTitle()), StringUtil.trimOrEmpty(getItem(position - 1).getIndexTitle()))
                    ? 1 : 0;
        }
    }

    View createTitleView(ViewGroup parent){
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.indexable_title, parent, false);
    }

    void bindTitleView(View view, String title){
        TextView textView = (TextView) view.findViewById(R.id.tv_index);
        textView.setText(title);
    }

}
