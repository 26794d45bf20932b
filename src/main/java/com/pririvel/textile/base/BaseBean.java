package com.pririvel.textile.base;

import java.io.Serializable;

/**
 * Base for the app beans; every subclass becomes Serializable with a fixed version id.
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
