/*
 * Helpers that copy text to the system clipboard and open a phone number through an ACTION_VIEW
 * intent.
 */
package com.jalrator.textile.common.tools;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalrator.android.framework.util.StringUtil;

public class Utils {

    public static void copyToClipboard(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
    }


    public static void callPhone(Context context, String phoneUrl){
        if (StringUtil.isEmpty(phoneUrl)) return;
        // A tel: anywhere in the string skips the prefix; a failure to start an activity is
        // printed and then swallowed.
        if (!phoneUrl.contains("tel:")){
            phoneUrl = "tel:"+phoneUrl;
        }
        try {
            Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(phoneUrl));
            context.startActivity(callIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
