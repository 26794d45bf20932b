/*
 * Shows a bottom dialog where a shopper picks one value for each spec category of a goods item and
 * a quantity, then reports the choice as add to cart (1) or buy now (2). bind() stores the goods
 * and, on a background thread, rewrites its spec_list keys into category order. It then builds one
 * GoodsSpecsSelectLayout per category on the main thread. Each selection updates selectedSpecs,
 * re-checks which values still have stock for the partial choice, and, once every category has a
 * value, may load that variant's detail into currentDetail. confirm() validates against
 * currentDetail and passes it to OnActionCallBack, and show() also reports it on each dismiss.
 */
package com.pririvel.textile.shoppingmall.view.cart;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.GoodsDetail;
import com.pririvel.textile.shoppingmall.model.goods.GoodsSpec;
import com.pririvel.textile.shoppingmall.model.goods.GoodsSpecModel;
import com.pririvel.textile.shoppingmall.model.goods.GoodsSpecSelected;
import com.pririvel.textile.shoppingmall.service.GoodsMiners;
import com.pririvel.textile.shoppingmall.view.goods.GoodsSpecsSelectLayout;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.ui.CountView2;
import com.jalrator.textile.common.ui.dialog.DialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 商品详情的规格对话框
 */
public class GoodsSpecDialog extends DialogView implements Bindable<GoodsDetail> {
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_selected_specs)
    TextView tvSelectedSpecs;
    @BindView(R.id.tv_goods_weight)
    TextView tvGoodsWeight;
    @BindView(R.id.ll_specs)
    LinearLayout llSpecs;
    @BindView(R.id.count_view)
    CountView2 countView;
    @BindView(R.id.rl_number)
    RelativeLayout rlNumber;
    @BindView(R.id.iv_goods_image)
    ZImageView ivGoodsImage;

    /**
     * Receives the result; onSpecDismissed comes from the dismiss listener installed in show(),
     * and onSpecConfirmed comes only from confirm().
     */
    public interface OnActionCallBack {
        //1=加入购物车 2=立即购买
        void onSpecConfirmed(int actionType, GoodsDetail detail, int count);

        void onSpecDismissed(GoodsDetail detail, int count);
    }

    /**
     * Detail given to bind(); its spec_list is replaced by the category-ordered map, and
     * availability checks and variant lookups read that map.
     */
    private GoodsDetail goods;
    /**
     * Detail of the chosen variant: starts as the bound goods and is replaced when fetchSpecGoods
     * gets a response; confirm() and the dismiss listener report this one.
     */
    private GoodsDetail currentDetail;
    /**
     * One entry per spec category, indexed by category position; null until buildSpecLayouts runs,
     * and an entry with a blank specId means that category is still unchosen.
     */
    private GoodsSpecSelected[] selectedSpecs;
    private ArrayList<GoodsSpecsSelectLayout> specLayouts;
    OnActionCallBack actionCallBack;
    /**
     * 1 for add to cart, 2 for buy now; clicks on tvAdd or tvBuy overwrite whatever showMode set.
     */
    private int actionType = 0;
    /**
     * 1 after showConfirmOnly(), which hides the quantity row and makes confirm() skip the stock
     * and minimum-count checks; 0 after showMode().
     */
    private int displayMode = 0;

    public void setActionCallBack(OnActionCallBack callBack) {
        this.actionCallBack = callBack;
    }

    private GoodsSpecDialog(Context context, int theme, int layout) {
        super(context, theme, layout);
    }

    public GoodsSpecDialog(Context context) {
        this(context, R.style.DialogThemeDefalut, R.layout.view_dialog_goods_specs);
        // ButterKnife fills the @BindView fields and click handlers from getContentView(), so this
        // must run after the delegating constructor.
        ButterKnife.bind(this, getContentView());
        setAnimationStyle(com.jalrator.textile.common.R.style.BottomToTopAnim);
        setGravity(Gravity.BOTTOM);
    }

    /**
     * tvAdd and tvBuy set actionType before confirming, so in the two-button mode the clicked
     * button decides between add to cart and buy now.
     */
    @OnClick({R.id.tv_add, R.id.tv_buy, R.id.im_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                this.actionType = 1;
                confirm();
                break;
            case R.id.tv_buy:
                this.actionType = 2;
                confirm();
                break;
            case R.id.im_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: spec choice first, then stock and minimum quantity outside confirm-only
     * mode; any failure shows a toast and returns without dismissing. Only when all pass does the
     * callback get actionType, currentDetail and the count, and the dialog is then dismissed.
     */
    private void confirm() {
        if (goods == null) {
            return;
        }

        GoodsDetail detail = currentDetail;
        // Goods without spec categories skip the spec check entirely.
        if (ListUtil.isNotEmpty(goods.goods_specs)) {
            // selectedSpecs is still null if the spec layouts were never built, for example when
            // the goods has categories but an empty spec_list.
            if (selectedSpecs == null) {
                ToastUtil.showAsync(context, "请选择商品规格");
                return;
            }
            // The first unchosen category in category order is named in the toast.
            for (GoodsSpecSelected specSelected : selectedSpecs) {
                if (StringUtil.isBlank(specSelected.specId)) {
                    ToastUtil.showAsync(context, "请选择" + specSelected.categoryName);
                    return;
                }
            }
        }

        if (displayMode != 1) {
            // goods_storage falls back to 0 when it cannot be parsed, so such a variant rejects
            // every count; for example, storage "3" with count 4 is refused.
            if (detail != null && countView.getCount() > NumberUtil.toInt(detail.goods_storage, 0)) {
                ToastUtil.showAsync(context, "当前商品库存不足无法购买");
                return;
            }

            if (countView.getCount() < 1) {
                ToastUtil.showAsync(context, "当前商品1件起购");
                return;
            }
        }

        if (actionCallBack != null) {
            actionCallBack.onSpecConfirmed(actionType, detail, countView.getCount());
        }
        dismiss();
    }

    /**
     * Shows a single "sure" button and no quantity row; the callback will receive actionType 1.
     */
    public void showConfirmOnly() {
        actionType = 1;
        displayMode = 1;
        rlNumber.setVisibility(View.GONE);
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setText(R.string.text_sure);
        tvBuy.setVisibility(View.GONE);
        show();
    }

    /**
     * Mode 1 or 2 shows only the matching button, relabelled "sure"; any other mode shows both
     * buttons with their add-to-cart and buy-now labels.
     */
    public void showMode(int mode) {
        actionType = mode;
        displayMode = 0;
        ivGoodsImage.requestFocus();
        rlNumber.setVisibility(View.VISIBLE);
        if (mode == 1) {
            tvAdd.setVisibility(View.VISIBLE);
            tvAdd.setText(R.string.text_sure);
            tvBuy.setVisibility(View.GONE);
        } else if (mode == 2) {
            tvAdd.setVisibility(View.GONE);
            tvBuy.setVisibility(View.VISIBLE);
            tvBuy.setText(R.string.text_sure);
        } else {
            tvAdd.setVisibility(View.VISIBLE);
            tvAdd.setText(R.string.text_add_cart);
            tvBuy.setVisibility(View.VISIBLE);
            tvBuy.setText(R.string.text_buy_now);
        }
        show();
    }

    @Override
    public DialogView show() {
        DialogView view = super.show();
        // The listener is installed on every show, on the dialog returned by super.show(), so the
        // owner learns the last variant and count even when the dialog closes without confirming.
        view.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (actionCallBack != null && currentDetail != null) {
                    actionCallBack.onSpecDismissed(currentDetail, countView.getCount());
                }
            }
        });
        return view;
    }

    @Override
    public void bind(final GoodsDetail detail) {
        if (detail != null) {
            this.goods = detail;
            this.currentDetail = detail;
            // Normalising runs in the background and changes detail.spec_list in place, while
            // bindGoodsDetail below runs at once, so price, weight and image appear before the
            // spec layouts exist.
            TaskUtil.runInBackground(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> specs = new HashMap<>();
                    String[] selecteds = null;
                    if (ListUtil.isNotEmpty(detail.goods_specs) && detail.spec_list != null && detail.spec_list.size() > 0) {
                        String key = null;
                        // Keys are '|'-joined spec value ids in any order; each id is placed at
                        // the index of the category whose values contain it, so keys line up with
                        // selectedSpecs. Example: with categories color {12, 13} and size {5, 6},
                        // key "5|12" becomes "12|5" and keeps the same value.
                        for (String spec_key : detail.spec_list.keySet()) {
                            key = spec_key;
                            //排序规格
                            String[] ids = key.split("\\|");

                            int categoryCount = ListUtil.getSize(detail.goods_specs);      //得到规格分类的数量
                            selecteds = new String[categoryCount];
                            for (String id : ids) {
                                for (int cp = 0; cp < categoryCount; cp++) {
                                    GoodsSpecModel specModel = detail.goods_specs.get(cp);//得到其中一条规格信息
                                    List<GoodsSpec> specValues = specModel.getSpec_values();
                                    for (GoodsSpec spec : specValues) {
                                        if (StringUtil.equalsNullSafe(spec.getSpec_valueid(), id)) {
                                            selecteds[cp] = id;
                                            break;
                                        }
                                    }

                                }
                            }

                            StringBuffer keyBuff = new StringBuffer();

                            for (String id : selecteds) {
                                keyBuff.append(StringUtil.isEmpty(keyBuff.toString()) ? "" : "|").append(id);
                            }
                            specs.put(keyBuff.toString(), detail.spec_list.get(key));
                        }

                        // Assigned before the main-thread step is posted, so the layouts and
                        // availability checks built there already see the ordered keys.
                        detail.spec_list = specs;

                        // Not reached when the goods has no categories or no spec_list, so the
                        // spec layouts are then never built.
                        TaskUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                buildSpecLayouts(detail.goods_specs);
                                StringBuilder selectedSpecStr = new StringBuilder();
                                // selectedSpecs was just filled by buildSpecLayouts with each
                                // layout's preselected value or a blank placeholder.
                                for (GoodsSpecSelected specSelected : selectedSpecs) {
                                    if (specSelected != null && StringUtil.isNotBlank(specSelected.specId)) {
                                        selectedSpecStr.append(specSelected.specName).append(" ");
                                    }
                                }
                                selectedSpecStr = new StringBuilder(StringUtil.isBlank(selectedSpecStr.toString()) ? "请选择商品规格" : selectedSpecStr.toString());
                                tvSelectedSpecs.setText(selectedSpecStr.toString());
                            }
                        });
                    }
                }
            });

            bindGoodsDetail(detail);
        }
    }


    /**
     * Rebuilds the spec rows from scratch, so a second call drops the earlier layouts and
     * selections.
     */
    private void buildSpecLayouts(final ArrayList<GoodsSpecModel> models) {
        Context context = getContentView().getContext();

        specLayouts = new ArrayList<>();

        llSpecs.removeAllViews();

        if (ListUtil.isNotEmpty(models)) {
            llSpecs.setVisibility(View.VISIBLE);
            tvSelectedSpecs.setText("请选择规格");

            selectedSpecs = new GoodsSpecSelected[models.size()];
            int index = 0;
            for (GoodsSpecModel model : models) {
                model.setIndex(index);
                // A placeholder with blank id and name marks the category as unchosen until its
                // layout reports a choice.
                selectedSpecs[index] = new GoodsSpecSelected(model.getSpec_id(), index, model.getSpec_title(), "", "");
                GoodsSpecsSelectLayout specLayout = new GoodsSpecsSelectLayout(context);
                specLayout.setOnSpecChangedListener(new GoodsSpecsSelectLayout.OnSpecChangedListener() {
                    @Override
                    public void onSpecChanged(GoodsSpecsSelectLayout layout, GoodsSpecSelected specSelected) {
                        // categoryIndex matches the model index set above, so each listener writes
                        // into its own slot.
                        selectedSpecs[specSelected.categoryIndex] = specSelected;
                        refreshSpecAvailability(models, specLayouts, selectedSpecs);
                        updateSelectedSpecs();
                    }
                });
                specLayout.bind(model);
                llSpecs.addView(specLayout);
                specLayouts.add(specLayout);

                // A value the layout already selects after bind replaces the placeholder.
                GoodsSpecSelected selected = specLayout.getSelectSpec();
                if (selected != null) {
                    selectedSpecs[index] = selected;
                }
                index++;
            }

            // Greys out values with no stock under the initial selection.
            refreshSpecAvailability(models, specLayouts, selectedSpecs);
        } else {
            // Without categories the section is hidden and the summary cleared.
            llSpecs.setVisibility(View.GONE);
            tvSelectedSpecs.setText("");
        }
    }


    /**
     * Builds the visible summary and, in the same pass, a '|'-joined lookup key in category order;
     * any unchosen category blocks the lookup. Example: color "12" and size "5" chosen gives
     * "12|5", the same form as a normalised spec_list key.
     */
    private void updateSelectedSpecs() {
        if (selectedSpecs != null) {
            StringBuilder selectedSpecStr = new StringBuilder();
            String id = "";
            boolean enabled = true;
            for (GoodsSpecSelected spec : selectedSpecs) {
                if (spec != null && StringUtil.isNotBlank(spec.specId)) {
                    selectedSpecStr.append(spec.specName).append(" ");
                    id += (StringUtil.isBlank(id) ? "" : "|") + spec.specId;
                } else {
                    id += (StringUtil.isBlank(id) ? "" : "|") + " ";
                    enabled = false;
                }
            }
            selectedSpecStr = new StringBuilder(StringUtil.isBlank(selectedSpecStr.toString()) ? "请选择商品规格" : selectedSpecStr.toString());
            tvSelectedSpecs.setText(selectedSpecStr.toString());

            // spec_list.get returns null for a combination with no entry, and fetchSpecGoods
            // returns early on blank input.
            if (enabled && goods != null && goods.spec_list != null) {
                fetchSpecGoods(goods.spec_list.get(id));
            }
        }
    }

    /**
     * Evaluates each value of each category off the main thread and posts one setSpecEnabled per
     * value back; layouts is indexed the same way as models.
     */
    private void refreshSpecAvailability(final ArrayList<GoodsSpecModel> models, final ArrayList<GoodsSpecsSelectLayout> layouts, final GoodsSpecSelected[] selecteds) {
        TaskUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                int count = ListUtil.getSize(models);
                for (int i = 0; i < count; i++) {
                    final int layoutIndex = i;
                    GoodsSpecModel model = models.get(i);
                    int spCount = ListUtil.getSize(model.getSpec_values());
                    for (int j = 0; j < spCount; j++) {
                        final GoodsSpec spec = model.getSpec_values().get(j);
                        final boolean availble = isSpecAvailable(models, model, spec, selecteds);

                        TaskUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                layouts.get(layoutIndex).setSpecEnabled(spec, availble);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Builds a regex with one slot per category: the tested value for its own category, the chosen
     * id for other chosen categories, and ".+" otherwise. It returns true if any spec_list key
     * fully matches and its value has a second ':'-separated field above 0. Example: color chosen
     * "12" and size value "5" under test gives 12\|5, and with color unchosen gives .+\|5.
     */
    private boolean isSpecAvailable(ArrayList<GoodsSpecModel> models, GoodsSpecModel model, GoodsSpec spec, GoodsSpecSelected[] selected) {
        String key = "";
        StringBuilder modelBuilder = new StringBuilder();
        int count = ListUtil.getSize(models);
        for (int i = 0; i < count; i++) {
            if (modelBuilder.length() > 0) {
                // The separator is the regex \|, a literal bar, since a bare | would mean
                // alternation.
                modelBuilder.append("\\|");
            }
            if (StringUtil.equalsNullSafe(models.get(i).getSpec_id(), model.getSpec_id())) {
                modelBuilder.append(escapeRegex(spec.getSpec_valueid()));
            } else if (selectedSpecs[i] != null && StringUtil.isNotBlank(selectedSpecs[i].specId)) {
                modelBuilder.append(escapeRegex(selectedSpecs[i].specId));
            } else {
                modelBuilder.append(".+");
            }
        }
        key = modelBuilder.toString();
        for (String keys : goods.spec_list.keySet()) {
            String price = goods.spec_list.get(keys);
            if (Pattern.matches(key, keys)) {
                String[] values = price.split(":");
                // Entries without a storage field never count as available.
                if (values.length >= 2) {
                    int storage = NumberUtil.toInt(values[1], 0);
                    if (storage > 0) {
                        return true;
                    }
                }
            }

        }
        return false;
    }


    /**
     * Backslash is handled first so the backslashes added for later characters are not escaped
     * again; for example, "1.5" becomes 1\.5. Blank or null text is returned unchanged.
     */
    private static String escapeRegex(String text) {

        if (!StringUtil.isNotBlank(text)) {
            return text;
        }
        String[] specials = {
                "\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"
        };

        for (String special : specials) {
            if (text.contains(special)) {
                text = text.replace(special, "\\" + special);
            }
        }

        return text;
    }

    /**
     * The value has the form "id:storage"; only the id is sent to switchGoodsSpecs, and a storage
     * field of 0 or less stops with a toast. A value without ':' is still requested.
     */
    private void fetchSpecGoods(String spec) {
        if (StringUtil.isBlank(spec)) return;
        String[] values = spec.split(":");
        String id = values[0];
        if (values.length >= 2) {
            int storage = NumberUtil.toInt(values[1]);
            if (storage <= 0) {
                ToastUtil.showAsync(context, "该规格库存不足");
                return;
            }
        }

        ZData.getMinerFactory(GoodsMiners.class).switchGoodsSpecs(id, new DataMiner.DataMinerObserver() {
            @Override
            public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
                return false;
            }

            @Override
            public void onDataArrived(DataMiner dataMiner) {
                final GoodsDetail detail = ((GoodsMiners.GoodsDetailEntity) dataMiner.getData()).getResponseData();
                // The new detail is applied on the main thread because bindGoodsDetail updates
                // views.
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        currentDetail = detail;
                        bindGoodsDetail(currentDetail);
                    }
                });
            }
        }).fetch(DataMiner.FetchType.FailThenStale);
    }

    /**
     * Refreshes the header views and caps the quantity at the variant's storage, which becomes 1
     * when goods_storage cannot be parsed; only the first entry of goods_image is shown.
     */
    private void bindGoodsDetail(GoodsDetail detail) {
        if (detail != null) {
            tvPrice.setText(detail.goods_price);
            tvGoodsWeight.setText(detail.goods_weight + "Kg");
            int storage = NumberUtil.toInt(detail.goods_storage, 1);
            countView.setMax(storage);
            if (ListUtil.isNotEmpty(detail.goods_image)) {
                ivGoodsImage.setImageUri(detail.goods_image.get(0));
            }
        }
    }
}
