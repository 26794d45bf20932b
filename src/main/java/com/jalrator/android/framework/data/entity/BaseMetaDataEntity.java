/*
 * Extends the paged response entity with a typed metadata object, whose type must implement the
 * MetaData marker interface.
 */
package com.jalrator.android.framework.data.entity;

public class BaseMetaDataEntity<Data, Meta extends MetaData> extends BaseDataEntity<Data> {
    private Meta metadata;

    public Meta getMetadata() {
        return metadata;
    }

    public void setMetadata(Meta metadata) {
        this.metadata = metadata;
    }
}
