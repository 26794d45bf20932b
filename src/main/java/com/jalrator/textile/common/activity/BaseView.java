/*
 * Declares how a view is handed its presenter, of type T.
 */
package com.jalrator.textile.common.activity;

public interface BaseView<T> {

    void setPresenter(T t);

}
