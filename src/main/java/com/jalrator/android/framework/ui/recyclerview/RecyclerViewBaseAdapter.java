/*
 * Generic adapter that lays header views, then data items, then footer views into one position
 * space, and adds click, long-click and check handling for the data items. getItemViewType encodes
 * which section a position falls in. createHolder turns that type back into a header view, a
 * footer view or a subclass holder, and bindHolder maps the position to a data index for
 * bindItemViewHolder. Subclasses supply createItemViewHolder and bindItemViewHolder. The AndNotify
 * methods, replaceData and the header/footer methods call notifyDataSetChanged; setData,
 * appendData, addItem and removeItem do not, so callers must notify afterwards.
 */
package com.jalrator.android.framework.ui.recyclerview;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.jalrator.android.framework.R;

import java.util.ArrayList;

public abstract class RecyclerViewBaseAdapter<Data,VH extends SimpleViewHolder> extends RecyclerView.Adapter
        implements View.OnClickListener, View.OnLongClickListener {

    // 0: no checking, 1: single check, 2: multiple check
    private int checkMode = 0;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnItemCheckListener<Data> itemCheckListener;

    private ArrayList<View> headerViews;
    private ArrayList<View> footerViews;
    private ArrayList<Data> data;
    /**
     * Keyed by the item itself through equals/hashCode, so equal items share one check state, and
     * a state follows its item when positions shift. Only true is stored; unchecking removes the
     * key.
     */
    private ArrayMap<Data, Boolean> checkedItems;
    private ArrayMap<Data, Boolean> disabledItems;
    private boolean flipped;
    /**
     * Applied as the item background only when bindHolder attached a click or long-click listener;
     * 0 turns it off.
     */
    private int itemBackgroundRes = R.drawable.ui_bg_selector;

    public RecyclerViewBaseAdapter() {
    }


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        bindHolder( ( SimpleViewHolder ) holder, position );

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        return createHolder( parent, viewType );
    }

    @Override
    public void onViewAttachedToWindow( RecyclerView.ViewHolder holder ) {
        applyFullSpan( ( SimpleViewHolder ) holder );
    }

    public RecyclerViewBaseAdapter<Data,VH> setOnItemClickListener( OnItemClickListener<Data> listener ) {
        this.itemClickListener = listener;
        return this;
    }

    public RecyclerViewBaseAdapter<Data,VH> addHeaderView( View view ) {
        if ( headerViews == null ) {
            headerViews = new ArrayList<>( 5 );
        }
        // Duplicates are ignored, so each header view has exactly one position. The list index
        // plus 100 is its view type, so order here is display order.
        if ( !headerViews.contains( view ) ) {
            headerViews.add( view );
            notifyDataSetChanged();
        }
        return this;
    }

    public RecyclerViewBaseAdapter<Data,VH> addHeaderView( int index, View view ) {
        if ( headerViews == null ) {
            headerViews = new ArrayList<>( 5 );
        }
        if ( !headerViews.contains( view ) ) {
            // index follows ArrayList.add rules: it must lie between 0 and the current header
            // count, or the call throws.
            headerViews.add( index, view );
            notifyDataSetChanged();
        }
        return this;
    }

    public void removeHeaderView( View view ) {
        if ( headerViews != null && headerViews.contains( view ) ) {
            headerViews.remove( view );
            notifyDataSetChanged();
        }
    }

    public void clearHeaderViews() {
        if ( headerViews != null ) {
            headerViews.clear();
            notifyDataSetChanged();
        }
    }

    public RecyclerViewBaseAdapter<Data,VH> addFooterView( View view ) {
        if ( footerViews == null ) {
            footerViews = new ArrayList<>( 2 );
        }
        if ( !footerViews.contains( view ) ) {
            footerViews.add( view );
            notifyDataSetChanged();
        }
        return this;
    }

    public void removeFooterView( View view ) {
        if ( footerViews != null && footerViews.contains( view ) ) {
            footerViews.remove( view );
            notifyDataSetChanged();
        }
    }

    public void clearFooterViews(  ) {
        if ( footerViews != null ) {
            footerViews.clear();
            notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount(  ) {
        return headerViews == null ? 0 : headerViews.size();
    }

    public Data getItem( int pos ) {
        // Returns null when no list was set or pos is at or past the end. A negative pos still
        // reaches ArrayList.get and throws.
        return data != null && pos < data.size() ? data.get( pos ) : null;
    }

    public ArrayList<Data> getData() {
        return data;
    }


    public RecyclerViewBaseAdapter<Data,VH> setData( ArrayList<Data> data ) {
        // Holds the caller's list itself, so later changes to it show through. No notification is
        // sent.
        this.data = data;
        return this;
    }

    public RecyclerViewBaseAdapter<Data,VH> replaceData( ArrayList<Data> data ) {
        setData( data );
        notifyDataSetChanged();
        return this;
    }

    public RecyclerViewBaseAdapter<Data, VH> appendData(ArrayList<Data> datas ) {
        if ( this.data == null ) {
            // The first append copies the argument into a new list, so the adapter holds its own
            // list from then on.
            this.data = new ArrayList<>( datas );
        } else {
            this.data.addAll( datas );
        }
        return this;
    }

    public RecyclerViewBaseAdapter<Data,VH> appendDataAndNotify( ArrayList<Data> datas ) {
        appendData( datas );
        notifyDataSetChanged();
        return this;
    }

    public RecyclerViewBaseAdapter<Data, VH> addItem( Data item ) {
        if ( data == null ) {
            data = new ArrayList<>();
        }
        data.add( item );
        return this;
    }

    public RecyclerViewBaseAdapter<Data,VH> addItemAndNotify( Data item ) {
        addItem( item );
        notifyDataSetChanged();
        return this;
    }

    public RecyclerViewBaseAdapter<Data, VH> addItem( int pos, Data item ) {
        if ( data == null ) {
            data = new ArrayList<>();
        }
        data.add( pos, item );
        return this;
    }

    public void addItemAndNotify( int pos, Data item ) {
        addItem( pos, item );
        notifyDataSetChanged();
    }

    public Data removeItem( int pos ) {
        // Requires a list to have been set. No notification is sent, so positions shown on screen
        // are stale until the caller notifies.
        return data.remove( pos );
    }

    public Data removeItemAndNotify( int pos ) {
        Data item = removeItem( pos );
        notifyDataSetChanged();
        return item;
    }

    /**
     * Updates only the stored state. Views already bound show the change only on their next bind.
     */
    public RecyclerViewBaseAdapter<Data, VH>  setItemChecked( Data item, boolean isChecked ) {
        if ( checkedItems == null ) {
            checkedItems = new ArrayMap<>();
        }
        if ( isChecked ) {
            checkedItems.put( item, true );
        } else {
            checkedItems.remove( item );
        }
        return this;
    }

    private boolean isItemChecked( Data item ) {
        // put(item, true) autoboxes to the cached Boolean.TRUE, so the identity check matches
        // exactly the stored entries. Absent items read as false.
        return checkedItems != null && checkedItems.get( item ) == Boolean.TRUE;
    }

    private boolean isItemDisabled( Data item ) {
        return disabledItems != null && disabledItems.get( item ) == Boolean.TRUE;
    }

    public ArrayList<Data> getCheckedItems() {
        // Returns a fresh list in map order, null if setItemChecked was never called, and an empty
        // list once everything has been unchecked.
        return checkedItems == null ? null : new ArrayList<>( checkedItems.keySet() );
    }

    @Override
    public int getItemCount() {
        return getDataCount() + getHeaderCount() + getFooterCount();
    }

    // headers map to 100+, footers to 200+, data items to getDataViewType
    @Override
    public final int getItemViewType( int position ) {
        // With 2 headers, 5 items and 1 footer, positions 0 and 1 give 100 and 101. Positions 2 to
        // 6 give getDataViewType(0) to getDataViewType(4), and position 7 gives 7 - 2 - 5 + 200 =
        // 200.
        int headerCount = getHeaderCount();
        if ( position < headerCount ) {
            return position + 100;
        } else {
            int dataCount = getDataCount();
            if ( position < headerCount + dataCount ) {
                return getDataViewType( position - headerCount );
            } else {
                return position - headerCount - dataCount + 200;
            }
        }
    }

    /**
     * Overrides must return values below 100, because createHolder and the span code read anything
     * at 100 or above as a header or footer.
     */
    protected int getDataViewType( int dataPos ) {
        return 0;
    }


    public final SimpleViewHolder createHolder( ViewGroup parent, int viewType ) {
        SimpleViewHolder holder;
        // Footer types are tested first because any value of 200 or above would also pass the
        // header test.
        if ( viewType >= 200 ) {
            holder = new SimpleViewHolder( footerViews.get( viewType - 200 ) );
        } else if ( viewType >= 100 ) {
            holder = new SimpleViewHolder( headerViews.get( viewType - 100 ) );
        } else {
            holder = createItemViewHolder( parent, viewType );
        }

        // Header, footer or subclass views that have no layout params get match-parent width and
        // wrap-content height.
        if ( holder.itemView.getLayoutParams() == null) {
            holder.itemView.setLayoutParams( createDefaultLayoutParams() );
        }

        return holder;
    }

    public final void bindHolder( SimpleViewHolder holder, int position ) {
        int headerCount = getHeaderCount();
        int dataCount = getDataCount();
        boolean setClickListener = false;
        // Headers and footers skip everything below and receive only the rotation at the end.
        if ( headerCount <= position && position < headerCount + dataCount ) {
            int dataPos = position - headerCount;
            Data data = getItem( dataPos );
            // A null element skips bindItemViewHolder, but check state and listeners are still
            // applied to the view.
            if ( data != null ) {
                bindItemViewHolder( ( VH ) holder, data, dataPos );
            }

            if ( holder.itemView instanceof CheckableView ) {
                CheckableView checkableView = ( CheckableView ) holder.itemView;
                // Checkable, checked and disabled are set on every bind because holders are
                // recycled between items with different states.
                checkableView.setCheckable( checkMode != 0 );
                if ( checkMode != 0 ) {
                    checkableView.setChecked( isItemChecked( getItem( dataPos ) ) );
                    checkableView.setDisabled( isItemDisabled( getItem( dataPos ) ) );
                }
            }

            if ( itemClickListener != null || itemCheckListener != null ) {

                // An UnClickableItem holder or itemView opts the item out of click and check
                // handling, but not out of long clicks.
                boolean clickableItem = !( holder instanceof UnClickableItem || holder.itemView instanceof UnClickableItem );
                if ( clickableItem ) {
                    // The data index is stored as a tag so that onClick and onLongClick, which are
                    // shared by all items, can recover which item was touched.
                    holder.itemView.setTag( R.id.id_data_index, dataPos );
                    holder.itemView.setOnClickListener( this );
                    setClickListener = true;
                }
            }

            if ( itemLongClickListener != null ) {
                holder.itemView.setTag( R.id.id_data_index, dataPos );
                holder.itemView.setOnLongClickListener( this );
                setClickListener = true;
            }

            if ( setClickListener && itemBackgroundRes != 0 ) {
                holder.itemView.setBackgroundResource( itemBackgroundRes );
            }

        }
        // Applied to every holder, headers and footers included. It is reset to 0 when not flipped
        // because holders are reused.
        holder.itemView.setRotation( flipped ? 180f : 0f );
    }

    protected abstract VH createItemViewHolder( ViewGroup parent, int viewType );

    protected abstract void bindItemViewHolder( VH holder, Data data, int position );

    @Override
    public void onClick( View view ) {
        // A CheckableView that reports itself disabled swallows the click without reaching any
        // listener.
        if ( view instanceof CheckableView && ( ( CheckableView )view ).isDisabled() ) {
            return;
        }

        int dataPos = ( Integer ) view.getTag( R.id.id_data_index );
        Data clickedItem = getItem( dataPos );
        // This is the plain click path when check mode is off or the view cannot show a check.
        // Otherwise the click toggles the check state and itemClickListener is not called.
        if ( checkMode == 0 || !( view instanceof CheckableView ) ) {
            itemClickListener.onItemClick( view, clickedItem, dataPos );
        } else {
            // An item listed in disabledItems is ignored here as well.
            if ( !isItemDisabled( clickedItem ) ) {
                CheckableView checkableView = ( CheckableView ) view;
                boolean isCheck = !checkableView.isChecked();
                // Multiple mode flips only this item and updates its view directly, without a
                // rebind.
                if ( checkMode == 2 ) {
                    checkableView.setChecked( isCheck );
                    setItemChecked( clickedItem, isCheck );
                    itemCheckListener.onItemCheck( dataPos, clickedItem, isCheck );
                } else if ( checkMode == 1 && isCheck ) {
                    // single check: uncheck everything else first
                    ArrayList<Data> datas = getCheckedItems();
                    // Example: A is checked and C is clicked. A is removed and reported with
                    // position -1, since positions of stored items are not tracked. Then C is
                    // stored, every row rebinds so A's view clears, and C is reported with its
                    // position. Clicking the item that is already checked does nothing, because
                    // isCheck is false and single mode never unchecks.
                    if ( datas != null ) {
                        int size = datas.size();
                        for ( int i = 0; i < size; i++ ) {
                            setItemChecked( datas.get( i ), false );
                            itemCheckListener.onItemCheck( -1, datas.get( i ), false );
                        }
                    }
                    setItemChecked( clickedItem, true );
                    notifyDataSetChanged();
                    itemCheckListener.onItemCheck( dataPos, clickedItem, isCheck );
                }
            }
        }
    }

    @Override
    public boolean onLongClick( View view ) {

        // Relies on the id_data_index tag that bindHolder sets together with the long-click
        // listener.
        int dataPos = ( Integer ) view.getTag( R.id.id_data_index );
        Data pressedItem = getItem( dataPos );
        itemLongClickListener.onItemLongClick( view, pressedItem, dataPos );
        // Returning true consumes the event, so a click does not also fire after the long press.
        return true;
    }

    private static RecyclerView.LayoutParams createDefaultLayoutParams() {
        return new RecyclerView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
    }

    @Override
    public void onAttachedToRecyclerView( RecyclerView recyclerView ) {
        super.onAttachedToRecyclerView( recyclerView );

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches. For a manager created afterwards, createGridLayoutManager returns one that has
        // the same lookup.
        if ( layoutManager instanceof GridLayoutManager ) {
            final GridLayoutManager gridLayoutManager = ( GridLayoutManager ) layoutManager;
            gridLayoutManager.setSpanSizeLookup( new GridSpanSizeLookup( gridLayoutManager.getSpanCount() ) );
        }
    }

    /**
     * Span width for data items; dataPos is already shifted past the headers. The default of 1
     * puts one item in each cell.
     */
    protected int getDataSpanSize( int viewType, int dataPos, int spanCount ) {
        return 1;
    }

    private class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private int spanCount;


        public GridSpanSizeLookup( int spanCount ) {
            this.spanCount = spanCount;
        }

        // headers and footers take the full row
        @Override
        public int getSpanSize( int position ) {

            // With 2 headers and spanCount 3, positions 0 and 1 have types of 100 or more and take
            // all 3 spans, so each header fills a row. Position 2 asks getDataSpanSize for dataPos
            // 0.
            int viewType = getItemViewType( position );
            if ( viewType >= 100 || viewType >= 200 ) {
                return spanCount;
            }
            return getDataSpanSize( viewType, position - getHeaderCount(), spanCount );
        }
    }


    public GridLayoutManager createGridLayoutManager( Context context, int spanCount ) {
        GridLayoutManager manager = new GridLayoutManager( context, spanCount );
        manager.setSpanSizeLookup( new GridSpanSizeLookup( spanCount ) );
        return manager;
    }


    public void applyFullSpan( SimpleViewHolder holder ) {
        // This is called from onViewAttachedToWindow, so it forwards to the base implementation
        // before adjusting spans.
        super.onViewAttachedToWindow( holder );

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if ( lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams ) {
            StaggeredGridLayoutManager.LayoutParams slp = ( StaggeredGridLayoutManager.LayoutParams ) lp;
            // Uses the holder's layout position, so headers and footers span every column of a
            // StaggeredGridLayoutManager while data items keep one column.
            int viewType = getItemViewType( holder.getLayoutPosition() );
            slp.setFullSpan( viewType >= 100 || viewType >= 200 );
        }
    }


    private int getHeaderCount() {
        return headerViews != null ? headerViews.size() : 0;
    }

    private int getFooterCount() {
        return footerViews != null ? footerViews.size() : 0;
    }


    public int getDataCount() {
        return data != null ? data.size() : 0;
    }


    public RecyclerViewBaseAdapter<Data,VH> setItemBackgroundRes( int itemBackgroundRes ) {
        this.itemBackgroundRes = itemBackgroundRes;
        return this;
    }


    /**
     * Takes effect on the next bind, since no notification is sent.
     */
    public void setFlipped( boolean flipped ) {
        this.flipped = flipped;
    }

    public interface OnItemClickListener<Data> {
        void onItemClick(View view, Data clickedItem, int dataPos);
    }

    public interface OnItemLongClickListener<Data> {
        void onItemLongClick( View view, Data pressedItem, int dataPos );
    }

    public interface OnItemCheckListener<Data> {
        void onItemCheck( int dataPos, Data checkedItem, boolean newState );
    }
}
