/*
 * Event carrying one public, mutable string id, set when it is constructed and readable or
 * replaceable afterwards.
 */
package com.pririvel.textile.user.event;

public class FavoriteListEvent {

    public String favoriteListId;

    public FavoriteListEvent(String favoriteListId) {
        this.favoriteListId = favoriteListId;
    }
}
