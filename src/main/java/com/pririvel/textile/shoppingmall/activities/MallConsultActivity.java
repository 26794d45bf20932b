/*
 * Shows the user's consultation list and lets them post a new consultation from a text box; after
 * a successful post the list reloads.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.service.MallConsultMiners;
import com.pririvel.textile.shoppingmall.view.consult.MallConsultListView;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;
import com.jalrator.textile.common.ui.EditTextWithDelete;

public class MallConsultActivity extends MoreMenuTitleBarActivity {
    @BindView(com.pririvel.textile.shoppingmall.R.id.et_text)
    EditTextWithDelete etText;
    @BindView(R.id.data_view)
    MallConsultListView dataView;

    @Override
    protected void parseIntent(Intent intent) {
    }

    @Override
    protected void restoreState2(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState2(Bundle outState) {

    }

    /**
     * The layout must be set before ButterKnife.bind, and bind must come before loadData, because
     * dataView stays null until binding fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pririvel.textile.shoppingmall.R.layout.activity_mall_consult);
        ButterKnife.bind(this);
        setTitle("我的咨询");
        dataView.loadData();
    }

    /**
     * Reached through the tv_sure binding. Text made only of spaces trims to blank and nothing is
     * sent, while non-blank text is sent as typed, without trimming. start() begins the request.
     * On success the reload is posted to the main thread, so it touches the view there whatever
     * thread delivers the callback.
     */
    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        String text = etText.getText().toString();
        if (StringUtil.isNotBlank(text.trim())) {
            ZData.getMinerFactory(MallConsultMiners.class).addConsult(text, new DataMiner.DataMinerObserver() {
                @Override
                public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
                    return false;
                }

                @Override
                public void onDataArrived(DataMiner dataMiner) {
                    TaskUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dataView.reload();
                        }
                    });
                }
            }).start();
        }
    }
}
