/*
 * NormalFetchPolicy with allowStaleData switched off in its constructor.
 */
package com.jalrator.android.framework.data;

/**
 * 不允许使用过期数据
 */
class FailThenStaleFetchPolicy extends NormalFetchPolicy
{
    public FailThenStaleFetchPolicy(DataMiner miner)
    {
        super(miner);
        allowStaleData = false;
    }
}
