/*
 * Declares an empty interface with no methods to implement.
 */
package com.jalrator.textile.common.h5;

public interface IJSInterface {
}
