/*
 * Keeps a mutable PHP entry url per domain; both domains start from Endpoint.backupHost when the
 * enum loads, and init copies the current backupHost into both again.
 */
package com.jalrator.android.framework.data.annotation;

/**
 * PHP Domain: the PHP entry (Endpoint.backupHost, .../mobile/index.php) that @PHP methods POST to.
 */
public enum PhpDomain {

    Default(Endpoint.backupHost),
    DaiFa(Endpoint.backupHost),;

    /**
     * Not final: setUrl and init overwrite it, and the change holds for the whole process because
     * enum constants are single instances.
     */
    private String url;

    private PhpDomain(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Call after assigning the Endpoint hosts, so url() returns the current values.
     */
    public static void init() {
        PhpDomain.Default.setUrl(Endpoint.backupHost);
        PhpDomain.DaiFa.setUrl(Endpoint.backupHost);
    }

}
