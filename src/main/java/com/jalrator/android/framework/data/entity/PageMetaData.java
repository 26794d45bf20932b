/*
 * Marker interface that narrows MetaData to metadata about paging; it declares no methods.
 */
package com.jalrator.android.framework.data.entity;

public interface PageMetaData extends MetaData {
}
