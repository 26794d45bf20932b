/*
 * Shows a list of Data in a RecyclerView as the content of a SimpleDataView. The list flows from
 * bindView into the adapter, and getData reads it back from the adapter. Subclasses supply the
 * adapter, inflate the container that holds the RecyclerView, and locate that RecyclerView again.
 * The layout manager comes from the layoutType and spanCount attributes or from the setters below.
 * A setter re-applies the layout at once if content already exists; otherwise createView applies
 * it. An empty result with no header rows shows the loading view's empty state instead of the
 * list.
 */
package com.jalrator.android.framework.ui.data;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.jalrator.android.framework.R;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.util.TaskUtil;

import java.util.ArrayList;

abstract class AdapterDataView<Data> extends SimpleDataView<ArrayList<Data>> {

    /**
     * Replaced as a whole by refreshAdapter; getData reads the list back from whichever adapter is
     * current.
     */
    protected RecyclerViewBaseAdapter<Data, ?> adapter;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Picks the branch in applyLayout, from 0 to 5. Any value outside those cases leaves the
     * RecyclerView's layout as it was.
     */
    private int layoutType = 0;
    /**
     * Opaque light grey, used for list dividers only when no item decoration is given.
     */
    private int dividerColor = 0xffe5e5e5;
    /**
     * Number of spans for grid and staggered layouts; it stays 0 for list layouts read from
     * attributes.
     */
    private int spanCount;

