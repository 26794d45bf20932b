/*
 * Empty event type with no fields; only its class carries meaning.
 */
package com.jalrator.textile.common.eventbus;

public class LoginOutEvent {
}
