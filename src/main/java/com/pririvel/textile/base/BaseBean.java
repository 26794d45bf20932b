/*
 * Empty base for the entity beans, making each subclass Serializable and a BaseModel.
 */
package com.pririvel.textile.base;

import com.jalrator.textile.common.model.BaseModel;

import java.io.Serializable;

public class BaseBean implements Serializable, BaseModel {
	private static final long serialVersionUID = 1L;
}
