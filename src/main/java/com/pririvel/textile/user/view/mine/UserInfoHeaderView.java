/*
 * Draws the top of the user-center page: avatar, background image, name text and a four-column
 * grid of dashboard shortcuts. MineView fills the grid through bind and calls refresh and
 * refreshLoginState. refresh starts a getMemberInfo miner with this view as observer.
 * onDataArrived stores the returned user in LoginManager and redraws the name and images on the
 * main thread. Taps on the avatar, name, message and setting icons all reach onViewClicked, and
 * every branch except setting is wrapped in the login check.
 */
package com.pririvel.textile.user.view.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.activities.AccountActivity;
import com.pririvel.textile.user.activities.MessageTypeActivity;
import com.pririvel.textile.user.model.Menu;
import com.pririvel.textile.user.service.AccountMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.model.User;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.tools.ActivityFunction;
import com.jalrator.textile.common.ui.SimpleGridView;
import com.jalrator.textile.common.user.LoginManager;

import java.util.ArrayList;

public class UserInfoHeaderView extends RelativeLayout
    implements DataMiner.DataMinerObserver, Bindable<ArrayList<Menu>> {

  @BindView(R.id.iv_avatar) ZImageView ivAvatar;
  @BindView(R.id.iv_bg) ZImageView ivBg;
  @BindView(R.id.tv_name) TextView tvName;
  @BindView(R.id.grid_header_menu) SimpleGridView gridHeaderMenu;

  public UserInfoHeaderView(Context context) {
    this(context, null);
  }

  public UserInfoHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.view_user_info_header, this);
    ButterKnife.bind(this);
  }

  @Override public void bind(final ArrayList<Menu> menus) {
    // Null or empty menus leave the current grid adapter and listener unchanged.
    if (!ListUtil.isEmpty(menus)) {
      gridHeaderMenu.setAdapter(new SimpleGridView.Adapter() {
        @Override public int getCount() {
          return ListUtil.getSize(menus);
        }

        @Override public int getColumnCount() {
          return 4;
        }

        @Override public View getView(Context context, int position) {
          final Menu menu = menus.get(position);
          View itemView = View.inflate(context, R.layout.item_mine_grid_menu, null);
          ZImageView imageView = (ZImageView) ViewUtil.findView(itemView, R.id.image);
          TextView textView = (TextView) ViewUtil.findView(itemView, R.id.title);
          TextView textNumber = (TextView) ViewUtil.findView(itemView, R.id.number);
          imageView.setImageUri(menu.getIcon());
          textView.setText(menu.getTitle());
          // The badge is hidden when num is zero or below. For example, num 3 shows "3".
          textNumber.setVisibility(menu.getNum() > 0 ? View.VISIBLE : View.GONE);
          textNumber.setText(String.valueOf(menu.getNum()));
          return itemView;
        }
      });
      gridHeaderMenu.setOnItemClickListener(new SimpleGridView.OnItemClickListener() {
        @Override public void onItemClick(View view, int position) {
          final Menu menu = menus.get(position);
          LoginManager.runWhenLoggedIn(getContext(), new Runnable() {
            @Override public void run() {
              Router.openUri(getContext(), menu.getHref());
            }
          });
        }
      });
    }
  }

  public void refresh() {
    if (LoginManager.isLoggedIn()) {
      // Nothing is fetched when logged out, and the header keeps whatever refreshLoginState last
      // drew.
      ZData.getMinerFactory(AccountMiners.class).getMemberInfo(this).start();
    }
  }

  public void refreshLoginState() {
    if (LoginManager.isLoggedIn()) {
      bindUser(LoginManager.getCurrentUser());
    } else {
      // The logged-out state clears the avatar and the name's long-press copy, then shows the
      // login prompt. The background image is not reset.
      ivAvatar.setImageUri("");
      tvName.setOnLongClickListener(null);
      tvName.setText(R.string.login_now);
    }
  }

  private void bindUser(User user) {
    // user is dereferenced without a null check, so callers must pass a logged-in user.
    ivAvatar.setImageUri(user.getMember_avatar());
    ivBg.setImageUri(user.getBackgroundimg());
    final String userAccount = "账号：" + user.getMember_name();
    String userName = StringUtil.isEmpty(user.getMember_truename()) ? "昵称：未设置昵称"

        : "昵称：" + user.getMember_truename();
    // The name text holds two lines: the account name and the true name. When the true name is
    // empty, the second line shows a not-set placeholder.
    tvName.setText(userAccount + "\n" + userName);

    // A long press copies the bare account name, without its label, to the clipboard. Returning
    // true consumes the press, so no click follows it.
    tvName.setOnLongClickListener(new OnLongClickListener() {
      @Override public boolean onLongClick(View view) {
        ActivityFunction.copyToClipboard(getContext(), user.getMember_name());
        return true;
      }
    });
  }

  @OnClick({ R.id.iv_avatar, R.id.tv_name, R.id.iv_message, R.id.iv_setting })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_message:
        LoginManager.runWhenLoggedIn(getContext(), new Runnable() {
          @Override public void run() {
            getContext()
                .startActivity(MessageTypeActivity.createIntent(
                    UserInfoHeaderView.this.getContext()));
          }
        });
        break;
      case R.id.iv_setting:
        // Settings open by route name without the login check that the other branches use.
        Router.open(getContext(), "SettingActivity");
        break;
      case R.id.iv_bg:
      case R.id.iv_avatar:
      case R.id.tv_name:
        LoginManager.runWhenLoggedIn(getContext(), new Runnable() {
          @Override public void run() {
            getContext().startActivity(AccountActivity.newIntent(getContext()));
          }
        });
        break;
    }
  }

  @Override public boolean onDataFailed(DataMiner miner, DataMiner.DataMinerError error) {
    // Failures are not handled here, so the header keeps its current content.
    return false;
  }

  @Override public void onDataArrived(DataMiner miner) {
    final AccountMiners.UserEntity entity = (AccountMiners.UserEntity) miner
        .getData();
    // Empty responses are ignored, leaving the stored user unchanged.
    if (entity == null || entity.getResponseData() == null) return;
    TaskUtil.runOnMainThread(new Runnable() {
      @Override public void run() {
        // setCurrentUser runs first because refreshLoginState reads the user back from
        // LoginManager to redraw the name and images.
        LoginManager.setCurrentUser(entity.getResponseData());
        refreshLoginState();
      }
    });

  }
}
