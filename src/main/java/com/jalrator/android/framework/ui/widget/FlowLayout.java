/*
 * Arranges child views left to right in wrapped rows, like text, with an optional cap on the
 * number of rows. onMeasure measures each child, starts a new row whenever the next child would
 * overflow the available width, and sums row heights for at most maxLine rows. onLayout repeats
 * the row split against the view's width, caching rows, row heights and left offsets in three
 * parallel lists, then positions the children. The container gravity shifts each row horizontally
 * and the whole block vertically, while each child's LayoutParams gravity places it vertically
 * inside its row. Children that do not fit under the row cap are set GONE during layout until
 * setMaxLine makes them visible again.
 */
package com.jalrator.android.framework.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.jalrator.android.framework.R;

import java.util.ArrayList;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {

    /**
     * 记录View的集合
     */
    private final ArrayList<ArrayList<View>> lineViews = new ArrayList<ArrayList<View>>();

    /**
     * 记录行的高度
     */
    private final ArrayList<Integer> lineHeights = new ArrayList<Integer>();

    /**
     * 记录行子View对的偏移
     */
    private final ArrayList<Integer> lineLeftOffsets = new ArrayList<Integer>();

    /**
     * Integer.MAX_VALUE acts as no row limit; both onMeasure and onLayout compare row counts
     * against this value.
     */
    private int maxLine = Integer.MAX_VALUE;

    /**
     * Defaults to top plus START on API 14 and later, LEFT before; onLayout masks START down to
     * LEFT, so by default rows start at the left padding.
     */
    private int gravity = Gravity.TOP | (supportsRelativeGravity() ? Gravity.START : Gravity.LEFT);

    /**
     * {@inheritDoc}
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {

        // Children added without params get WRAP_CONTENT FlowLayout.LayoutParams, which the
        // unchecked casts in onMeasure and onLayout depend on.
        return createDefaultLayoutParams();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {

        // XML child attributes go through createLayoutParams, which also reads
        // android:layout_gravity.
        return createLayoutParams(attrs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {

        // ViewGroup calls this when checkLayoutParams rejects a child's params.
        return copyLayoutParams(lp);
    }

    public FlowLayout(Context context) {

        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyle,
                0);
        try {
            // The -1 default marks a missing attribute; only positive values reach setGravity,
            // which fills in any missing horizontal or vertical part.
            int index = a.getInt(R.styleable.FlowLayout_android_gravity, -1);
            if (index > 0) {
                setGravity(index);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading throws.
            a.recycle();
        }
    }

    /**
     * 设置最大行数
     */
    public void setMaxLine(int maxLine) {

        this.maxLine = maxLine;
        // Undoes the GONE state that onLayout put on children past the old limit, which would
        // otherwise stay hidden even when the new limit has room; this also shows any child the
        // caller had made GONE or INVISIBLE.
        this.makeChildrenVisible();
        requestLayout();  // 重新计算
    }

    private void makeChildrenVisible() {

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Sets a provisional measured size; the setMeasuredDimension call at the end replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width available to rows, excluding horizontal padding; a row wraps when its next child
        // would exceed it.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int maxWidthUsed = 0;
        // heightUsed starts at the vertical padding and grows by one row height each time a row is
        // closed while line is below maxLine.
        int heightUsed = getPaddingTop() + getPaddingBottom();
        int lineWidthUsed = 0;
        int lineHeightUsed = 0;
        int line = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            boolean isLast = (i == count - 1);
            if (child.getVisibility() == View.GONE) {
                // 处理visible->gone情况
                if (isLast) {
                    maxWidthUsed = Math.max(maxWidthUsed, lineWidthUsed);
                    if (line < maxLine) {
                        heightUsed += lineHeightUsed; // 最后一行换一次行 算高度
                        line++;
                    }
                }
                continue;
            }
            // The child.measure call below measures again with this class's own specs, and that
            // result is the one read afterwards.
            this.measureChildWithMargins(child, widthMeasureSpec, lineWidthUsed, heightMeasureSpec,
                    heightUsed);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            int childWidthMode;
            int childWidthSize;
            // MATCH_PARENT fills the row width less the child's horizontal margins, an exact size
            // gets EXACTLY, and WRAP_CONTENT is capped by the row width.
            if (lp.width == LayoutParams.MATCH_PARENT) {
                childWidthMode = MeasureSpec.EXACTLY;
                childWidthSize = maxWidth - (lp.leftMargin + lp.rightMargin);
            } else {
                if (lp.width >= 0) {
                    childWidthMode = MeasureSpec.EXACTLY;
                    childWidthSize = lp.width;
                } else {
                    childWidthMode = MeasureSpec.AT_MOST;
                    childWidthSize = maxWidth;
                }
            }
            int childHeightMode;
            int childHeightSize;
            if (lp.height >= 0) {
                childHeightMode = MeasureSpec.EXACTLY;
                childHeightSize = lp.height;
            } else {
                // With an unbounded parent height, wrap-content children are measured unbounded
                // too; otherwise they may take up to the whole parent height.
                if (heightMode == MeasureSpec.UNSPECIFIED) {
                    childHeightMode = MeasureSpec.UNSPECIFIED;
                    childHeightSize = 0;
                } else {
                    childHeightMode = MeasureSpec.AT_MOST;
                    childHeightSize = heightSize;
                }
            }
            child.measure(MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode),
                    MeasureSpec.makeMeasureSpec(childHeightSize, childHeightMode));

            final int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Example: maxWidth 300 and children 120, 120, 120 wide including margins; the first
            // two total 240, the third would make 360, so the row closes, its height is added and
            // the third child starts the next row at 120.
            if (lineWidthUsed + childWidth > maxWidth) {
                maxWidthUsed = Math.max(maxWidthUsed, lineWidthUsed);
                if (line < maxLine) {
                    heightUsed += lineHeightUsed;// 换行时 才加高度
                    line++;
                }
                // The child that caused the wrap opens the new row, so its own width and height
                // seed the row totals.
                lineWidthUsed = childWidth;
                lineHeightUsed = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                lineWidthUsed += childWidth;
                lineHeightUsed = Math.max(
                        lineHeightUsed,
                        child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            // Only the last child closes the final row, so that row's height is counted here and
            // not by a later wrap.
            if (isLast) {
                maxWidthUsed = Math.max(maxWidthUsed, lineWidthUsed);
                if (line < maxLine) {
                    heightUsed += lineHeightUsed; // 最后一行换一次行 算高度
                    line++;
                }
            }
        }
        // In EXACTLY mode the reported width is maxWidth, otherwise the widest row plus padding;
        // height is the exact spec size, or the padding plus the counted row heights.
        maxWidthUsed += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? maxWidth : maxWidthUsed,
                heightMode == MeasureSpec.EXACTLY ? heightSize : heightUsed);
    }

    @Override
    protected void onLayout(boolean changed, int leftT, int topT, int rightT, int bottomT) {

        int count;
        // The three caches are rebuilt on every pass and stay parallel, index i describing row i.
        lineViews.clear();
        lineHeights.clear();
        lineLeftOffsets.clear();
        final int width = getWidth();
        final int height = getHeight();
        int heightUsed = getPaddingTop();
        // This local list shadows the field: it collects the row being filled, while
        // this.lineViews holds the finished rows.
        ArrayList<View> lineViews = new ArrayList<View>();

        float gravityOffsetPct;
        // Only horizontal bits are tested, so START masks to LEFT and END to RIGHT; the fraction
        // is the share of a row's spare width placed before its first child.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                gravityOffsetPct = 0.5f;
                break;
            case Gravity.RIGHT:
                gravityOffsetPct = 1;
                break;
            default:
                gravityOffsetPct = 0;
                break;
        }
        int lineWidthUsed = 0;
        int lineHeight = 0;
        boolean limit = false;
        //分配child to line
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Once the row limit is hit every later child is set GONE and stays so until
            // setMaxLine resets visibility; the child that first trips the limit is skipped here
            // without being hidden.
            if (limit) {
                child.setVisibility(GONE);
            }
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            final int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            final int childHeight = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
            if (lineWidthUsed + childWidth > width) {
                // A wrap when this.lineViews already holds maxLine finished rows sets limit
                // instead of starting a new row.
                if (this.lineViews.size() >= maxLine) {
                    limit = true;
                    continue;
                }
                lineHeights.add(lineHeight);
                this.lineViews.add(lineViews);
                // Example: width 400, a row 300 wide and centre gravity give (400 - 300) * 0.5 =
                // 50, plus the left padding.
                lineLeftOffsets.add((int) ((width - lineWidthUsed) * gravityOffsetPct) + getPaddingLeft());
                heightUsed += lineHeight;
                lineHeight = 0;
                lineWidthUsed = 0;
                lineViews = new ArrayList<View>();
            }
            // Push the line right to make room for our view.
            lineWidthUsed += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineViews.add(child);
        }
        // The row still open when the loop ends is always appended, even if empty, so there is at
        // least one row.
        lineHeights.add(lineHeight);// add height
        this.lineViews.add(lineViews);
        lineLeftOffsets.add((int) (gravityOffsetPct * (width - lineWidthUsed)) + getPaddingLeft());
        heightUsed += lineHeight;
        int verticalOffset;
        // Vertical gravity moves every row by the same amount; heightUsed includes the top
        // padding, so height 500 and heightUsed 300 with CENTER_VERTICAL give 100.
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                verticalOffset = (height - heightUsed) / 2;
                break;
            case Gravity.BOTTOM:
                verticalOffset = height - heightUsed;
                break;
            case Gravity.TOP:
            default:
                verticalOffset = 0;
        }
        count = this.lineViews.size();
        // top starts at the top padding and grows by each row's height after its children are
        // placed.
        int top = getPaddingTop();
        //layout
        for (int i = 0; i < count; i++) {
            lineHeight = lineHeights.get(i);
            lineViews = this.lineViews.get(i);
            int left = lineLeftOffsets.get(i);
            int childCount = lineViews.size();
            for (int j = 0; j < childCount; j++) {
                final View child = lineViews.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // if the height is full line
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    int childWidthMode;
                    int childWidthSize;
                    if (lp.width == LayoutParams.MATCH_PARENT) {
                        childWidthMode = MeasureSpec.EXACTLY;
                        childWidthSize = lineWidthUsed;
                    } else {
                        if (lp.width >= 0) {
                            childWidthMode = MeasureSpec.EXACTLY;
                            childWidthSize = lp.width;
                        } else {
                            childWidthMode = MeasureSpec.AT_MOST;
                            childWidthSize = lineWidthUsed;
                        }
                    }
                    child.measure(MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode),
                            MeasureSpec.makeMeasureSpec(
                                    lineHeight - lp.topMargin - lp.bottomMargin,
                                    MeasureSpec.EXACTLY));
                }
                final int childWidth = child.getMeasuredWidth();

                final int childHeight = child.getMeasuredHeight();
                int childTopOffset = 0;
                // The -1 default fails Gravity.isVertical, so such children sit at the row top;
                // only the exact values TOP, CENTER_VERTICAL, CENTER and BOTTOM are matched, so a
                // gravity that also carries horizontal bits falls to the default and gets no
                // offset.
                if (Gravity.isVertical(lp.gravity)) {
                    switch (lp.gravity) {
                        case Gravity.TOP:
                            break;
                        case Gravity.CENTER_VERTICAL:
                        case Gravity.CENTER:
                            // Example: row height 60 and a child 40 tall with no margins: CENTER
                            // gives 10 and BOTTOM gives 20.
                            childTopOffset =
                                    (lineHeight - childHeight - lp.topMargin - lp.bottomMargin) / 2;
                            break;
                        case Gravity.BOTTOM:
                            childTopOffset = (lineHeight - childHeight - lp.topMargin - lp.bottomMargin);
                            break;
                        default:
                            break;
                    }
                }
                //动态计算top
                child.layout(left + lp.leftMargin,
                        top + childTopOffset + lp.topMargin + verticalOffset,
                        childWidth + left + lp.leftMargin,
                        top + childHeight + childTopOffset + lp.topMargin + verticalOffset);
                // The next child starts after this one's width and both its margins, matching how
                // the rows were filled.
                left += childWidth + lp.leftMargin + lp.rightMargin;
            }
            top += lineHeight;
        }

    }

    protected LayoutParams copyLayoutParams(ViewGroup.LayoutParams lp) {

        return new LayoutParams(lp);
    }

    /**
     * 创建布局参数
     *
     * @param attrs xml中的属性
     */
    public LayoutParams createLayoutParams(AttributeSet attrs) {

        return new LayoutParams(getContext(), attrs);
    }

    /**
     * 创建默认的布局参数
     */
    protected LayoutParams createDefaultLayoutParams() {

        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {

        // Rejects params that are not FlowLayout.LayoutParams so ViewGroup converts them through
        // generateLayoutParams before onMeasure and onLayout cast them.
        return super.checkLayoutParams(lp) && lp instanceof LayoutParams;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setGravity(int gravity) {

        if (this.gravity != gravity) {
            // A gravity without horizontal bits gets START or LEFT and one without vertical bits
            // gets TOP; the equality test above runs before this filling in.
            if ((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & gravity) == 0) {
                gravity |= (supportsRelativeGravity() ? Gravity.START : Gravity.LEFT);
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }
            this.gravity = gravity;
            requestLayout();
        }
    }

    public int getGravity() {

        return gravity;
    }

    private static boolean supportsRelativeGravity() {

        // START and END exist from API 14; on older releases LEFT is used instead.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }

    // /////////////////////////////////////////////////////////////////////////////
    //
    // A subclass of LayoutParams(注意是 FlowLayout.LayoutParams 不是外面的 ViewGroup.LayoutParams 父类)
    //
    // 一个静态的类 不用 去 new FlowLayout()
    // /////////////////////////////////////////////////////////////////////////////

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        /**
         * The additional gravity to apply within the line.
         * <p/>
         * Default == -1 (there was no additional gravity specified)
         */
        public int gravity = -1;

        public LayoutParams(int width, int height) {

            super(width, height);
        }

        /**
         * 自定义的xml格式:
         * <declare-styleable name="FlowLayout_Layout">
         * <attr name="android:layout_gravity" />
         * </declare-styleable>
         */
        public LayoutParams(Context context, AttributeSet attrs) {

            super(context, attrs);

            TypedArray a =
                    context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);
            try {
                // Stays -1 when the attribute is absent, which onLayout treats as the top of the
                // row.
                gravity = a.getInt(R.styleable.FlowLayout_Layout_android_layout_gravity, -1);
            } finally {
                a.recycle();
            }
        }

        public LayoutParams(ViewGroup.LayoutParams source) {

            // Copies only width and height from the source, so margins start at zero and gravity
            // stays -1.
            super(source);
        }
    }

}
