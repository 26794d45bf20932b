/*
 * Turns a TextView into a follow toggle. The owner sets the two texts, binds a type and an id, and
 * sets the known state; each click then asks the account service to add or remove the favourite.
 * The flag, selected state and text change together only through setFollowed, and a click changes
 * them only after the call's data arrives.
 */
package com.pririvel.textile.shoppingmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.data.entity.BaseDataEntity;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.user.LoginManager;
import com.pririvel.textile.user.service.AccountMiners;

/**
 * Follow (favourite) button: a tap, once logged in, adds or removes the target as a favourite and
 * shows the text of the new state; the selected state marks "followed".
 */
public class FavoriteButton extends TextView implements View.OnClickListener {

    public static final String TYPE_STORE = "store";

    public interface FollowCallBack {
        void onFollowChanged(boolean followed);
    }

    /**
     * Empty until setFollowTexts is called, so the button shows no text before then.
     */
    private String followedText = "";

    private String notFollowedText = "";

    private String favType;

    private String favId;

    private boolean followed;

    private FollowCallBack callBack;

    public FavoriteButton(Context context) {
        this(context, null);
    }

    public FavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setFollowTexts(String followed, String notFollowed) {
        this.followedText = followed;
        this.notFollowedText = notFollowed;
        // Reapplies the current state so the new texts show at once.
        setFollowed(this.followed);
    }

    /**
     * Must be called before a click; nothing here checks that the type or id is set.
     */
    public void bindTarget(String type, String id) {
        this.favType = type;
        this.favId = id;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
        setSelected(followed);
        setText(followed ? followedText : notFollowedText);
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setCallBack(FollowCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // When logged out, the click hands a rerun of itself to LoginManager.runWhenLoggedIn and
        // stops here; the rerun goes through this check again.
        if (!LoginManager.isLoggedIn()) {
            LoginManager.runWhenLoggedIn(getContext(), new Runnable() {
                @Override
                public void run() {
                    onClick(FavoriteButton.this);
                }
            });
            return;
        }
        // The wanted state is fixed here: with followed false, target is true and addFavorite is
        // called.
        final boolean target = !followed;
        DataMiner.DataMinerObserver observer = new DataMiner.DataMinerObserver() {
            @Override
            public boolean onDataFailed(DataMiner miner, DataMiner.DataMinerError error) {
                // Nothing changes on failure, so the button keeps its old state and text.
                return false;
            }

            @Override
            public void onDataArrived(DataMiner miner) {
                final BaseDataEntity entity = miner.getData();
                // The view updates and the toast are posted to the main thread because they touch
                // the UI.
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        setFollowed(target);
                        if (callBack != null) {
                            callBack.onFollowChanged(target);
                        }
                        ToastUtil.show(getContext(), entity.getResponseMsg());
                    }
                });
            }
        };
        AccountMiners miners = ZData.getMinerFactory(AccountMiners.class);
        DataMiner miner = target ? miners.addFavorite(favType, favId, observer)
                : miners.deleteFavorite(favType, favId, observer);
        miner.showLoading(getContext()).start();
    }
}
