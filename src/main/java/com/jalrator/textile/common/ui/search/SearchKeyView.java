/*
 * Shows one search history as clickable keyword chips, or as an empty-state text when there are
 * none. loadHistory records the key and starts a DataMiner local job that reads SearchHistoryUtil.
 * Its observer callbacks then swap the two views on the main thread. A chip click saves the
 * keyword in the background, reloads so that keyword moves to the front, and passes it on to the
 * outside listener. The right icon opens a dialog that clears the whole history after the user
 * confirms.
 */
package com.jalrator.textile.common.ui.search;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.textile.common.R;
import com.jalrator.textile.common.ui.dialog.ZAlertDialog;

import java.util.ArrayList;

public class SearchKeyView extends RelativeLayout implements DataMiner.DataMinerObserver,SearchKeyWordLayout.OnKeyWordClickListener {

    /**
     * Set only by loadHistory and read by saveKeyWord and the clear dialog, so loadHistory must
     * run before either of them can use the right history.
     */
    private String key;
    private SearchKeyWordLayout.OnKeyWordClickListener keyWordClickListener;
    private SearchKeyWordLayout keyWordLayout;
    private TextView emptyView;
    private TextView titleView;
    private ImageView rightIcon;

    public void setOnKeyWordClickListener(SearchKeyWordLayout.OnKeyWordClickListener clickListener){
        this.keyWordClickListener = clickListener;
    }

    public SearchKeyView(Context context) {
        super(context);
        init(context,null);
    }

    public SearchKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context,@Nullable AttributeSet attrs){
        inflate(context, R.layout.search_key_view,this);
        findViews();
    }

    private void findViews(){
        titleView = (TextView) findViewById(R.id.tv_title);
        rightIcon = (ImageView) findViewById(R.id.iv_right);

        emptyView = (TextView)findViewById(R.id.empty_view);
        keyWordLayout = (SearchKeyWordLayout) findViewById(R.id.key_word_layout);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setTmptyText(String text){
        emptyView.setText(text);
    }

    public void setRightIcon(int resId){
        rightIcon.setImageResource(resId);
    }


    /**
     * The keyword is saved first, then forwarded, so the outside listener fires even though the
     * save and reload finish later on a background thread.
     */
    @Override
    public void onKeyWordClick(String keyWord) {

        saveKeyWord(keyWord);

        if (keyWordClickListener != null){
            keyWordClickListener.onKeyWordClick(keyWord);
        }
    }

    public void saveKeyWord(final String keyWord){
        if(StringUtil.isBlank(keyWord)) {
            return;
        }
        // Saving and then reloading in the same background task re-reads the list only after the
        // new order has been written.
        TaskUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                SearchHistoryUtil.addHistory(key, keyWord);
                loadHistory(key);
            }
        });
    }

    /**
     * 数据加载
     */
    public void loadHistory(String key){
        // A blank key is ignored, so the previous key and the current display stay as they are.
        if (StringUtil.isBlank(key)){
            return;
        }
        this.key = key;
        // The job reads the field when it runs, not the method argument, so the key in use is the
        // one held at load time.
        new DataMiner.DataMinerBuilder().setLocalJob(new DataMiner.DataMinerLocalJob() {
            @Override
            public Object loadData() {
                return SearchHistoryUtil.getHistory(SearchKeyView.this.key);
            }
        }).setObserver(this).build().start();
    }

    @Override
    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
        // A failed load falls back to the empty state, and the change is posted to the main thread
        // like every other view change here.
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                emptyView.setVisibility(VISIBLE);
                keyWordLayout.setVisibility(GONE);
            }
        });
        return true;
    }

    @Override
    public void onDataArrived(DataMiner dataMiner) {
        // getHistory gives null when nothing is stored; that case and an empty list both take the
        // else branch and show the empty text.
        final ArrayList<String> list = (ArrayList<String>) dataMiner.getData();
        if (ListUtil.isNotEmpty(list)){
            // View changes are posted to the main thread because the observer callback is not
            // assumed to run there.
            TaskUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showKeyWords(list);
                }
            });
        }else {
            TaskUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    emptyView.setVisibility(VISIBLE);
                    keyWordLayout.setVisibility(GONE);
                }
            });
        }

    }

    /**
     * The icon's delete action is wired only here, so until a non-empty history has been shown,
     * tapping the icon does nothing.
     */
    private void showKeyWords(final ArrayList<String> list){
        keyWordLayout.setOnKeyWordClickListener(this);
        keyWordLayout.setKeyWords(list);
        emptyView.setVisibility(GONE);
        keyWordLayout.setVisibility(VISIBLE);
        // This finds the same view as rightIcon, and the click listener is replaced on each load.
        findViewById(R.id.iv_right).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ZAlertDialog.create(getContext())
                        .addContent("您确认要删除全部历史搜索吗？")
                        .setOkListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing removes the stored string and flips the views directly
                                // without reloading, using whatever key the last load set.
                                SearchHistoryUtil.clearHistory(key);
                                keyWordLayout.setVisibility(GONE);
                                emptyView.setVisibility(VISIBLE);
                            }
                        }).show();
            }
        });
    }
}
