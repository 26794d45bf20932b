/*
 * Like PreferRemoteFetchPolicy, except a failed request never falls back to cache.
 */
package com.jalrator.android.framework.data;

class OnlyRemoteFetchPolicy extends PreferRemoteFetchPolicy {
    public OnlyRemoteFetchPolicy(DataMiner miner) {
        super(miner);
        useCacheOnFailure = false;
    }
}
