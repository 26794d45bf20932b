/*
 * Shows a menu section as a vertical list. bind wraps the model's content in ListMenuCardAdapter,
 * which fills each row's icon and title. It also sets a click listener that routes to the tapped
 * item's href behind the login check. A null model leaves any earlier adapter and listener in
 * place.
 */
package com.pririvel.textile.user.view.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.Menu;
import com.pririvel.textile.user.model.MenuModel;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.textile.common.adapter.CommonAdapter;
import com.jalrator.textile.common.adapter.holder.ViewHolder;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.ui.MListView;
import com.jalrator.textile.common.user.LoginManager;

import java.util.ArrayList;

public class ListMenuView extends MListView implements Bindable<MenuModel> {
  public ListMenuView(Context context) {
    this(context, null);
  }

  public ListMenuView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void bind(final MenuModel model) {
    if (model != null) {
      setAdapter(new ListMenuCardAdapter(getContext(), model.getContent()));
      setOnItemClickListener(new OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The position indexes the same content list handed to the adapter, so rows and Menu
          // items stay aligned while that list is unchanged.
          final Menu menu = model.getContent().get(position);
          LoginManager.runWhenLoggedIn(getContext(), new Runnable() {
            @Override public void run() {
              Router.openUri(getContext(), menu.getHref());
            }
          });
        }
      });
    }
  }

  public static class ListMenuCardAdapter extends CommonAdapter<Menu> {

    public ListMenuCardAdapter(Context context, ArrayList<Menu> datas) {
      super(context, R.layout.item_mine_list_menu, datas);
    }

    /**
     * Each row fills only an icon and a title; unlike the grid views, no count badge is drawn.
     */
    @Override public void convert(ViewHolder viewHolder, Menu area) {
      ((ZImageView) viewHolder.findView(R.id.icon)).setImageUri(area.getIcon());
      ((TextView) viewHolder.findView(R.id.content)).setText(area.getTitle());
    }

  }
}
