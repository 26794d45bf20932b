/*
 * Renders one menu section as a title row, an optional subtitle and a four-column grid of icon
 * items built from the bound model's content list. The constructor inflates the layout and fills
 * the three view fields, so bind works only after construction. A grid item tap sends the user to
 * that item's href through the login check. A tap on the title row goes through onViewClicked,
 * which routes to the section's href directly, using the model kept from the last bind.
 */
package com.pririvel.textile.user.view.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.Menu;
import com.pririvel.textile.user.model.MenuModel;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.ui.SimpleGridView;
import com.jalrator.textile.common.user.LoginManager;

public class GridMenuView extends LinearLayout implements Bindable<MenuModel> {
  @BindView(R.id.title) TextView title;
  @BindView(R.id.tv_sub_title) TextView tvSubTitle;
  @BindView(R.id.view_grid) SimpleGridView viewGrid;


  public GridMenuView(Context context) {
    this(context, null);
  }

  public GridMenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflation must come before ButterKnife.bind, because the binding looks the annotated views
    // up among the inflated children.
    inflate(context, R.layout.view_grid_menu, this);
    ButterKnife.bind(this);
  }

  /**
   * Holds the last model passed to bind, possibly null, so the title-row click can still route
   * after bind returns.
   */
  private MenuModel menuModel;

  @Override public void bind(final MenuModel model) {
    menuModel = model;
    // A null model is stored, but the views keep whatever the previous bind set.
    if (model != null) {
      // The subtitle line appears only when the model has an href.
      tvSubTitle.setVisibility(StringUtil.isNotEmpty(model.getHref()) ? VISIBLE : GONE);
      tvSubTitle.setText(StringUtil.isNotEmpty(model.getHref()) ? model.getSubtitle() : "");
      title.setText(model.getTitle());
      if (ListUtil.isNotEmpty(model.getContent())) {
        viewGrid.setVisibility(VISIBLE);
        viewGrid.setAdapter(new SimpleGridView.Adapter() {
          @Override public int getCount() {
            return ListUtil.getSize(model.getContent());
          }

          @Override public int getColumnCount() {
            // Four columns per row, so eight content items lay out as two full rows.
            return 4;
          }

          @Override public View getView(Context context, int position) {
            final Menu menu = model.getContent().get(position);
            View itemView = View.inflate(context, R.layout.item_mine_grid_menu, null);
            ZImageView imageView = (ZImageView) ViewUtil.findView(itemView, R.id.image);
            TextView textView = (TextView) ViewUtil.findView(itemView, R.id.title);
            TextView textNumber = (TextView) ViewUtil.findView(itemView, R.id.number);
            imageView.setImageUri(menu.getIcon());
            textView.setText(menu.getTitle());
            // The badge shows only for positive counts, while its text is set either way. For
            // example, num 0 hides it and num 5 shows "5".
            textNumber.setVisibility(menu.getNum() > 0 ? View.VISIBLE : View.GONE);
            textNumber.setText(String.valueOf(menu.getNum()));
            return itemView;
          }
        });

        viewGrid.setOnItemClickListener(new SimpleGridView.OnItemClickListener() {
          @Override public void onItemClick(View view, int position) {
            final Menu menu = model.getContent().get(position);
            // Navigation goes through LoginManager.runWhenLoggedIn rather than calling Router
            // directly, so every grid tap passes that login gate.
            LoginManager.runWhenLoggedIn(getContext(), new Runnable() {
              @Override public void run() {
                Router.openUri(getContext(), menu.getHref());
              }
            });
          }
        });
      } else {
        // An empty or null content list hides the whole grid instead of leaving an empty adapter
        // on screen.
        viewGrid.setVisibility(GONE);
      }
    }
  }

  /**
   * A title-row tap routes to the model's href once a model has been bound.
   */
  @OnClick(R.id.title_layout) public void onViewClicked() {
    if (menuModel != null) {
      Router.openUri(getContext(), menuModel.getHref());
    }
  }
}
