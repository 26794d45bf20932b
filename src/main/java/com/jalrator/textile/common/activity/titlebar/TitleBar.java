/*
 * RelativeLayout title bar with a bottom divider, a back button at the top-left, a centred title
 * and a right-aligned row of action views. setMenu and setMoreMenu only store the menus;
 * refreshMenus turns them into views, with the more button placed before the main items in one
 * horizontal container. Clicks on main items and on more-popup entries both reach the single
 * OnMenuSelectedListener. The more popup is a bubble built afresh on each open and held in
 * morePopup while shown.
 */
package com.jalrator.textile.common.activity.titlebar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.R;
import com.jalrator.textile.common.ui.bubble.ArrowDirection;
import com.jalrator.textile.common.ui.bubble.BubbleLayout;
import com.jalrator.textile.common.ui.bubble.BubblePopupHelper;

/**
 * 标题栏，包含返回按钮、标题、菜单以及更多菜单
 */
public class TitleBar extends RelativeLayout {

    protected ImageView backButton;

    protected TextView titleView;

    protected View divider;

    /**
     * Created by the first addActionView and reused; refreshMenus empties it but never removes it.
     */
    private LinearLayout actionContainer;

    private TitleBarMenu menu;

    private TitleBarMenu moreMenu;

    private OnMenuSelectedListener menuSelectedListener;

