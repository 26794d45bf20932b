/*
 * Shows the logged-in user's cart as one flat pull-to-refresh list of goods grouped by store, and
 * keeps each goods' check state in step with the server. parseCartGoods flattens each response's
 * stores into a single goods list and records the row range of each store. findStore,
 * updateStoreChecked and refreshStoreChecked all depend on those ranges. Row callbacks change the
 * shared goods and store objects in place, send the change as a comma-joined
 * cartId:goodsNum:ischecked string through updateCart, and then redraw. The check-all state is
 * worked out off the main thread and passed to the OnDataCallBack on the main thread, the same way
 * each loaded CartModel is.
 */
package com.pririvel.textile.shoppingmall.view.cart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.pririvel.textile.shoppingmall.model.cart.CartGoods;
import com.pririvel.textile.shoppingmall.model.cart.CartModel;
import com.pririvel.textile.shoppingmall.model.cart.CartStore;
import com.pririvel.textile.shoppingmall.model.goods.GoodsDetail;
import com.pririvel.textile.shoppingmall.service.GoodsMiners;
import com.pririvel.textile.shoppingmall.service.ShoppingCartMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.LoadingDialog;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;

import java.util.ArrayList;

public class ShoppingCartListView extends PTRListDataView<CartGoods> {

    private OnDataCallBack callBack;
    /**
     * Latest cart response, set by parseCartGoods. It is null before the first load or when a
     * response carries no model. Its stores hold the row ranges used to map a row position to its
     * store.
     */
    private CartModel cartModel;

    /**
     * Host hooks: onCartDataLoaded receives each cart model from a load or an update response, and
     * onCheckedStateChanged receives the recomputed check-all state. Both are called on the main
     * thread.
     */
    public interface OnDataCallBack{
        void onCartDataLoaded(CartModel cartModel);
        void onCheckedStateChanged(Boolean isChecked);
    }

    public ShoppingCartListView(Context context) {
        this(context, null);
    }

