/*
 * Builds the main screen as a TabHost whose tabs come from the NavbarBean in the intent, each tab
 * showing a WebViewFragment that is created the first time it is selected. onCreate must run
 * findTabView, tabHost.setup, listener registration and initTab in that order. findTabView
 * inflates one indicator per tab item and reattaches fragments restored under the tag TAB_ID_ plus
 * the index, and initTab registers tab specs with those same tags. Selecting a tab hides every
 * known fragment, then adds or shows the chosen one. Tab icons load in the background, and Back on
 * the first tab needs a second press to exit.
 */
package com.pririvel.textile.activities;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pririvel.textile.R;
import com.pririvel.textile.base.BaseFragmentActivity;
import com.pririvel.textile.enties.NavbarBean;
import com.pririvel.textile.enties.TabBean;
import com.pririvel.textile.fragment.WebViewFragment;
import com.pririvel.textile.utillities.DummyTabContent;
import com.pririvel.textile.utillities.TextlieExit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutionException;

public class MainActivity extends BaseFragmentActivity {
	TabHost tabHost;
	TabWidget tabWidget;
	TextlieExit exit = new TextlieExit();
	/**
	 * Index of the selected tab; it is saved with the instance state, and onKeyDown uses it to
	 * choose between exiting and returning to tab 0.
	 */
	int CURRENT_TAB = 0;
	FragmentTransaction ft;
	/**
	 * Fragments keyed by tab tag. Entries are added on first selection or taken from fragments
	 * restored after recreation.
	 */
	private LinkedHashMap<String, WebViewFragment> mFragmentArray;
	/**
	 * Tab indicator views in tab item order; a view's position here is the tab index used for
	 * fragments, icons and tags.
	 */
	private ArrayList<RelativeLayout> mRLayoutArray;
	NavbarBean mNavbarBean;

	/** tab相关资料源 */
	public static final String KEY_DATA = "MAIN_DATA";
	public static final String KEY_BEAN_BAR = "BAR_BEAN";
	/**
	 * Prefix for tab and fragment tags; tab 2 gets "TAB_ID_2", so a restored fragment can be
	 * matched back to its tab.
	 */
	private String TAB_ID = "TAB_ID_";

	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("CURRENT_TAB", CURRENT_TAB);
		// The application's bar bean is saved as well, so onCreate can put it back into the
		// application after recreation.
		outState.putSerializable(KEY_BEAN_BAR, getApp().getBarBean());
		super.onSaveInstanceState(outState);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		int default_tab_index = 0;

		if (savedInstanceState != null) {
			// -1 marks a missing entry; without a saved index the first tab is selected.
			if (savedInstanceState.getInt("CURRENT_TAB", -1) != -1) {
				default_tab_index = savedInstanceState.getInt("CURRENT_TAB");
			}
			Serializable serializable = savedInstanceState
					.getSerializable(KEY_BEAN_BAR);
			if (serializable != null) {
				getApp().setBarBean((NavbarBean) serializable);
			}

		}

		// findTabView reads its colors from this field, so the field must be set before that call.
		mNavbarBean = (NavbarBean) getIntent().getSerializableExtra(KEY_DATA);

		findTabView(mNavbarBean);
		tabHost.setup();
		tabHost.setOnTabChangedListener(mTabChangeListener);
		initTab();

