/*
 * Carries an address with a flag for whether it is the default; the single constructor sets both,
 * and the fields stay public.
 */
package com.pririvel.textile.shoppingmall.events;

import com.pririvel.textile.shoppingmall.model.daifa.AddressBean;

public class DaiFaUpdateAddressEvent {

	public AddressBean address;
	public boolean isDefault = false;

	public DaiFaUpdateAddressEvent(boolean isDefault, AddressBean address) {
		this.isDefault = isDefault;
		this.address = address;
	}
}