    public ShoppingCartListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The cart arrives as one page, so load-more is turned off, and createLoadMoreMiner
        // returns null to match.
        setCanLoadMore(false);
        setDividerColor(Color.TRANSPARENT);
    }

    public void setOnDataCallBack(OnDataCallBack callBack){
        this.callBack = callBack;
    }

    @Override
    protected RecyclerViewBaseAdapter<CartGoods,?> createAdapter() {
        return new RecyclerViewBaseAdapter<CartGoods, SimpleViewHolder>(){

            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                CartItemView itemView = new CartItemView(parent.getContext());
                return new SimpleViewHolder(itemView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, CartGoods item, int position) {
                CartItemView view = ((CartItemView)holder.itemView);
                // May be null when no cart model is loaded or when no store's range covers this
                // position.
                CartStore store = findStore(position);
                view.bindData(position, item, store);
                // The action callback is replaced on every bind, so it always refers to the data
                // at this row's current position.
                view.setOnActionCallBack(new CartItemView.OnActionCallBack() {

                    @Override
                    public void onStoreChecked(CartStore store, boolean isChecked) {
                        // Without a loaded model there are no store ranges, so only the redraw
                        // below runs.
                        if(cartModel != null){
                            updateStoreChecked(isChecked, store, ShoppingCartListView.this.getData());
                        }

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onGoodsChecked(int position, boolean isChecked) {
                        // Skips a position that no longer exists, for example from a row bound
                        // before the data shrank.
                        if(position < getDataCount()){
                            getItem(position).setChecked(isChecked);

                            CartGoods goods = getItem(position);
                            // Must come after the setChecked above, because the store's
                            // all-checked flag is recomputed from its goods.
                            refreshStoreChecked(position, ShoppingCartListView.this.getData());

                            // Only this one goods is sent; for example, cart 7 with 3 pieces
                            // becomes 7:3: followed by its ischecked value.
                            String goodsStr = goods.getCart_id() + ":" + goods.getGoods_num()+":"+goods.getIschecked();
                            updateCart(goodsStr);
                        }

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onGoodsNumChanged(int position) {
                        if(position < getDataCount()){
                            CartGoods goods = getItem(position);

                            String goodsStr = goods.getCart_id() + ":" + goods.getGoods_num()+":"+goods.getIschecked();
                            // There is no local redraw here, and the list reloads only if the
                            // update fails. On success, the host receives the server's new totals.
                            updateCartAndReload(goodsStr, true);
                        }
                    }

                    @Override
                    public void onGoodsDelete(int position, CartGoods goods) {
                        // Deletes the goods on the server; the list reloads only after the delete
                        // succeeds.
                        removeCartGoods(goods);
                    }

                    @Override
                    public void onGoodsEdit(int position, CartGoods goods) {
                        showGoodsSpec(goods);
                    }
                });
            }
        };
    }

    /**
     * Applies a store checkbox to every goods in that store's row range, then sends them all in
     * one update. For a store covering rows 2 to 4, the loop visits three goods and builds three
     * comma-separated entries. With empty data the string stays blank, and updateCartAndReload
     * then sends nothing.
     */
    private void updateStoreChecked(boolean isChecked, CartStore store, ArrayList<CartGoods> datas) {
        store.setCheckedAll(isChecked);
        StringBuilder stringBuilder = new StringBuilder();
        if(ListUtil.isNotEmpty(datas)){
            // startPosition and endPosition are both inclusive indexes into the flattened list
            // that parseCartGoods built.
            for(int i=store.startPosition; i<=store.endPosition; i++){
                CartGoods goods = datas.get(i);
                goods.setChecked(isChecked);
                stringBuilder.append(stringBuilder.length() > 0? ",": "")
                        .append(goods.getCart_id())
                        .append(":")
                        .append(goods.getGoods_num())
                        .append(":")
                        .append(goods.getIschecked());
            }
        }

        updateCart(stringBuilder.toString());

        // Runs after the store flag has changed, because the check-all state is derived from every
        // store's flag.
        refreshCheckAll();
    }

    /**
     * Recomputes one store's all-checked flag after a single goods was toggled. The flag stays
     * true only if no goods in the range is unchecked, and the loop stops at the first unchecked
     * one.
     */
    private void refreshStoreChecked(int position, ArrayList<CartGoods> data) {
        CartStore store = findStore(position);
        // When no store covers this row, the store flags are left as they are, but the check-all
        // state is still recomputed.
        if(store == null){
            refreshCheckAll();
            return;
        }

        boolean isAllChecked = true;
        if(ListUtil.isNotEmpty(data)){
            for(int i=store.startPosition; i<=store.endPosition; i++){
                CartGoods goods = data.get(i);
                if(!goods.isChecked()){
                    isAllChecked = false;
                    break;
                }
            }

            store.setCheckedAll(isAllChecked);
        }

        refreshCheckAll();
    }

    /**
     * Check-all is true only when a model is loaded, it has at least one store, and every store
     * reports isAllChecked. A missing or empty cart gives false. The result is posted back through
     * notifyCheckAll.
     */
    private void refreshCheckAll() {
        TaskUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean isAllChecked = cartModel!= null &&ListUtil.isNotEmpty(cartModel.getCart_list());
                if(isAllChecked){
                    for(CartStore store: cartModel.getCart_list()){
                        if(!store.isAllChecked()){
                            isAllChecked = false;
                            break;
                        }
                    }
                }

                notifyCheckAll(isAllChecked);
            }
        });
    }

    /**
     * Called from the host's check-all box. It marks every goods and every store on a background
     * thread, then on the main thread sends one update listing all goods and redraws.
     */
    public void setAllChecked(final boolean isChecked) {
        TaskUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                final StringBuilder cartIds = new StringBuilder();
                if(ListUtil.isNotEmpty(getData())){
                    for(CartGoods goods: getData()){
                        goods.setChecked(isChecked);
                        cartIds.append(cartIds.length() > 0? ",": "")
                                .append(goods.getCart_id())
                                .append(":")
                                .append(goods.getGoods_num())
                                .append(":")
                                .append(goods.getIschecked());
                    }
                }

                if(cartModel != null && ListUtil.isNotEmpty(cartModel.getCart_list())){
                    for(CartStore store: cartModel.getCart_list()){
                        store.setCheckedAll(isChecked);
                    }
                }

                // The request and the redraw wait until every goods and store flag has been set.
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCart(cartIds.toString());
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    private void notifyCheckAll(final boolean isChecked) {
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(callBack != null){
                    callBack.onCheckedStateChanged(isChecked);
                }
            }
        });

    }

    /**
     * Scans the stores in order and returns the first one whose contains accepts the position.
     * Returns null when no model is loaded or no store matches.
     */
    private CartStore findStore(int position) {
        if(cartModel != null){
            int size = ListUtil.getSize(cartModel.getCart_list());
            for(int i=0; i<size; i++){
                CartStore store = cartModel.getCart_list().get(i);
                if(store.contains(position)){
                    return store;
                }
            }
        }

        return null;
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
        // A single request returns the whole cart, and parseData turns the result into rows.
        return ZData.getMinerFactory(ShoppingCartMiners.class).getCartList(observer);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
        return null;
    }

    @Override
    protected Object parseData(DataMiner miner) {
        return parseCartGoods(miner);
    }

    /**
     * Flattens the stores into one goods list and records where each store's goods sit. For stores
     * with 2 and 3 goods, the first gets rows 0 to 1, the second gets rows 2 to 4, and the list
     * holds 5 goods. A store without goods adds no rows. Returns null when the response has no
     * model or no stores.
     */
    protected ArrayList<CartGoods> parseCartGoods(DataMiner miner) {
        ArrayList<CartGoods> goodsData = null;

        ShoppingCartMiners.CartEntity entity = (ShoppingCartMiners.CartEntity) miner.getData();
        CartModel cartModel = entity.getResponseData();
        if(cartModel != null && ListUtil.isNotEmpty(cartModel.getCart_list())){
            goodsData = new ArrayList<>();

            int size = ListUtil.getSize(cartModel.getCart_list());
            for(int i=0; i<size; i++){
                // The current list size is the index where this store's first goods will land.
                int goodsIndex = ListUtil.getSize(goodsData);
                CartStore store = cartModel.getCart_list().get(i);
                store.startPosition = i;
                if(!ListUtil.isEmpty(store.getGoods_list())){
                    int storeSize = ListUtil.getSize(store.getGoods_list());
                    store.startPosition = goodsIndex;
                    store.endPosition = goodsIndex + storeSize -1;
                    goodsData.addAll(store.getGoods_list());
                }
            }
        }
        // Replaced by every response, so an emptied cart passes its own totals to the host.
        this.cartModel = cartModel;

        // The host is told on the main thread. By then the field it reads already holds this
        // response's model.
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(callBack != null){
                    callBack.onCartDataLoaded(ShoppingCartListView.this.cartModel);
                }
            }
        });

        // Recomputed after the field is set, so the check-all state reflects the new stores.
        refreshCheckAll();

        return goodsData;
    }

    /**
     * Sends a comma-joined cartId:goodsNum:ischecked list to the server, or nothing if the list is
     * blank. On success, the response's cart model goes to the host on the main thread, so totals
     * and counts refresh without reloading the list. On failure, and only when reload is true, the
     * list is reloaded from the server, which replaces the local check and count changes.
     */
    private void updateCartAndReload(String cartIds, final boolean reload){
        if(!StringUtil.isBlank(cartIds)){
            ZData.getMinerFactory(ShoppingCartMiners.class)
                    .updateCart(cartIds, new DataMiner.DataMinerObserver() {
                        @Override
                        public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                            TaskUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(reload){
                                        reload();
                                    }
                                }
                            });

                            return false;
                        }

                        @Override
                        public void onDataArrived(DataMiner dataMiner) {
                            ShoppingCartMiners.CartEntity entity = (ShoppingCartMiners.CartEntity) dataMiner.getData();
                            final CartModel cartModel = entity.getResponseData();

                            TaskUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(callBack != null){
                                        callBack.onCartDataLoaded(cartModel);
                                    }
                                }
                            });
                        }
                    })
                    .start();
        }
    }

    /**
     * Always asks for a reload if the update fails.
     */
    private void updateCart(String cartIds){
        updateCartAndReload(cartIds, true);
    }

    private void removeCartGoods(CartGoods goods) {
        if(goods != null){
            // The dialog is dismissed on both outcomes, but the list reloads only after a
            // successful delete.
            LoadingDialog.show(getContext());
            ZData.getMinerFactory(ShoppingCartMiners.class)
                    .deleteCart(goods.getCart_id(), new DataMiner.DataMinerObserver() {
                        @Override
                        public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                            TaskUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismiss();
                                }
                            });
                            return false;
                        }

                        @Override
                        public void onDataArrived(DataMiner dataMiner) {
                            TaskUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismiss();
                                    reload();
                                }
                            });
                        }
                    })
                    .start();
        }
    }

    /**
     * Created on first use and reused for later edits.
     */
    GoodsSpecDialog specDialog;
    /**
     * Fetches the spec details for the goods' goods_id and shows them in a confirm-only dialog.
     * Nothing is shown if the response carries no detail.
     */
    private void showGoodsSpec(final CartGoods goods) {
        if(goods != null){
            LoadingDialog.show(getContext());
            ZData.getMinerFactory(GoodsMiners.class)
                    .switchGoodsSpecs(goods.getGoods_id(), new DataMiner.DataMinerObserver() {
                        @Override
                        public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                            TaskUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismiss();
                                }
                            });
                            return false;
                        }

                        @Override
                        public void onDataArrived(final DataMiner dataMiner) {
                            TaskUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismiss();

                                    GoodsMiners.GoodsDetailEntity entity = (GoodsMiners.GoodsDetailEntity) dataMiner.getData();
                                    GoodsDetail goodsDetail = entity.getResponseData();
                                    if(goodsDetail != null) {
                                        if (specDialog == null){
                                            specDialog = new GoodsSpecDialog(getContext());
                                        }

                                        // The callback is set on every show, so it captures the
                                        // goods being edited now rather than one from an earlier
                                        // call.
                                        specDialog.setActionCallBack(new GoodsSpecDialog.OnActionCallBack(){

                                            @Override
                                            public void onSpecConfirmed(int action, GoodsDetail goodsDetail, int quantity) {
                                                if(goodsDetail != null){
                                                    // Sends the edited row's cart id together with the
                                                    // goods id chosen in the dialog, as cartId:goodsId.
                                                    removeCartItems(goods.getCart_id()+":"+goodsDetail.goods_id);
                                                }
                                            }

                                            @Override
                                            public void onSpecDismissed(GoodsDetail goodsDetail, int quantity) {

                                            }
                                        });

                                        specDialog.bind(goodsDetail);
                                        specDialog.showConfirmOnly();
                                    }
                                }
                            });
                        }
                    }).start();
        }
    }

    /**
     * Unlike the delete request, this one reloads the list after both success and failure, so the
     * rows are fetched again after every spec change.
     */
    private void removeCartItems(String cartIds) {
        if(!StringUtil.isBlank(cartIds)){
            LoadingDialog.show(getContext());
            ZData.getMinerFactory(ShoppingCartMiners.class)
                    .changeCartGoods(cartIds, new DataMiner.DataMinerObserver() {
                        @Override
                        public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                            TaskUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismiss();
                                    reload();
                                }
                            });
                            return false;
                        }

                        @Override
                        public void onDataArrived(DataMiner dataMiner) {
                            TaskUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismiss();
                                    reload();
                                }
                            });
                        }
                    })
                    .start();
        }
    }
}
