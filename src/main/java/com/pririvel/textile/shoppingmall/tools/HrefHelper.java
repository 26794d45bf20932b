/*
 * Routes a server-sent href in two steps: RouterHelper.remapLegacyUri rewrites it, then
 * Router.openUri opens the result with the given context.
 */
package com.pririvel.textile.shoppingmall.tools;

import android.content.Context;

import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.router.RouterHelper;

/**
 * Opens an href from the server through the router, legacy forms remapped first.
 */
public class HrefHelper {

    public static void open(Context context, String href) {
        Router.openUri(context, RouterHelper.remapLegacyUri(href));
    }
}
