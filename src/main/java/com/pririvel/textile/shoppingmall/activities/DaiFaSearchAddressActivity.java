/*
 * Shows one of two address lists, receivers when TYPE is 0 or missing and senders otherwise, and
 * filters the visible list as the user types in editView. onCreate reads the type, sets the title,
 * connects SearchHintHelper to the edit box and then loads the chosen list. The type field is the
 * only shared state, and both showAddressList and each search branch on it.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.view.daifa.DaiFaReceiveListView;
import com.pririvel.textile.shoppingmall.view.daifa.DaiFaSenderListView;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;
import com.jalrator.textile.common.tools.SearchHintHelper;
import com.jalrator.textile.common.ui.EditTextWithDelete;

import java.util.ArrayList;

public class DaiFaSearchAddressActivity extends MoreMenuTitleBarActivity {

    /**
     * Pass 0 for the receiver list and any other value for the sender list.
     */
    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, DaiFaSearchAddressActivity.class);
        intent.putExtra("TYPE", type);
        return intent;
    }


    @Override
    protected void parseIntent(Intent intent) {
    }

    @Override
    protected void restoreState2(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState2(Bundle outState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pririvel.textile.shoppingmall.R.layout.activity_daifa_search_address);

        ButterKnife.bind(this);
        // A missing TYPE extra defaults to 0 and opens the receiver list.
        type = getIntent().getIntExtra("TYPE", 0);
        setTitle(type == 0 ? "选择收件人" : "选择寄件人");
        // Each keyword change runs searchList as a local job. The job returns no data and
        // parseHints returns null, so no hint list is built; the hint listener, which the helper
        // calls when the keyword is emptied, has nothing to show. The visible list view does the
        // filtering.
        new SearchHintHelper().setDataMinerProvider(new SearchHintHelper.SearchHintDataMinerProvider() {
            @Override
            public DataMiner createMiner(final String keyword, DataMiner.DataMinerObserver dataMinerObserver) {
                return new DataMiner.DataMinerBuilder().setLocalJob(new DataMiner.DataMinerLocalJob() {
                    @Override
                    public Object loadData() {
                        // The keyword goes straight to the visible list's search, and the null
                        // return means there is nothing for parseHints to read.
                        searchList(keyword);
                        return null;
                    }
                }).build();
            }

            @Override
            public ArrayList<String> parseHints(DataMiner dataMiner) {
                return null;
            }
        }).setHintListener(new SearchHintHelper.SearchHintListener() {
            @Override
            public void onHintsLoaded(ArrayList<String> hints) {
            }
        }).setEditText(editView);
        showAddressList();
    }

    /**
     * Only the chosen list is made visible and loaded; the other keeps the visibility set in the
     * layout.
     */
    private void showAddressList() {
        if (type == 0) {
            receiveList.setVisibility(View.VISIBLE);
            receiveList.loadData();
        } else {
            senderList.setVisibility(View.VISIBLE);
            senderList.loadData();
        }


    }


    /**
     * 0 selects the receiver list; any other value selects senders.
     */
    private int type = 0;
    @BindView(R.id.edit_view)
    EditTextWithDelete editView;
    @BindView(R.id.sender_list)
    DaiFaSenderListView senderList;
    @BindView(R.id.receive_list)
    DaiFaReceiveListView receiveList;

    /**
     * Branches on the same type test as showAddressList, so the search always reaches the list
     * that is shown.
     */
    private void searchList(String keyword) {
        if (type == 0) {

            receiveList.search(keyword);
        } else {
            senderList.search(keyword);
        }
    }


}
