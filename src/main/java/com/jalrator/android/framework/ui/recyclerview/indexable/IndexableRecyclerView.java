/*
 * A FrameLayout that stacks a RecyclerView, an IndexBar on the end edge and, once an adapter is
 * set, a sticky title view layered just above the list. setAdapter must be called before
 * updateIndexBar or any scrolling, because both read the adapter directly. A data observer
 * refreshes the bar when the adapter reports a change. Scrolling moves the bar's selection to the
 * first visible item's title and drives the sticky header. Touching the bar scrolls the list to
 * the first row of the touched entry.
 */
package com.jalrator.android.framework.ui.recyclerview.indexable;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalrator.android.framework.R;
import com.jalrator.android.framework.ui.recyclerview.ListDivider;

public class IndexableRecyclerView extends FrameLayout {

    private RecyclerView recyclerView;
    private IndexBar indexBar;

    private boolean indexEnabled = true;
    //是否显示粘性标题
    private boolean stickyEnable = true;

    private ListDivider divider;
    private RecyclerView.AdapterDataObserver adapterDataObserver;

    /**
     * Stays null unless sticky titles were enabled when setAdapter ran.
     */
    private View stickyHeader;
    /**
     * The title last bound into stickyHeader, kept so the same title is not bound again on every
     * scroll step.
     */
    private String currentTitle;

    private IndexableAdapter adapter;


    public IndexableRecyclerView(Context context) {
        this(context, null);
    }

    public IndexableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Style values start from resource defaults and may be overridden by XML attributes in
     * initAttributes before the bar is built.
     */
    private int textColor;
    private int selectedTextColor;
    private Drawable background;
    private float layoutWidth;
    private float textSize;
    private float textSpace;

    private LinearLayoutManager layoutManager;

    /**
     * 设置适配器
     */
    public void setAdapter(IndexableAdapter adapter){
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // Only onChanged is overridden in the observer, so only whole-data change notifications
        // refresh the bar.
        adapter.registerAdapterDataObserver(adapterDataObserver);
        // The header is created only here, so calling setStickyEnable(true) after setAdapter adds
        // no header and the scroll code then returns early.
        if (stickyEnable){
            addStickyHeader(adapter);
        }
        updateIndexBar();
    }

    /**
     * 更新索引
     */
    public void updateIndexBar(){
        // With no data the bar is hidden, but it still receives the empty list.
        int visibility = adapter.getDataCount()>0?VISIBLE:GONE;
        indexBar.setVisibility(visibility);

        indexBar.setData(indexEnabled, adapter.getData());
    }

    /**
     * 是否粘性标题
     */
    public void setStickyEnable(boolean enabled){
        this.stickyEnable = enabled;
    }

    /**
     * 获取recyclerView
     */
    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    /**
     * 是否显示indexBar
     */
    public void setIndexBarVisibility(boolean visibility){
        indexBar.setVisibility(visibility?VISIBLE:GONE);
    }

