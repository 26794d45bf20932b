/*
 * Builds an order form inside a recycler view. The header holds the sender and receiver address
 * fields, the rows are the cart goods, and the footer holds the product, gift and express pickers
 * with the price labels. Changes made on other screens arrive as EventBus events, which the
 * constructor registers this view for; each handler updates shared fields and then recomputes
 * totals. refreshTotals, updateServiceFee and loadExpressList feed the float fields and
 * selectedExpress, and refreshPriceInfo turns them into the displayed total. onSettlement
 * validates the same state, packs it into request parameters and submits the order, opening the
 * order list once a non-empty response arrives.
 */
package com.pririvel.textile.shoppingmall.view.daifa;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.activities.DaiFaAddressEditActivity;
import com.pririvel.textile.shoppingmall.activities.DaiFaExpressListActivity;
import com.pririvel.textile.shoppingmall.activities.DaiFaGoodsEditActivity;
import com.pririvel.textile.shoppingmall.activities.DaiFaSearchAddressActivity;
import com.pririvel.textile.shoppingmall.activities.OrderListActivity;
import com.pririvel.textile.shoppingmall.events.DaiFaAddGoodsEvent;
import com.pririvel.textile.shoppingmall.events.DaiFaChangeExpressEvent;
import com.pririvel.textile.shoppingmall.events.DaiFaUpdateAddressEvent;
import com.pririvel.textile.shoppingmall.model.daifa.AddressBean;
import com.pririvel.textile.shoppingmall.model.daifa.ExpressBean;
import com.pririvel.textile.shoppingmall.model.daifa.GiftAndPacketBean;
import com.pririvel.textile.shoppingmall.model.daifa.ReqDaiFaGoods;
import com.pririvel.textile.shoppingmall.model.daifa.ReqGoodsBean;
import com.pririvel.textile.shoppingmall.service.DaiFaMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.data.ZJson;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.eventbus.EventBusHelper;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.ui.CountView;
import com.jalrator.textile.common.ui.EditTextWithDelete;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * @description: 代发购物车视图
 */

public class DaiFaShoppingCartView extends LinearLayout implements View.OnClickListener {
    /**
     * Bound by ButterKnife in the constructor; shows the cart rows between the address header and
     * the order footer, both of which are added to goodsAdapter.
     */
    @BindView(R.id.rv_data)
    ZRecyclerView rvData;

    @BindView(R.id.tv_goods_counts)
    TextView tvGoodsCounts;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    /**
     * Holds the cart rows (ReqGoodsBean). Its data drives the goods count, the weight sent for
     * express options, the service fee request and the products parameter at settlement.
     */
    private DaiFaGoodsAdapter goodsAdapter;

    /**
     * Sender name and phone fields from the address header. The phone is required at settlement,
     * while the name is sent only when non-empty.
     */
    EditTextWithDelete senderNameEdit;
    EditTextWithDelete senderPhoneEdit;

    private View addressHeaderView;
    /**
     * senderAddress is only passed to the address editor. receiverAddress must be set before
     * totals can fetch express options or an order can be placed.
     */
    private AddressBean senderAddress;
    private AddressBean receiverAddress;

    private TextView productSubView;
    private TextView giftSubView;
    private TextView expressSubView;
    private TextView expressTipView;
    private TextView allPriceView;
    private TextView cardPriceView;
    private TextView tipDescView;

    /**
     * Latest list from loadExpressList, possibly null; checkSettlementReady refuses to continue
     * while it is empty.
     */
    private ArrayList<ExpressBean> expressList;
    private ZImageView daiFaTipImage;
    /**
     * Set by a DaiFaChangeExpressEvent and swapped for the matching fresh entry whenever the
     * express list reloads, so its price follows the latest query.
     */
    private ExpressBean selectedExpress;

    /**
     * Created lazily on first use and kept, so each dialog is reused and reseeded with the current
     * selection every time it opens.
     */
    private DaiFaGifPacketDialog productDialog;
    private DaiFaGifPacketDialog giftDialog;
    /**
     * Current product and gift selections from the dialogs; refreshTotals turns them into
     * giftProductIds, weights and prices.
     */
    ArrayList<GiftAndPacketBean.Goods> productGoods;
    ArrayList<GiftAndPacketBean.Goods> giftGoods;
    /**
     * Shared totals: refreshTotals rewrites giftProductIds, productPrice and giftPrice,
     * updateServiceFee rewrites totalWeight and servicePrice, and refreshPriceInfo reads all of
     * the float values.
     */
    String giftProductIds = "";
    float totalWeight = 0.0f;
    float servicePrice = 0.0f;
    float giftPrice = 0.0f;
    float productPrice = 0.0f;


