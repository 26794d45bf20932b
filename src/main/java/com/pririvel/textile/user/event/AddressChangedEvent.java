/*
 * Empty event type with no fields or data, so the type alone carries the signal.
 */
package com.pririvel.textile.user.event;

public class AddressChangedEvent {

    public AddressChangedEvent(){

    }
}