    public AdapterDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // layoutType and spanCount both come from the ListDataView styleable; with no attrs
            // the view keeps a vertical list.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ListDataView);
            layoutType = array.getInt(R.styleable.ListDataView_layoutType, 0);
            // grid and staggered layouts need more than one column
            if (layoutType == 1 || layoutType == 4 || layoutType == 2 || layoutType == 5) {
                spanCount = array.getInt(R.styleable.ListDataView_spanCount, 0);
                if (spanCount <= 1) {
                    throw new RuntimeException("grid/stagger's spanCount must > 1");
                }
            }
            array.recycle();
        }
        // createAdapter is called from this constructor, before any subclass field initializers
        // have run, so an override must not rely on its own instance fields.
        adapter = createAdapter();
    }

    public AdapterDataView(Context context) {
        this(context, null);
    }

    @Override
    public void refreshAdapter() {
        // The adapter is replaced before the superclass step runs; createView reads this field, so
        // any view built from here on gets the new adapter.
        adapter = createAdapter();
        super.refreshAdapter();
    }

    @Override
    protected final View createView(final Context context) {
        // The subclass builds the container with this adapter already attached, and the layout is
        // applied afterwards from the stored layout fields.
        View view = inflateRecyclerView(adapter);

        applyLayout(findRecyclerView(view), layoutType, spanCount, dividerColor, itemDecoration);

        return view;
    }

    @Override
    protected final void bindView(final View view, final ArrayList<Data> items) {
        // The whole list is handed to the adapter, which drives the RecyclerView; the view
        // argument is not needed for that.
        adapter.replaceData(items);
    }

    @Override
    protected void showData(final ArrayList<Data> data) {
        // The empty branch runs only with no header rows and a null or empty list. With one header
        // and an empty list the superclass path runs instead, so the header stays visible.
        if (adapter.getHeaderViewCount() == 0 && (data == null || data.isEmpty())) {
            // The view changes are posted through TaskUtil.runOnMainThread, so showData may be
            // called from the thread that delivers the result.
            TaskUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (contentView != null) {
                        // Nulling contentView also makes the layout setters below only store their
                        // values until a content view exists again.
                        AdapterDataView.this.removeView(contentView);
                        contentView = null;
                    }

                    // Only a ListLoadingView has an empty state; any other loading view is simply
                    // made visible as it is.
                    if (loadingView instanceof ListLoadingView) {
                        ListLoadingView view = (ListLoadingView) loadingView;
                        view.showEmpty();
                    }
                    // Whatever is held in loadingView must be a View, or this cast fails.
                    View stateView = (View) loadingView;
                    stateView.setVisibility(View.VISIBLE);
                }
            });
        } else {

            super.showData(data);
        }

    }

    @Override
    public ArrayList<Data> getData() {
        // Reflects whatever list the current adapter holds, which after a refreshAdapter is the
        // new adapter's data.
        return adapter.getData();
    }

    /**
     * Receives the view returned by inflateRecyclerView; every layout setter calls it again on
     * contentView.
     */
    protected abstract RecyclerView findRecyclerView(View containerView);

    /**
     * Called from the constructor and again from refreshAdapter.
     */
    protected abstract RecyclerViewBaseAdapter<Data, ?> createAdapter();

    /**
     * Must return a view whose RecyclerView uses the given adapter; createView returns it
     * unchanged after applying the layout.
     */
    protected abstract View inflateRecyclerView(RecyclerViewBaseAdapter<Data, ?> adapter);

    public RecyclerViewBaseAdapter<Data, ?> getAdapter() {
        return adapter;
    }

    public void setDividerColor(int dividerColor) {
        // Choosing a divider colour switches back to a vertical list. When content exists, the
        // layout is redone with no decoration so that the colour divider is drawn.
        layoutType = 0;
        this.dividerColor = dividerColor;
        if (contentView != null) {
            applyLayoutDefault(findRecyclerView(contentView), layoutType, spanCount, this.dividerColor);
        }
    }

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // Also forces a vertical list; in that case the 0 colour passed below is not consulted
        // while the decoration is non-null.
        layoutType = 0;
        this.itemDecoration = itemDecoration;
        if (contentView != null) {
            applyLayout(findRecyclerView(contentView), layoutType, spanCount, 0, this.itemDecoration);
        }
    }

    public void setGridSpanCount(int spanCount) {
        setGridLayout(spanCount, null);
    }

    /**
     * Values set before the content view exists are only stored, and take effect when createView
     * applies them.
     */
    public void setGridLayout(int spanCount, RecyclerView.ItemDecoration itemDecoration) {
        layoutType = 1;
        this.spanCount = spanCount;
        this.itemDecoration = itemDecoration;
        if (contentView != null) {
            applyLayout(findRecyclerView(contentView), layoutType, this.spanCount, 0, this.itemDecoration);
        }
    }

    /**
     * The setters only produce layout types 0, 1 and 2; the horizontal layouts 3, 4 and 5 come
     * solely from the layoutType attribute.
     */
    public void setStaggeredLayout(int spanCount, RecyclerView.ItemDecoration itemDecoration) {
        layoutType = 2;
        this.spanCount = spanCount;
        this.itemDecoration = itemDecoration;
        if (contentView != null) {
            applyLayout(findRecyclerView(contentView), layoutType, this.spanCount, 0, this.itemDecoration);
        }
    }

    /**
     * Passing a null decoration makes the list cases fall back to colour dividers.
     */
    private void applyLayoutDefault(RecyclerView recyclerView, int layoutType, int spanCount, int dividerColor) {
        applyLayout(recyclerView, layoutType, spanCount, dividerColor, null);
    }

    /**
     * Each case hands the RecyclerView to a RecyclerViewUtil helper. The two grid cases take their
     * layout manager from adapter.createGridLayoutManager with the same span count.
     */
    private void applyLayout(RecyclerView recyclerView, int layoutType, int spanCount, int dividerColor, RecyclerView.ItemDecoration itemDecoration) {
        final Context context = recyclerView.getContext();
        switch (layoutType) {
            case 0: // vertical list
                // dividerColor is consulted only on this no-decoration path, and likewise in case
                // 3.
                if (itemDecoration == null) {
                    RecyclerViewUtil.setVerticalLinearLayout(recyclerView, dividerColor);
                } else {
                    RecyclerViewUtil.setLinearLayoutManager(recyclerView, OrientationHelper.VERTICAL, itemDecoration);
                }
                break;
            case 1: // vertical grid
                RecyclerViewUtil.setVerticalGridLayout(recyclerView, adapter.createGridLayoutManager(context, spanCount), spanCount, itemDecoration);
                break;
            case 2: // vertical staggered grid
                RecyclerViewUtil.setVerticalStaggeredGrid(recyclerView, spanCount, itemDecoration);
                break;

            case 3: // horizontal list
                if (itemDecoration == null) {
                    RecyclerViewUtil.setHorizontalLinearLayout(recyclerView, dividerColor);
                } else {
                    RecyclerViewUtil.setLinearLayoutManager(recyclerView, OrientationHelper.HORIZONTAL, itemDecoration);
                }
                break;
            case 4: // horizontal grid
                RecyclerViewUtil.setHorizontalGridLayout(recyclerView, adapter.createGridLayoutManager(context, spanCount), spanCount, itemDecoration);
                break;
            case 5: // horizontal staggered grid
                RecyclerViewUtil.setHorizontalStaggeredGrid(recyclerView, spanCount);
                break;
            default:
                break;
        }
    }

}