    /**
     * 初始化属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        textColor = ContextCompat.getColor(context, R.color.default_indexBar_textColor);
        selectedTextColor = ContextCompat.getColor(context, R.color.default_indexBar_selectedTextColor);
        textSize = getResources().getDimension(R.dimen.default_indexBar_textSize);
        textSpace = getResources().getDimension(R.dimen.default_indexBar_textSpace);
        background = getResources().getDrawable(R.drawable.default_indexBar_background);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndexableRecyclerView);
            textColor = ta.getColor(R.styleable.IndexableRecyclerView_indexBar_textColor, textColor);
            textSize = ta.getDimension(R.styleable.IndexableRecyclerView_indexBar_textSize, textSize);
            selectedTextColor = ta.getColor(R.styleable.IndexableRecyclerView_indexBar_selectedTextColor, selectedTextColor);
            textSpace = ta.getDimension(R.styleable.IndexableRecyclerView_indexBar_textSpace, textSpace);
            // The default drawable is replaced only when the attribute is present, so a missing
            // attribute never leaves the bar without a background.
            if (ta.hasValue(R.styleable.IndexableRecyclerView_indexBar_background)) {
                background = ta.getDrawable(R.styleable.IndexableRecyclerView_indexBar_background);
            }
            // Returns the TypedArray to the framework; it must not be read after this.
            ta.recycle();
        }
        layoutWidth = getResources().getDimension(R.dimen.default_indexBar_layout_width);

        // Sets the host window's soft input mode to pan, which applies only when the context is an
        // Activity.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        //初始化recyclerView
        recyclerView = new RecyclerView(context);
        recyclerView.setVerticalScrollBarEnabled(false);
        divider = new ListDivider(context, LinearLayoutManager.VERTICAL, 0xffe5e5e5);
        recyclerView.addItemDecoration(divider);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(recyclerView, params);

        //初始化indexBar
        indexBar = new IndexBar(context);
        indexBar.setStyle(background, textColor, selectedTextColor, textSize, textSpace);
        // Hidden until updateIndexBar finds data.
        indexBar.setVisibility(GONE);
        LayoutParams indexBarLayoutParams = new LayoutParams((int) layoutWidth, LayoutParams.MATCH_PARENT);
        // The bar is pinned to the end edge and centred vertically, with a fixed width from the
        // dimension resource.
        indexBarLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        addView(indexBar, indexBarLayoutParams);

        //init others
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        setupListeners();
        // Built here so that setAdapter can register it; setAdapter depends on it already
        // existing.
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateIndexBar();
            }
        };
    }

    private void setupListeners() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // NO_POSITION is returned when no item is laid out, for example while the list is
                // empty.
                if (firstVisibleItem == RecyclerView.NO_POSITION) {
                    return;
                }
                String title = ((IndexableModelInterface) adapter.getItem(firstVisibleItem)).getIndexTitle();
                indexBar.setSelection(title);
                if (stickyEnable) {
                    int total = adapter.getDataCount();
                    // Positions at or past getDataCount have no data item to take a title from.
                    if (stickyHeader == null || total <= firstVisibleItem) {
                        return;
                    }
                    // A null title hides the header and clears currentTitle, so the next non-null
                    // title is bound again.
                    if (title == null && stickyHeader.getVisibility() == View.VISIBLE) {
                        currentTitle = null;
                        stickyHeader.setVisibility(View.INVISIBLE);
                    }
                    //Deal with push up
                    if (firstVisibleItem + 1 < total) {
                        int nextType = adapter.getDataViewType(firstVisibleItem + 1);
                        View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItem + 1);
                        if (nextType == 0) {
                            int height = stickyHeader.getHeight();
                            if (firstVisibleView != null && firstVisibleView.getTop() <= height) {
                                stickyHeader.setTranslationY(firstVisibleView.getTop() - height);
                            } else {
                                stickyHeader.setTranslationY(0);
                            }
                            showStickyTitle(title);
                        } else {
                            // If the next row is in the same group, any leftover push offset is
                            // cleared.
                            if (stickyHeader.getTranslationY() != 0) {
                                stickyHeader.setTranslationY(0);
                            }
                        }
                    }
                    // The first visible row starts a group, so its title goes into the header.
                    // When scrolling up with the header hidden, the title is shown again once the
                    // first row's bottom reaches the header's height.
                    if (adapter.getDataViewType(firstVisibleItem) == 0) {
                        showStickyTitle(title);
                    } else if (dy < 0 && stickyHeader.getVisibility() != View.VISIBLE) {
                        View view1 = layoutManager.findViewByPosition(firstVisibleItem);
                        if (view1.getBottom() >= stickyHeader.getHeight())
                            showStickyTitle(title);
                    }
                }
            }
        });

        indexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // findIndexPosition maps the touch height to a bar entry; a negative result is
                // consumed and ignored.
                int index = indexBar.findIndexPosition(event.getY());
                if (index < 0) {
                    return true;
                }
                // Only down and move events scroll the list. Every event returns true, so the bar
                // keeps receiving the whole gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        onIndexTouched(event.getY(), index);
                        // The list scrolls only when the touched entry changes, so dragging within
                        // one entry does not repeat the scroll.
                        if (index != indexBar.getSelectionPosition()) {
                            indexBar.setSelectionPosition(index);
                            // Entry 0 jumps straight to the top of the list. Other entries use the
                            // first list position the bar has recorded for them.
                            if (index == 0) {
                                // fast scroll to top
                                layoutManager.scrollToPositionWithOffset(0, 0);
                            } else {
                                layoutManager.scrollToPositionWithOffset(indexBar.getFirstRecyclerViewPositionBySelection(), 0);
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    private void onIndexTouched(float y, int index) {
        if (indexBar.getIndexList().size() <= index) {
            return;
        }
    }

    private void showStickyTitle(String title) {
        // Null titles and unchanged titles are skipped, so the header is rebound once per group
        // change, and each rebind clears any push offset.
        if (title != null && !title.equals(currentTitle)) {
            if (stickyHeader.getVisibility() != View.VISIBLE) {
                stickyHeader.setVisibility(View.VISIBLE);
            }
            currentTitle = title;
            adapter.bindTitleView(stickyHeader, title);
            stickyHeader.setTranslationY(0);
        }
    }

    private void addStickyHeader(IndexableAdapter adapter) {
        // The RecyclerView is passed as the parent so the inflated view gets layout params, but
        // the header is added to this layout.
        stickyHeader = adapter.createTitleView(recyclerView);
        // The header is inserted right after the RecyclerView, so it draws above the list but
        // below the IndexBar, which was added later. It starts invisible until the first title is
        // shown.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != recyclerView) {
                continue;
            }
            stickyHeader.setVisibility(View.INVISIBLE);
            addView(stickyHeader, i+1);
            return;
        }
    }

}
