/*
 * Menu implementation backed by a plain list of TitleBarMenuItems in insertion order, supporting
 * only flat image and text buttons. Group ids and order arguments are ignored, and group, submenu,
 * shortcut and intent operations throw UnsupportedOperationException. TitleBar reads the items by
 * index, so edits show only after its next refreshMenus.
 */
package com.jalrator.textile.common.activity.titlebar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 这里不打算宣称TitleBar支持Android Menu的样式，这里只提供对图文按钮的支持就行了
 */
public class TitleBarMenu implements Menu {

    /**
     * Insertion order is display order; duplicate item ids are allowed.
     */
    private ArrayList<TitleBarMenuItem> items = new ArrayList<>();

    private Context context;

    /**
     * The context is passed to every item created here.
     */
    public TitleBarMenu(Context context) {
        this.context = context;
    }

    /**
     * Adds an item shown as the given view; the caller sets its id on the returned item.
     */
    public MenuItem addActionView(View actionView) {
        TitleBarMenuItem item = new TitleBarMenuItem(context);
        item.setActionView(actionView);
        items.add(item);
        return item;
    }

    @Override
    public MenuItem add(CharSequence title) {
        TitleBarMenuItem item = new TitleBarMenuItem(context);
        item.setTitle(title);
        items.add(item);
        return item;
    }

    @Override
    public MenuItem add(int titleRes) {
        TitleBarMenuItem item = new TitleBarMenuItem(context);
        item.setTitle(titleRes);
        items.add(item);
        return item;
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        // groupId and order are ignored, and the item is appended at the end whatever order says.
        TitleBarMenuItem item = (TitleBarMenuItem) add(title);
        item.setItemId(itemId);
        return item;
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        TitleBarMenuItem item = (TitleBarMenuItem) add(titleRes);
        item.setItemId(itemId);
        return item;
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        throw new UnsupportedOperationException();
    }

    /**
     * Removes every item with this id, not just the first; the iterator is used so removal during
     * the walk is allowed.
     */
    @Override
    public void removeItem(int id) {
        Iterator<TitleBarMenuItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (id == iterator.next().getItemId()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void removeGroup(int groupId) {
        throw new UnsupportedOperationException();
    }

    /**
     * Empties the list; views TitleBar has already built stay until its refreshMenus.
     */
    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasVisibleItems() {
        // Throws like the other unsupported calls, so generic Menu code that checks visibility
        // cannot use this menu.
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the first item with the id in insertion order, or null when none match.
     */
    @Override
    public MenuItem findItem(int id) {
        MenuItem result = null;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = items.get(i);
            if (id == item.getItemId()) {
                result = item;
                break;
            }
        }
        return result;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int index) {
        // An index outside 0 to size-1 throws from the ArrayList.
        return items.get(index);
    }

    /**
     * Nothing to close, since the menu has no view of its own.
     */
    @Override
    public void close() {

    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        throw new UnsupportedOperationException();
    }
}
