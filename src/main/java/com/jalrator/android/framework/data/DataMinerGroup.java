/*
 * Chains the miners made by the added creators into one load. fetch clears the list and starts the
 * first step. Each step's own observer starts the next step when that miner arrives, so the steps
 * run one after another on the miner threads. A failure at any step goes to the group's fail with
 * that error and ends the chain; the last miner's data becomes the group's data.
 */
package com.jalrator.android.framework.data;

import java.util.ArrayList;

/**
 * Runs several miners as one load, one after another in add order: each creator gets the
 * previous miner. The group's observer hears once the last one arrives, or on the first failure.
 */
public class DataMinerGroup extends DataMiner {

    public interface MinerCreator {
        DataMiner createMiner(DataMiner previous, DataMiner.DataMinerObserver observer);
    }

    private final ArrayList<MinerCreator> creators = new ArrayList<>();
    private final ArrayList<DataMiner> miners = new ArrayList<>();
    private FetchType fetchType;

    public DataMinerGroup(DataMinerObserver observer) {
        super(observer);
    }

    public DataMinerGroup addMinerCreator(MinerCreator creator) {
        creators.add(creator);
        return this;
    }

    /**
     * The result of the miner at this index (add order).
     */
    public <T> T getData(int index) {
        return miners.get(index).<T>getData();
    }

    @Override
    public DataMiner fetch(FetchType fetchType) {
        this.fetchType = fetchType;
        showLoadingDialog();
        synchronized (miners) {
            miners.clear();
            startNext(null);
        }
        return this;
    }

    /**
     * Needs at least one creator, since creators.get(index) throws past the end. index is captured
     * per step: the size check on arrival starts the next step only once, even if one miner
     * arrives twice.
     */
    private void startNext(DataMiner previous) {
        final int index = miners.size();
        DataMiner miner = creators.get(index).createMiner(previous, new DataMinerObserver() {
            @Override
            public boolean onDataFailed(DataMiner miner, DataMinerError error) {
                fail(error);
                // Returns true so the step's own miner shows no toast; the group's fail and its
                // observer decide that.
                return true;
            }

            @Override
            public void onDataArrived(DataMiner miner) {
                synchronized (miners) {
                    if (index + 1 == creators.size()) {
                        arrive(miner.getData());
                    } else if (miners.size() == index + 1) {
                        startNext(miner);
                    }
                }
            }
        });
        miners.add(miner);
        miner.fetch(fetchType);
    }
}