    /**
     * Non-null only while the bubble popup is showing; every way of dismissing it resets this
     * field.
     */
    private PopupWindow morePopup;


    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(R.color.line_color));
        // Half a dip tall, full width and pinned to the bottom.
        LayoutParams lps = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 0.5f));
        lps.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, lps);
        // The back button is shown by default; callers hide it with setBackButtonVisible(false).
        setBackButtonVisible(true);
    }

    public void setOnMenuSelectedListener(OnMenuSelectedListener listener) {
        menuSelectedListener = listener;
    }

    public void setTitle(CharSequence title) {
        // Built on first use only, so later calls just replace the text.
        if (titleView == null) {
            titleView = new TextView(getContext());
            LayoutParams lps = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.addRule(CENTER_IN_PARENT);
            titleView.setLayoutParams(lps);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            titleView.setTextColor(getResources().getColor(R.color.common_text));
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setMaxLines(1);
            // Caps the title at the screen width minus 100dp so long titles end in an ellipsis;
            // e.g. a 1080px-wide screen at density 3 gives 1080 - 300 = 780px.
            int extraWidth = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(getContext(), 100f);
            titleView.setMaxWidth(extraWidth);
            addView(titleView);
        }

        titleView.setText(title);
    }

    public void setTitle(int titleId) {
        setTitle(getResources().getText(titleId));
    }

    public void setCustomTitle(View customTitle) {
        // -2 is WRAP_CONTENT; the view's own width and height win when it already has layout
        // params.
        int width = -2;
        int height = -2;
        if (customTitle.getLayoutParams() != null) {
            width = customTitle.getLayoutParams().width;
            height = customTitle.getLayoutParams().height;
        }

        LayoutParams lps = new LayoutParams(width, height);
        lps.addRule(CENTER_IN_PARENT);
        // Added on top of any text title without removing it, and each call adds another view.
        addView(customTitle, lps);
    }


    public void setBackButtonVisible(boolean visible) {
        if (visible) {
            if (backButton == null) {
                // Inflated once and kept. With no layout rules it sits at the top-left as a square
                // as tall as the bar.
                backButton = (ImageView) View.inflate(getContext(), R.layout.title_bar_image_menu, null);
                backButton.setImageResource(R.mipmap.ic_back);
                int buttonSize = getButtonSize(getContext());
                LayoutParams lps = new LayoutParams(buttonSize, buttonSize);
                backButton.setLayoutParams(lps);
                addView(backButton);
                // Clicks go through the activity's onBackPressed, so in a BaseActivity fragments
                // get the press first; the context must be an Activity.
                backButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) getContext()).onBackPressed();
                    }
                });
            }
        } else {
            if (backButton != null) {
                removeView(backButton);
                // Cleared so that showing the button again inflates a fresh one; an icon set by
                // setBackIcon is not carried over.
                backButton = null;
            }
        }
    }

    public void setBackIcon(int resId) {
        // Ignored while the button is hidden and when resId is -1.
        if (backButton != null && resId != -1) {
            backButton.setImageResource(resId);
        }
    }

    /**
     * Stored only; nothing appears until refreshMenus.
     */
    public void setMenu(TitleBarMenu menu) {
        this.menu = menu;
    }

    public void setMoreMenu(TitleBarMenu moreMenu) {
        this.moreMenu = moreMenu;
    }

    public void refreshMenus() {
        if (actionContainer != null) {// 清除之前所有的菜单
            actionContainer.removeAllViews();
        }
        // The more button is added first, so it sits left of the main items in the right-aligned
        // row.
        addMoreButton();
        addMenuItems();
    }

    private void addMoreButton() {
        // Shown only when the more menu has at least one item.
        if (moreMenu != null && moreMenu.size() != 0) {
            ImageView more = (ImageView) View.inflate(getContext(), R.layout.title_bar_image_menu, null);
            more.setImageResource(R.mipmap.menu_more);
            int buttonSize = getButtonSize(getContext());
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(buttonSize, buttonSize);
            more.setLayoutParams(lps);
            addActionView(more, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMorePopup(v);
                }
            });

        }
    }

    private void addMenuItems() {
        if (menu != null && menu.size() != 0) {
            int size = menu.size();
            for (int i = 0; i < size; i++) {
                final TitleBarMenuItem menuItem = (TitleBarMenuItem) menu.getItem(i);
                View actionView = createMenuItemView(menuItem);
                addActionView(actionView, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so it may be set after refreshMenus.
                        if (menuSelectedListener != null) {
                            menuSelectedListener.onMenuSelected(menuItem);
                        }
                    }
                });
            }
        }
    }

    private View createMenuItemView(TitleBarMenuItem menuItem) {
        LinearLayout.LayoutParams lps = null;
        int buttonSize = getButtonSize(getContext());
        View actionView = null;
        // An item's own view wins over its icon, and the icon wins over a text button. An existing
        // view keeps its layout params; otherwise the view gets the bar height.
        if (menuItem.getActionView() != null) {
            actionView = menuItem.getActionView();
            if (actionView.getLayoutParams() == null) {
                lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonSize);
            }
        } else {
            if (menuItem.getIcon() != null) {
                ImageView more = (ImageView) View.inflate(getContext(), R.layout.title_bar_image_menu, null);
                more.setImageDrawable(menuItem.getIcon());
                actionView = more;
                lps = new LinearLayout.LayoutParams(buttonSize, buttonSize);
            } else {
                TextView menu = (TextView) View.inflate(getContext(), R.layout.title_bar_text_menu, null);
                menu.setText(menuItem.getTitle());
                actionView = menu;
                lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonSize);
            }
        }

        if (lps != null) {
            actionView.setLayoutParams(lps);
        }
        // The generated view is stored back on the item, so the next refreshMenus reuses it
        // through the first branch, and callers can reach it with getActionView.
        menuItem.setActionView(actionView);
        return actionView;
    }

    private void addActionView(View actionView, OnClickListener clickListener) {
        if (actionContainer == null) {
            actionContainer = new LinearLayout(getContext());
            LayoutParams lps = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getButtonSize(getContext()));
            lps.addRule(ALIGN_PARENT_RIGHT);
            actionContainer.setLayoutParams(lps);
            actionContainer.setOrientation(LinearLayout.HORIZONTAL);
            actionContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            addView(actionContainer);
        }
        actionContainer.addView(actionView);
        // Every action view gets a debounced click listener through ViewUtil.
        ViewUtil.setDebouncedClickListener(actionView, clickListener);
    }


    private void showMorePopup(View anchor) {
        // Works as a toggle: a second click on the more button closes an open popup.
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
            morePopup = null;
        } else {
            // The arrow is 16dp wide and half that tall, and that half is reused as the arrow
            // offset.
            int arrowSize = DensityUtil.dip2px(getContext(), 16f);
            int defaultArrowOffset = arrowSize / 2;
            BubbleLayout bubbleLayout = new BubbleLayout(getContext());
            bubbleLayout.setArrowDirection(ArrowDirection.TOP);
            bubbleLayout.setArrowHeight(defaultArrowOffset);
            bubbleLayout.setArrowWidth((float) arrowSize);
            bubbleLayout.setBubbleColor(0xaa000000);
            bubbleLayout.setCornersRadius(DensityUtil.dip2px(getContext(), 10f));

            int itemHeight = DensityUtil.dip2px(getContext(), 40f);
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            int size = moreMenu.size();
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int maxWidth = 0;
            for (int i = 0; i < size; i++) {
                final TitleBarMenuItem menuItem = (TitleBarMenuItem) moreMenu.getItem(i);
                View menu = View.inflate(getContext(), R.layout.more_menu_item, null);
                ImageView icon = (ImageView) menu.findViewById(android.R.id.icon);
                TextView title = (TextView) menu.findViewById(android.R.id.text1);
                if (menuItem.getIcon() != null) {
                    icon.setImageDrawable(menuItem.getIcon());
                } else {
                    icon.setVisibility(GONE);
                    title.setGravity(Gravity.CENTER);
                }
                title.setText(menuItem.getTitle());
                menu.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
                // Each entry is measured no wider than the screen and exactly one item tall, to
                // find the widest entry.
                menu.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
                maxWidth = menu.getMeasuredWidth() > maxWidth ? menu.getMeasuredWidth() : maxWidth;
                container.addView(menu);
                menu.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before forwarding, so the selection handler runs with the
                        // popup already closed.
                        morePopup.dismiss();
                        morePopup = null;
                        if (menuSelectedListener != null) {
                            menuSelectedListener.onMenuSelected(menuItem);
                        }
                    }
                });
                // Separators go between items, with none after the last.
                if (i != size - 1) {
                    ViewUtil.addColorBar(container, getResources().getColor(R.color.line_color), DensityUtil.dip2px(getContext(), 0.5f));
                }
            }
            // The bubble is the widest entry plus 8dp on each side, and its height is the item
            // count times 40dp plus 8dp. The arrow sits at that width minus the arrow offset minus
            // half of 48dp; e.g. at density 2 with a 200px widest entry, the width is 232 and the
            // arrow is at 232 - 16 - 48 = 168.
            int padding = DensityUtil.dip2px(getContext(), 8f);
            maxWidth += 2 * padding;
            // 让箭头对准更多按钮的中心
            bubbleLayout.setArrowPosition(maxWidth - (defaultArrowOffset) - (DensityUtil.dip2px(getContext(), 48f) / 2));
            bubbleLayout.addView(container, maxWidth, size * itemHeight + padding);
            morePopup = BubblePopupHelper.create(getContext(), bubbleLayout);
            morePopup.showAsDropDown(anchor);
            morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clears the reference however the popup closes, so the toggle check stays
                    // accurate.
                    morePopup = null;
                }
            });
        }
    }

    public static int getButtonSize(Context context) {
        // Buttons are squares as tall as the bar itself.
        return context.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    }

    public static ViewGroup.LayoutParams createLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }


    public interface OnMenuSelectedListener {
        void onMenuSelected(TitleBarMenuItem item);
    }

}
