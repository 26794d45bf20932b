/*
 * Empty interface with no methods declared.
 */
package com.jalrator.android.framework.data;

public interface MinerFactory
{
}
