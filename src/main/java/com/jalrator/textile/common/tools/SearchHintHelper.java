/*
 * Turns typing in an EditText into debounced hint requests and delivers only the newest results.
 * Each text change cancels the pending FetchRunnable and reposts it 100 ms later, so only the last
 * keyword typed within that window is fetched. Each request is tagged with an increasing page
 * number, and onDataArrived drops any response whose tag is not above the last one handled.
 * setEditText, setDataMinerProvider and setHintListener must all be called before typing starts.
 */
package com.jalrator.textile.common.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;

import java.util.ArrayList;

public class SearchHintHelper implements TextWatcher, DataMiner.DataMinerObserver {
    private EditText editText;
    private SearchHintDataMinerProvider dataMinerProvider;
    private InputFilterListener inputFilterListener;
    private SearchHintListener hintListener;
    /**
     * Sequence tag for the next request, starting at 1 and rising by one per request sent.
     */
    private int page = 1;
    private FetchRunnable fetchRunnable = new FetchRunnable();
    /**
     * Highest sequence tag accepted so far; read and written under this object's lock.
     */
    private int lastResultCount;

    public SearchHintHelper setEditText(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(this);
        return this;
    }

    public SearchHintHelper setDataMinerProvider(SearchHintDataMinerProvider dataMinerProvider) {
        this.dataMinerProvider = dataMinerProvider;
        return this;
    }

    public SearchHintHelper setInputFilterListener(InputFilterListener inputFilterListener) {
        this.inputFilterListener = inputFilterListener;
        return this;
    }

    public SearchHintHelper setHintListener(SearchHintListener hintListener) {
        this.hintListener = hintListener;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        TaskUtil.cancelOnMainThread(fetchRunnable);
        String keyword = StringUtil.trimOrEmpty(s.toString());
        if (StringUtil.isEmpty(keyword)) {
            synchronized (this) {
                // Setting it to the last issued tag makes every response still in flight stale, so
                // cleared text is not refilled; with tags 1 to 3 issued, page is 4 and this
                // becomes 3.
                lastResultCount = page - 1;
            }
            hintListener.onHintsLoaded(null);
        } else {
            fetchRunnable.keyword = keyword;
            TaskUtil.runOnMainThreadDelayed(fetchRunnable, 100);
        }
    }

    private void fetchHints(String keyword) {
        // A null filter lets every keyword through; a rejected keyword sends no request and uses
        // no tag.
        if(inputFilterListener == null || inputFilterListener.accept(keyword)) {
            DataMiner miner = dataMinerProvider.createMiner(keyword, this);
            miner.setTag(page++);
            miner.start();
        }
    }

    @Override
    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
        return true;
    }

    @Override
    public void onDataArrived(final DataMiner dataMiner) {
        synchronized (this) {
            int sequenceId = dataMiner.getTag();
            // Example: tags 2 and 3 are in flight; 3 arrives first and is shown, then 2 arrives, 2
            // > 3 fails, and it is dropped.
            if(sequenceId > lastResultCount) {
                lastResultCount = sequenceId;
                final ArrayList<String> strings = dataMinerProvider.parseHints(dataMiner);
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hintListener.onHintsLoaded(strings);
                    }
                });
            }
        }
    }

    private class FetchRunnable implements Runnable {
        /**
         * One shared instance is reposted each time, so a newer keyword overwrites the older one
         * before it runs.
         */
        String keyword;
        @Override
        public void run() {
            if(StringUtil.isNotBlank(keyword)) {
                fetchHints(keyword);
            }
        }
    }

    public interface SearchHintListener {
        void onHintsLoaded(ArrayList<String> hints);
    }

    public interface SearchHintDataMinerProvider {
        DataMiner createMiner(String keyword, DataMiner.DataMinerObserver observer);
        ArrayList<String> parseHints(DataMiner dataMiner);
    }

    public interface InputFilterListener {
        boolean accept(String input);
    }
}
