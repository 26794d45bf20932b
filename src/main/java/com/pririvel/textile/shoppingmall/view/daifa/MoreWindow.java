/*
 * Builds a full-height white pop-up whose one vertical LinearLayout is both the window's content
 * and the list of contact rows. showContacts rebuilds that list from the given contacts, and show
 * drops the window at the top of a parent, so call showContacts first or the window opens empty.
 * Each row holds a 24dp icon and the contact text, and a tap routes its href and then closes the
 * window.
 */
package com.pririvel.textile.shoppingmall.view.daifa;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.model.store.StoreContactModel;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.ui.dialog.ZPopwindow;

import java.util.ArrayList;

/**
 * Pop-up over the drop-ship screen listing its service contacts; a tap opens the contact's href.
 */
public class MoreWindow extends ZPopwindow {

    /**
     * The same layout handed to the ZPopwindow constructor, kept so rows can be added to the shown
     * content after construction.
     */
    private final LinearLayout contactLayout;

    public MoreWindow(Context context) {
        // The layout is made here and passed through the private constructor so that one instance
        // serves as super's content and as the field, since nothing can be stored before super()
        // runs.
        this(context, new LinearLayout(context));
    }

    private MoreWindow(Context context, LinearLayout contactLayout) {
        super(context, contactLayout);
        this.contactLayout = contactLayout;
        contactLayout.setOrientation(LinearLayout.VERTICAL);
        contactLayout.setBackgroundColor(Color.WHITE);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showContacts(ArrayList<StoreContactModel.ContactInfo> contacts) {
        // Clearing first makes a repeated call replace the rows rather than append to them.
        contactLayout.removeAllViews();
        Context context = contactLayout.getContext();
        // 10dp pads each row on all sides and also separates the text from its icon, and icons are
        // drawn as a 24dp square.
        int padding = DensityUtil.dip2px(context, 10);
        int iconSize = DensityUtil.dip2px(context, 24);
        for (int i = 0; i < ListUtil.getSize(contacts); i++) {
            // Final so the anonymous listener can capture it, and each row keeps its own contact
            // rather than the loop's last one.
            final StoreContactModel.ContactInfo contact = contacts.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ZImageView icon = new ZImageView(context);
            icon.setImageUri(contact.getIcon());
            row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView content = new TextView(context);
            content.setText(contact.getContent());
            content.setTextColor(Color.DKGRAY);
            content.setPadding(padding, 0, 0, 0);
            row.addView(content);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.openUri(v.getContext(), contact.getHref());
                    // Dismissing after routing means the pop-up does not stay over whatever the
                    // href opens.
                    dismiss();
                }
            });
            contactLayout.addView(row);
        }
    }

    public void show(ViewGroup parent) {
        showAtLocation(parent, Gravity.TOP, 0, 0);
    }
}
