/*
 * Enum binding each domain to one Endpoint host; the URL is copied when the enum class
 * initializes, so later changes to Endpoint are not seen until init() runs.
 */
package com.jalrator.android.framework.data.annotation;

/**
 * NodeJS Domain
 */
public enum NodeJsDomain {

    Default(Endpoint.defaultHost),
    NODE_JS_ORI(Endpoint.originalHost),
    NODE_JS_OLD(Endpoint.oldHost),;

    private String url;

    private NodeJsDomain(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Re-reads all three Endpoint hosts, so call it after those fields are set.
     */
    public static void init() {
        NodeJsDomain.Default.setUrl(Endpoint.defaultHost);
        NodeJsDomain.NODE_JS_ORI.setUrl(Endpoint.originalHost);
        NodeJsDomain.NODE_JS_OLD.setUrl(Endpoint.oldHost);
    }

}
