/*
 * Carries a version string as an update event's payload.
 */
package com.pririvel.textile.event;

/**
 * 更新版本事件
 *
 */

public class UpdateVersionEvent {

    public String version;

    public UpdateVersionEvent(String version) {
        this.version = version;
    }
}