    public DaiFaShoppingCartView(Context context) {
        this(context, null);
    }

    public DaiFaShoppingCartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_daifa_shopping_cart, this);
        // Binding must happen before rvData is used below.
        ButterKnife.bind(this);

        // Registered before the rest of the setup so that address, goods and express events reach
        // the @Subscribe methods.
        EventBusHelper.registerWithActivity(getContext(), this);

        // The adapter must exist before initAddressHeader and initFooter, because both attach
        // their views to it.
        this.goodsAdapter = new DaiFaGoodsAdapter();
        initAddressHeader();
        initFooter();
        rvData.setAdapter(goodsAdapter);
        RecyclerViewUtil.setVerticalLinearLayout(rvData, 0);

        // Fetches the card asset and the tip text for the footer as soon as the view is built.
        loadAssetInfo();
    }

    public ZRecyclerView getRecyclerView() {
        return rvData;
    }

    /**
     * Opens the gift picker. Its callback stores the chosen list, shows it in the footer and
     * recomputes totals, which also rebuilds giftProductIds.
     */
    private void showGiftDialog() {
        if (giftDialog == null) {
            giftDialog = DaiFaGifPacketDialog.create(getContext());
            giftDialog.setGift(true);
            giftDialog.setCallBack(new DaiFaGifPacketDialog.OnCallBack() {
                @Override
                public void onSelected(ArrayList<GiftAndPacketBean.Goods> list) {
                    giftGoods = list;
                    giftSubView.setText(buildGoodsText(list));
                    refreshTotals();
                }
            });
        }

        // Reseeded on every open so the dialog reflects giftGoods, including changes made since
        // the dialog was created.
        giftDialog.setSelectedData(giftGoods);
        giftDialog.show();
    }

    /**
     * Same flow as showGiftDialog, but uses setGift(false) and writes productGoods.
     */
    private void showProductDialog() {
        if (productDialog == null) {
            productDialog = DaiFaGifPacketDialog.create(getContext());
            productDialog.setGift(false);
            productDialog.setCallBack(new DaiFaGifPacketDialog.OnCallBack() {
                @Override
                public void onSelected(ArrayList<GiftAndPacketBean.Goods> list) {
                    productGoods = list;
                    productSubView.setText(buildGoodsText(list));
                    refreshTotals();

                }
            });
        }

        productDialog.setSelectedData(productGoods);
        productDialog.show();
    }

    /**
     * Joins entries as "name xnumber", separated by two spaces, walking the list from last to
     * first: [A x1, B x2] gives "B x2  A x1". A null or empty list yields an empty string, which
     * clears the footer label.
     */
    private String buildGoodsText(ArrayList<GiftAndPacketBean.Goods> goods) {
        StringBuilder builder = new StringBuilder();
        if (ListUtil.isNotEmpty(goods)) {
            for (int i = goods.size() - 1; i >= 0; i--) {
                GiftAndPacketBean.Goods item = goods.get(i);
                // The separator goes only before the second and later entries, so the text never
                // starts with spaces.
                builder.append(builder.length() > 0 ? "  " : "")
                        .append(item.goods_name).append(" x").append(item.number);
            }
        }
        return builder.toString();
    }

    private void initAddressHeader() {
        // Inflated without a parent and handed to the adapter as a header row; showAddress looks
        // up the receiver views in it again on each call.
        addressHeaderView = View.inflate(getContext(), R.layout.daifa_headert_address_info, null);

        senderNameEdit = ViewUtil.findView(addressHeaderView, R.id.et_sender_name);
        senderPhoneEdit = ViewUtil.findView(addressHeaderView, R.id.et_sender_phone);
        daiFaTipImage = ViewUtil.findView(addressHeaderView, R.id.iv_daifa_tip);

        // The address rows and search icons for both sender and receiver all route to onClick.
        ViewUtil.findView(addressHeaderView, R.id.address_layout).setOnClickListener(this);
        ViewUtil.findView(addressHeaderView, R.id.im_search).setOnClickListener(this);
        ViewUtil.findView(addressHeaderView, R.id.address_layout2).setOnClickListener(this);
        ViewUtil.findView(addressHeaderView, R.id.im_search2).setOnClickListener(this);

        goodsAdapter.addHeaderView(addressHeaderView);
    }

    /**
     * 获取代发提示视图
     */
    public ZImageView getDaiFaTipView() {
        return daiFaTipImage;
    }

    private void initFooter() {
        // Footer holding the pickers and price labels; refreshPriceInfo, loadAssetInfo and the
        // dialog callbacks write into the views kept from it.
        View footerView = View.inflate(getContext(), R.layout.daifa_footer_order_info, null);
        ViewUtil.findView(footerView, R.id.tv_add_goods).setOnClickListener(this);
        ViewUtil.findView(footerView, R.id.rl_product).setOnClickListener(this);
        ViewUtil.findView(footerView, R.id.rl_gift).setOnClickListener(this);
        ViewUtil.findView(footerView, R.id.rl_express).setOnClickListener(this);

        productSubView = ViewUtil.findView(footerView, R.id.tv_sub_product);
        giftSubView = ViewUtil.findView(footerView, R.id.tv_sub_gift);
        expressSubView = ViewUtil.findView(footerView, R.id.tv_sub_express);
        expressTipView = ViewUtil.findView(footerView, R.id.tv_express_tip);
        allPriceView = ViewUtil.findView(footerView, R.id.tv_all_price_info);
        cardPriceView = ViewUtil.findView(footerView, R.id.tv_card_price_info);
        tipDescView = ViewUtil.findView(footerView, R.id.tv_tip_desc);

        goodsAdapter.addFooterView(footerView);
    }

    /**
     * Public so callers can reload it. In the asset map, card fills the card tip, desc fills the
     * tip text as HTML, and a non-blank url is opened through Router when the card tip is tapped.
     */
    public void loadAssetInfo() {
        ZData.getMinerFactory(DaiFaMiners.class).fetchAsset("my_asset",
                new DataMiner.DataMinerObserver() {
                    @Override
                    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                        return false;
                    }

                    @Override
                    public void onDataArrived(DataMiner dataMiner) {
                        final HashMap<String, String> entity = ((DaiFaMiners.AssetEntity) dataMiner.getData()).getResponseData();
                        // Views are touched only inside this posted Runnable, which TaskUtil runs
                        // on the main thread.
                        TaskUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (entity != null && entity.size() > 0) {
                                    String cardAssetStr = entity.get("card");
                                    String descriptStr = entity.get("desc");

                                    if (StringUtil.isNotEmpty(descriptStr)) {
                                        tipDescView.setText(Html.fromHtml(descriptStr));
                                    }

                                    // A blank or missing card value is shown as 0.
                                    String cardAsset = StringUtil.isBlank(cardAssetStr) ? "0" : cardAssetStr;
                                    String assetTip = getResources().getString(R.string.text_card_asset_tip, cardAsset);
                                    cardPriceView.setText(assetTip);
                                    // entity is captured, so the url is read at tap time from the
                                    // response that set this listener.
                                    cardPriceView.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String url = entity.get("url");
                                            if (StringUtil.isNotBlank(url)) {
                                                Router.openUri(getContext(), url);
                                            }
                                        }
                                    });

                                } else {
                                    // With no data, the tip shows 0 and the previous tap handler
                                    // is removed, so an older url can no longer be opened.
                                    String assetTip = getResources().getString(R.string.text_card_asset_tip, "0");
                                    cardPriceView.setText(assetTip);
                                    cardPriceView.setOnClickListener(null);
                                }
                            }
                        });

                    }
                }).start();
    }

    /**
     * Checks run in this order: goods, receiver, express list, selected express, then sender
     * phone. The first failure shows a toast and returns without sending a request.
     */
    @OnClick(R.id.btn_place_orders)
    public void onSettlement() {

        //输入校验
        if (!checkSettlementReady()) {
            return;
        }

        if (selectedExpress == null) {
            ToastUtil.showAsync(getContext(), "请选择快递");
            return;
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        // Each cart row is serialized to JSON and the pieces are joined with |||. Two rows give
        // json1|||json2; one row gives json1 with no separator.
        if (ListUtil.isNotEmpty(goodsAdapter.getData())) {
            int len = goodsAdapter.getDataCount();
            String goodsStr = "";
            for (int i = 0; i < len; i++) {
                ReqGoodsBean item = goodsAdapter.getItem(i);
                goodsStr += ZJson.toJson(item) + (i == len - 1 ? "" : "|||");
            }
            params.put("products", goodsStr);
        }

        String senderName = senderNameEdit.getText().toString();
        if (StringUtil.isNotEmpty(senderName)) {
            params.put("sender_name", senderName);
        }
        String senderPhone = senderPhoneEdit.getText().toString();
        if (StringUtil.isEmpty(senderPhone)) {
            ToastUtil.showAsync(getContext(), "寄件人手机号码不能为空");
            return;
        } else {
            params.put("sender_mobile", senderPhone);
        }

        params.put("store_daifa_id", "3071");
        // receiverAddress is non-null here because checkSettlementReady returned true.
        params.put("ipt_peoplename", receiverAddress.getName());
        params.put("ipt_peopletel", receiverAddress.getPhone());

        // area_infp is the province, city and area names concatenated with no separator.
        params.put("area_infp", receiverAddress.getProvinceName() + receiverAddress.getCityName() + receiverAddress.getAreaName());
        params.put("ipt_peopleaddress", receiverAddress.addressdetail);

        params.put("province_id", receiverAddress.getProvinceId());
        params.put("city_id", receiverAddress.getCityId());
        params.put("area_id", receiverAddress.getAreaId());

        // The express title, id and price come from the selected entry, which loadExpressList
        // keeps in step with the last query.
        params.put("ipt_expresstype", selectedExpress.title);

        params.put("ipt_express", selectedExpress.id); //快递公司id

        params.put("ipt_expressprice", selectedExpress.price); //运费金额

        params.put("ipt_servicetype", "1");
        // servicePrice + "" gives the float's decimal form, such as 12.5, or 0.0 when no fee was
        // set.
        params.put("servicetype", servicePrice + "");

        params.put("ipt_orderremark", ""); //备注信息

        // Products and gifts travel together in this one string, built by refreshTotals.
        params.put("giftproductids", giftProductIds);

        ZData.getMinerFactory(DaiFaMiners.class).submitOrder(params, "buy_daifa",
                new DataMiner.DataMinerObserver() {
                    @Override
                    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                        return false;
                    }

                    @Override
                    public void onDataArrived(DataMiner dataMiner) {
                        HashMap<String, String> entity = ((DaiFaMiners.SettlementEntity) dataMiner.getData()).getResponseData();

                        // Only a non-empty response map opens the order list; an empty or null map
                        // leaves the user on this screen with no message.
                        if (entity != null && entity.size() > 0) {
                            TaskUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContext().startActivity(OrderListActivity.newIntent(getContext()));
                                }
                            });
                        }
                    }
                }).start();
    }

    @Override
    public void onClick(View v) {
        // Dispatches header and footer clicks by view id. Edits and searches run in other
        // activities, whose results come back as events.
        int i = v.getId();
        if (i == R.id.tv_add_goods) {    //添加商品
            getContext().startActivity(DaiFaGoodsEditActivity.createIntent(getContext()));

        } else if (i == R.id.address_layout) {     //寄件人地址信息
            // true opens the sender editor and false the receiver editor; each is seeded with the
            // address currently held.
            getContext().startActivity(
                    DaiFaAddressEditActivity.createIntent(getContext(), true, senderAddress));

        } else if (i == R.id.im_search) {    //寄件人搜索
            // The search screen is opened with 1 for the sender and 0 for the receiver.
            getContext().startActivity(DaiFaSearchAddressActivity.createIntent(getContext(), 1));

        } else if (i == R.id.address_layout2) {    //收件人地址信息
            getContext().startActivity(
                    DaiFaAddressEditActivity.createIntent(getContext(), false, receiverAddress));

        } else if (i == R.id.im_search2) {   //收件人搜索
            getContext().startActivity(DaiFaSearchAddressActivity.createIntent(getContext(), 0));

        } else if (i == R.id.rl_product) {   //添加货品
            showProductDialog();

        } else if (i == R.id.rl_gift) {     //添加赠品
            showGiftDialog();

        } else if (i == R.id.rl_express) {  //选择快递
            // The express list opens only after checkSettlementReady passes, because it needs a
            // loaded expressList.
            if (checkSettlementReady()) {
                getContext().startActivity(DaiFaExpressListActivity.createIntent(getContext(), expressList));
            }
        }
    }

    /**
     * 输入合法性校验
     */
    public boolean checkSettlementReady() {
        //商品为空
        if (goodsAdapter == null || ListUtil.isEmpty(goodsAdapter.getData())) {
            ToastUtil.showAsync(getContext(), "请添加商品");
            return false;
        }

        // 收件人为空
        if (receiverAddress == null) {
            ToastUtil.showAsync(getContext(), "请填写收件人信息");
            return false;
        }

        //快递公司信息
        if (ListUtil.isEmpty(expressList)) {
            ToastUtil.showAsync(getContext(), "没有找到快递信息");
            return false;
        }

        // Passing here does not mean an express was picked; onSettlement checks selectedExpress
        // separately.
        return true;
    }

    @Subscribe
    public void updateAddressEvent(DaiFaUpdateAddressEvent event) {
        // isDefault marks the sender address and anything else is the receiver. Only a receiver
        // change recomputes totals, because the receiver's city id drives the express query.
        if (event.isDefault) {
            senderAddress = event.address;
        } else {
            receiverAddress = event.address;
            refreshTotals();
        }
        // The same flag picks which part of the header showAddress fills.
        showAddress(event.isDefault, event.address);
    }

    @Subscribe
    public void addGoodsEvent(DaiFaAddGoodsEvent event) {
        if (event.goods != null) {
            final int position = event.position;

            // A non-negative position replaces the row at that index: the old row is removed when
            // present, then the new one is inserted there. A position past the end just inserts. A
            // negative position appends.
            if (position >= 0) {
                if (ListUtil.getSize(goodsAdapter.getData()) > position) {
                    goodsAdapter.removeItemAndNotify(position);
                }
                goodsAdapter.addItemAndNotify(position, event.goods);
                // A full refresh follows the targeted notifications, so every row rebinds and its
                // listeners capture their current positions.
                goodsAdapter.notifyDataSetChanged();

            } else {
                goodsAdapter.addItemAndNotify(event.goods);
            }

            // refreshTotals first shows prices with the previous service fee; updateServiceFee
            // then requests the new fee and redraws when it arrives.
            refreshTotals();

            //更新服务费
            updateServiceFee();
        }
    }

    /**
     * 快递发生变化
     */
    @Subscribe
    public void ExpressChangeEvent(DaiFaChangeExpressEvent expressEvent) {
        // A null express clears the selection, so the total uses an express price of 0, but the
        // footer labels keep their last text.
        selectedExpress = expressEvent.express;

        if (selectedExpress != null) {
            expressSubView.setText(selectedExpress.title);
            expressTipView.setText(StringUtil.isNotBlank(selectedExpress.description) ? selectedExpress.description : "暂无快递说明");
        }

        refreshPriceInfo();
    }

    /**
     * Sender data goes into the editable name and phone fields, and a null sender changes nothing.
     * Receiver data fills the header labels, and a null receiver only shows the create-address
     * button.
     */
    private void showAddress(boolean isSender, AddressBean addressBean) {
        if (isSender) { //显示寄件人信息
            if (addressBean != null) {
                senderNameEdit.setText(StringUtil.isNotBlank(addressBean.getName()) ? addressBean.getName():"");
                senderPhoneEdit.setText(StringUtil.isNotBlank(addressBean.getPhone())? addressBean.getPhone():"");
            }

        } else {     //显示收件人信息

            TextView createButton = ViewUtil.findView(addressHeaderView, R.id.btn_new_address2);
            if (addressBean == null) {
                createButton.setVisibility(VISIBLE);

            } else {
                createButton.setVisibility(GONE);
                TextView contactView = ViewUtil.findView(addressHeaderView, R.id.tv_contact2);
                TextView mobileView = ViewUtil.findView(addressHeaderView, R.id.tv_mobile2);
                TextView addressView = ViewUtil.findView(addressHeaderView, R.id.tv_address2);

                contactView.setText(StringUtil.isNotBlank(addressBean.getName()) ? "姓名：" + addressBean.getName() : "暂无信息");
                mobileView.setText(StringUtil.isNotBlank(addressBean.getPhone()) ? addressBean.getPhone() : "");
                // Parts are joined with single spaces. If every part is empty, the result is only
                // spaces, trim makes it blank, and 暂无信息 is shown instead.
                String address = addressBean.getProvinceName() + " "
                        + addressBean.getCityName() + " " + addressBean.getAreaName()
                        + " " + addressBean.addressdetail;

                //防止详细信息为空的情况
                address = StringUtil.isNotBlank(address.trim()) ? address : "暂无信息";
                addressView.setText(getResources().getString(R.string.text_address, address));
            }
        }
    }

    /**
     * 重新计算货品、赠品及商品的数量、重量和金额
     */
    private void refreshTotals() {
        // Recomputes from scratch on each call: the shared product and gift prices and
        // giftProductIds are reset, and weight is local.
        float weight = 0.0f;
        giftProductIds = "";
        productPrice = 0.0f;
        giftPrice = 0.0f;

        if (ListUtil.isNotEmpty(productGoods)) {
            int len = ListUtil.getSize(productGoods);

            for (int i = 0; i < len; i++) {
                GiftAndPacketBean.Goods goods = productGoods.get(i);

                // Each entry is id||number|| followed by a comma, except after the last. Products
                // [(5, 2)] and gifts [(9, 1)] give 5||2||, then the separating comma, then 9||1||,
                // so 5||2||,9||1||.
                giftProductIds += goods.goods_id + "||" + goods.number + "||" + (i == len - 1 ? "" : ",");
                // Amounts go through BigDecimal built from String.valueOf, so each float is taken
                // at its printed value: 0.1 times 3 adds 0.3 rather than a binary approximation.
                float goodsWeight = new BigDecimal(String.valueOf(goods.goods_weight))
                        .multiply(new BigDecimal(String.valueOf(goods.number))).floatValue();
                weight = new BigDecimal(String.valueOf(weight)).add(
                        new BigDecimal(String.valueOf(goodsWeight))
                ).floatValue();

                float goodsPrice = new BigDecimal(String.valueOf(goods.goods_price))
                        .multiply(new BigDecimal(String.valueOf(goods.number))).floatValue();
                productPrice = new BigDecimal(String.valueOf(productPrice)).add(
                        new BigDecimal(String.valueOf(goodsPrice))
                ).floatValue();
            }
        }

        if (ListUtil.isNotEmpty(giftGoods)) {
            int len = ListUtil.getSize(giftGoods);
            // A comma separates the gift entries from whatever products already wrote, and is
            // left out when no products were written.
            giftProductIds += giftProductIds.length() > 0 ? "," : "";

            for (int i = 0; i < len; i++) {
                GiftAndPacketBean.Goods goods = giftGoods.get(i);

                giftProductIds += goods.goods_id + "||" + goods.number + "||" + (i == len - 1 ? "" : ",");
                float goodsWeight = new BigDecimal(String.valueOf(goods.goods_weight))
                        .multiply(new BigDecimal(String.valueOf(goods.number))).floatValue();
                weight = new BigDecimal(String.valueOf(weight)).add(
                        new BigDecimal(String.valueOf(goodsWeight))
                ).floatValue();

                float goodsPrice = new BigDecimal(String.valueOf(goods.goods_price))
                        .multiply(new BigDecimal(String.valueOf(goods.number))).floatValue();
                giftPrice = new BigDecimal(String.valueOf(giftPrice)).add(
                        new BigDecimal(String.valueOf(goodsPrice))
                ).floatValue();
            }
        }

        // Prices are redrawn before the cart loop, because the cart weight added below only feeds
        // the express query.
        refreshPriceInfo();

        ArrayList<ReqGoodsBean> goodsList = goodsAdapter.getData();
        if (ListUtil.isNotEmpty(goodsList)) {
            int sum = 0;
            for (ReqGoodsBean item : goodsList) {
                // Cart weight is productweight times productnum per row, added to the product and
                // gift weight already summed.
                sum += item.productnum;

                float itemWeight = new BigDecimal(String.valueOf(item.productweight))
                        .multiply(new BigDecimal(String.valueOf(item.productnum))).floatValue();
                weight = new BigDecimal(String.valueOf(weight)).add(
                        new BigDecimal(String.valueOf(itemWeight))
                ).floatValue();
            }

            tvGoodsCounts.setText("共" + sum + "件商品");

            //获取快递信息
            if (receiverAddress != null) {
                String expressId = (selectedExpress != null) ? selectedExpress.id : "";
                loadExpressList(receiverAddress.getCityId(), String.valueOf(weight), expressId);
            }

        } else {
            tvGoodsCounts.setText("共" + 0 + "件商品");
        }

    }

    /**
     * 获取快递信息
     */
    private void loadExpressList(String cityId, String weight, String expressId) {
        // The list is stored even when null or empty. When it has entries, a chosen express is
        // replaced by the entry with the same id so that its new price is used; without a chosen
        // express, the labels prompt for one.
        ZData.getMinerFactory(DaiFaMiners.class).fetchExpress(
                cityId, weight, expressId, "transportlist", new DataMiner.DataMinerObserver() {
                    @Override
                    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                        return false;
                    }

                    @Override
                    public void onDataArrived(DataMiner dataMiner) {
                        final ArrayList<ExpressBean> list = ((DaiFaMiners.ExpressEntity) dataMiner.getData()).getResponseData();

                        TaskUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                expressList = list;
                                if (ListUtil.isNotEmpty(list)) {
                                    if (selectedExpress != null) {
                                        for (ExpressBean item : list) {
                                            // If no entry matches, selectedExpress keeps its
                                            // previous object and price.
                                            if (StringUtil.equalsNullSafe(selectedExpress.id, item.id)) {
                                                selectedExpress = item;
                                                expressSubView.setText(item.title);
                                                expressTipView.setText(StringUtil.isNotBlank(item.description) ? item.description : "暂无快递说明");
                                            }
                                        }
                                    } else {
                                        expressSubView.setText("请选择快递");
                                        expressTipView.setText("暂无快递说明");
                                    }
                                }

                                // Runs whatever the list holds, so the total follows the refreshed
                                // express price.
                                refreshPriceInfo();
                            }
                        });
                    }
                }).start();
    }

    /**
     * 更新代发服务费
     */
    private void updateServiceFee() {
        // totalWeight is rebuilt as the sum of productprice times productnum over the cart rows:
        // rows (10, 2) and (4.5, 1) give 24.5. Each row is also wrapped in a ReqDaiFaGoods for the
        // fee request.
        if (goodsAdapter != null) {
            totalWeight = 0.0f;
            ArrayList createList = new ArrayList<ReqDaiFaGoods>();
            if (ListUtil.isNotEmpty(goodsAdapter.getData())) {
                for (ReqGoodsBean item : goodsAdapter.getData()) {
                    float itemPrice = new BigDecimal(String.valueOf(item.productprice))
                            .multiply(new BigDecimal(String.valueOf(item.productnum))).floatValue();
                    totalWeight = new BigDecimal(String.valueOf(totalWeight)).add(
                            new BigDecimal(String.valueOf(itemPrice))
                    ).floatValue();

                    createList.add(new ReqDaiFaGoods(item));
                }
            }

            // An empty cart sets the fee to 0 and redraws at once, without a request.
            if (ListUtil.isEmpty(createList)) {
                servicePrice = 0.0f;
                refreshPriceInfo();

            } else {
                ZData.getMinerFactory(DaiFaMiners.class).fetchDaiFaPrice(ZJson.toJson(createList),
                        "buy_servicetype", new DataMiner.DataMinerObserver() {
                            @Override
                            public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                                return false;
                            }

                            @Override
                            public void onDataArrived(DataMiner dataMiner) {
                                final HashMap<String, String> entity = ((DaiFaMiners.DaiFaPriceEntity) dataMiner.getData()).getResponseData();
                                TaskUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (entity != null) {
                                            String price = entity.get("price");
                                            // servicePrice is replaced only when the response map
                                            // is non-null; otherwise the previous fee stays.
                                            servicePrice = NumberUtil.toFloat(price);

                                            refreshPriceInfo();
                                        }

                                    }
                                });

                            }
                        }).start();
            }
        }

    }

    /**
     * 刷新价格信息
     */
    private void refreshPriceInfo() {

        // expPrice is passed straight to new BigDecimal, so selectedExpress.price must be a plain
        // decimal string; 0 is used when nothing is selected.
        String expPrice = selectedExpress != null ? selectedExpress.price : "0";
        String priceInfo = getResources().getString(R.string.text_daifa_price_info,
                String.valueOf(totalWeight), String.valueOf(servicePrice), String.valueOf(expPrice)
                , String.valueOf(productPrice), String.valueOf(giftPrice));
        allPriceView.setText(priceInfo);
        // The total is servicePrice + totalWeight + express price + productPrice + giftPrice. With
        // 5, 24.5, 8, 3 and 2, that is 42.5, shown as 总金额：￥42.5.
        float totalPrice = new BigDecimal(String.valueOf(servicePrice)).add(
                new BigDecimal(String.valueOf(totalWeight))).add(
                new BigDecimal(expPrice)
        ).add(
                new BigDecimal(String.valueOf(productPrice))
        ).add(
                new BigDecimal(String.valueOf(giftPrice))
        ).floatValue();

        tvTotalPrice.setText("总金额：￥" + totalPrice);
    }

    /**
     * 代发商品列表适配器
     */
    public class DaiFaGoodsAdapter extends RecyclerViewBaseAdapter<ReqGoodsBean, SimpleViewHolder> {

        @Override
        protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated without a parent and wrapped in a SimpleViewHolder;
            // bindItemViewHolder looks the views up again on each bind.
            View view = View.inflate(parent.getContext(), R.layout.item_daifa_goods, null);
            return new SimpleViewHolder(view);
        }

        @Override
        protected void bindItemViewHolder(SimpleViewHolder viewHolder, final ReqGoodsBean item, final int position) {
            ZImageView ivAvatar = ViewUtil.findView(viewHolder.itemView, R.id.iv_goods_image);
            TextView tvStoreName = ViewUtil.findView(viewHolder.itemView, R.id.tv_store_name);
            TextView tvGoodsName = ViewUtil.findView(viewHolder.itemView, R.id.tv_goods_name);
            TextView tvDesc = ViewUtil.findView(viewHolder.itemView, R.id.tv_goods_spec);
            TextView tvPrice = ViewUtil.findView(viewHolder.itemView, R.id.tv_goods_price);

            ImageView iveEdit = ViewUtil.findView(viewHolder.itemView, R.id.iv_edit);
            ImageView ivDel = ViewUtil.findView(viewHolder.itemView, R.id.iv_del);
            CountView countView = ViewUtil.findView(viewHolder.itemView, R.id.count_view);

            ivAvatar.setImageUri(item.goods_images);
            tvStoreName.setText(item.storename);
            tvGoodsName.setText(item.productname);
            tvDesc.setText("重量：" + item.productweight + "kg/件");
            tvPrice.setText("￥" + item.productprice + "/件");
            // The previous listener is detached before setCount, so the count written for this
            // item is not reported through a listener left over from an item this row view showed
            // before.
            countView.setOnCountChangedListener(null);
            countView.setCount(item.productnum);

            // Removes the row by the position captured at bind time, then recomputes the fee and
            // totals from the shortened list.
            ivDel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeItemAndNotify(position);
                    //更新服务费
                    updateServiceFee();
                    refreshTotals();
                }
            });
            countView.setOnCountChangedListener(new CountView.OnCountChangedListener() {

                @Override
                public void onCountChanged(int count) {
                    // The count is written into the item itself, so the next totals, fee request
                    // and settlement all see it.
                    item.productnum = count;
                    //更新服务费
                    updateServiceFee();
                    refreshTotals();
                }
            });
            iveEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the editor with this row's position and item; an add event carrying a
                    // non-negative position replaces the row at that index.
                    Intent intent = DaiFaGoodsEditActivity.createEditIntent(getContext(), position, item);
                    getContext().startActivity(intent);
                }
            });
        }
    }

}