		SetCurrentTab(default_tab_index);
	}

	private void SetCurrentTab(int index) {
		tabHost.setCurrentTab(index);
	}

	// 通过对比tag对象切换页面

	TabHost.OnTabChangeListener mTabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			// 将所有fragment隐藏
			FragmentManager fm = getSupportFragmentManager();
			// The transaction is kept in ft and committed at the end of this callback. Hiding
			// every fragment first leaves only the selected tab's fragment visible.
			ft = fm.beginTransaction();
			for (String key : mFragmentArray.keySet()) {
				WebViewFragment fragment = mFragmentArray.get(key);
				ft.hide(fragment);
			}
			for (int i = 0; i < mRLayoutArray.size(); i++) {
				// Tabs are matched by the tag initTab set on each indicator, which gives the index
				// i into the tab items.
				String id = mRLayoutArray.get(i).getTag().toString();
				if (tabId.equalsIgnoreCase(id)) {
					if (!mFragmentArray.containsKey(id)) {
						ArrayList<TabBean> tabArrayList = mNavbarBean
								.getTabitems();

						WebViewFragment mFragment = new WebViewFragment();
						Bundle mBundle = new Bundle();
						// The fragment gets its TabBean under "DATA" and its position under
						// "INDEX". It is added under the tab tag, which is what findTabView looks
						// up after recreation.
						mBundle.putSerializable("DATA", tabArrayList.get(i));
						mBundle.putInt("INDEX", i);
						mFragment.setArguments(mBundle);
						mFragmentArray.put(id, mFragment);
						ft.add(R.id.realtabcontent, mFragment, id);
					} else {
						ft.show(mFragmentArray.get(id));
					}
					CURRENT_TAB = i;
					break;
				}
			}
			// Allowing state loss lets a tab switch commit even after the state has been saved;
			// such a transaction is then not kept in the saved state.
			ft.commitAllowingStateLoss();
		}
	};

	/**
	 * 定义bar 布局
	 * */
	public void findTabView(NavbarBean navbarBean) {
		mRLayoutArray = new ArrayList<>();
		mFragmentArray = new LinkedHashMap<>();
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// Colors arrive as hex digits without '#', so "FFFFFF" becomes "#FFFFFF"; Color.parseColor
		// throws on text it cannot parse.
		tabWidget.setBackgroundColor(Color.parseColor("#"
				+ mNavbarBean.getTabbarbackgroundcolor()));
		LinearLayout la = (LinearLayout) tabHost.getChildAt(0);
		// The third child of the TabHost's first child serves only as the inflate parent for the
		// indicator layouts.
		TabWidget tw = (TabWidget) la.getChildAt(2);

		if (navbarBean != null && navbarBean.getTabitems() != null
				&& navbarBean.getTabitems().size() > 0) {
			ArrayList<TabBean> tabArrayList = navbarBean.getTabitems();
			for (int i = 0; i < tabArrayList.size(); i++) {
				TabBean bean = tabArrayList.get(i);
				RelativeLayout rl = (RelativeLayout) LayoutInflater.from(this)
						.inflate(R.layout.tab_indicator, tw, false);
				rl.setBackgroundColor(Color.parseColor("#"
						+ mNavbarBean.getTabbarbackgroundcolor()));
				// The indicator layout holds the label at child 1; onPostExecute sets the icon on
				// child 0.
				TextView text = (TextView) rl.getChildAt(1);
				text.setText(bean.getTabname());
				// State sets are matched in order, so the selected entry must come first; the
				// empty set is the fallback for every other state.
				int[][] states = { { android.R.attr.state_selected }, {} };
				int[] colors = {
						Color.parseColor("#"
								+ mNavbarBean.getTabbarfontcolorselected()),
						Color.parseColor("#"
								+ mNavbarBean.getTabbarfontcolornormal()) };
				ColorStateList colorStateList = new ColorStateList(states,
						colors);
				text.setTextColor(colorStateList);
				mRLayoutArray.add(rl);
				Fragment restored = getSupportFragmentManager()
						.findFragmentByTag(TAB_ID + i);
				// Reattaching a recreated fragment makes the listener show it rather than add a
				// second fragment under the same tag.
				if (restored instanceof WebViewFragment) {
					mFragmentArray.put(TAB_ID + i, (WebViewFragment) restored);
				}
			}
			// 加载bitmap集合
			loadImageFromUrl(tabArrayList);
		}
	}

	public void initTab() {
		if (mRLayoutArray != null && mRLayoutArray.size() > 0) {
			for (int i = 0; i < mRLayoutArray.size(); i++) {
				TabHost.TabSpec tSpecFirst = tabHost.newTabSpec(TAB_ID + i);
				tSpecFirst.setIndicator(mRLayoutArray.get(i));
				mRLayoutArray.get(i).setTag(TAB_ID + i);
				// The fragments in realtabcontent draw the real content, so each tab spec gets
				// only a placeholder content view.
				tSpecFirst.setContent(new DummyTabContent(getBaseContext()));
				tabHost.addTab(tSpecFirst);
			}
		}

	}

	/**
	 * 根据url加载图片 更新每个bar的icon 图标
	 * */
	public void loadImageFromUrl(final ArrayList<TabBean> mArrayList) {

		// Glide's get() blocks, so both icon loads for each tab run in doInBackground, off the
		// main thread.
		new AsyncTask<String, Integer, ArrayList<StateListDrawable>>() {

			@Override
			protected ArrayList<StateListDrawable> doInBackground(
					String... params) {
				ArrayList<StateListDrawable> mList = new ArrayList<>();
				for (int i = 0; i < mArrayList.size(); i++) {
					StateListDrawable listDrawable = null;
					TabBean bean = mArrayList.get(i);
					try {
						Bitmap mBitmap = Glide
								.with(MainActivity.this)
								.load(bean.getTabiconnormal()).asBitmap()
								.into(50, 50).get();
						Bitmap mBitmap2 = Glide
								.with(MainActivity.this)
								.load(bean.getTabiconsel()).asBitmap()
								.into(50, 50).get();
						Drawable drawable = new BitmapDrawable(getResources(),
								mBitmap);
						Drawable drawable2 = new BitmapDrawable(getResources(),
								mBitmap2);

						listDrawable = new StateListDrawable();
						listDrawable.addState(
								new int[] { android.R.attr.state_selected },
								drawable2);
						listDrawable.addState(new int[] {}, drawable);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
					// A drawable is added only when both loads succeed; onPostExecute then applies
					// the list to indicators by position.
					if (listDrawable != null) {
						mList.add(listDrawable);
					}

				}

				return mList;
			}

			@Override
			protected void onProgressUpdate(Integer... values) {

			}

			@Override
			protected void onPostExecute(ArrayList<StateListDrawable> result) {
				super.onPostExecute(result);
				if (result != null && result.size() > 0) {
					for (int i = 0; i < result.size(); i++) {
						// Runs on the main thread, setting each drawable as the background of
						// child 0 of the indicator at the same index.
						mRLayoutArray.get(i).getChildAt(0)
								.setBackgroundDrawable(result.get(i));
					}
				}
			}
		}.execute("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		WebViewFragment fragment = mFragmentArray.get(TAB_ID + CURRENT_TAB);
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back on the first tab goes through the double-press check; on any other tab it
			// returns to tab 0 instead of leaving.
			if (CURRENT_TAB == 0) {
				pressAgainExit();
			} else {
				SetCurrentTab(0);
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	};

	/**
	 * 再次确认退出
	 */
	private void pressAgainExit() {
		// The first press shows the toast and starts TextlieExit's exit window; a second press
		// while that window is open finishes the activity.
		if (exit.isExit()) {
			this.finish();
		} else {
			Toast.makeText(this, getString(R.string.exit_message),
					Toast.LENGTH_SHORT).show();
			exit.doExitInOneSecond();
		}
	}

}
