/*
 * Declares the cart calls: list, add, update, delete and spec change. Each returns a DataMiner
 * that reports to the given observer. updateCart and getCartList both use CartEntity, so an
 * update's response is parsed as a CartModel, the same type as the list, while add, delete and
 * changeCartGoods return only a BaseDataEntity. The caller builds the cart_info strings, and
 * nothing here checks their format.
 */
package com.pririvel.textile.shoppingmall.service;

import com.pririvel.textile.shoppingmall.model.cart.CartModel;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.POST;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.BaseDataEntity;

/**
 * The logged-in user's cart. updateCart sends "cart_id:goods_num:ischecked" entries joined by ",";
 * changeCartGoods sends "cart_id:goods_id" (the line moves to the goods of the chosen spec).
 */
public interface ShoppingCartMiners extends MinerFactory {
    //    购物车列表
    @NodeJS
    @GET(path = "/cart/list", resultType = CartEntity.class)
    DataMiner getCartList(DataMiner.DataMinerObserver observer);

    //    加入购物车
    @NodeJS
    @POST(path = "/cart/add/:goods_id", resultType = BaseDataEntity.class)
    DataMiner addCart(@Param(name = ":goods_id") String goodsId, @Param(name = "quantity") int quantity,
                      DataMiner.DataMinerObserver observer);

    //    修改数量和选中状态
    @NodeJS
    @POST(path = "/cart/update", resultType = CartEntity.class)
    DataMiner updateCart(@Param(name = "cart_info") String cartIds, DataMiner.DataMinerObserver observer);

    //    删除
    @NodeJS
    @POST(path = "/cart/delete/:cart_id", resultType = BaseDataEntity.class)
    DataMiner deleteCart(@Param(name = ":cart_id") String cartId, DataMiner.DataMinerObserver observer);

    //    切换规格
    @NodeJS
    @POST(path = "/cart/changespec", resultType = BaseDataEntity.class)
    DataMiner changeCartGoods(@Param(name = "cart_info") String cartGoods, DataMiner.DataMinerObserver observer);

    /**
     * A subclass that fixes the generic argument to CartModel, so reflection can read it when the
     * response is parsed.
     */
    class CartEntity extends BaseDataEntity<CartModel> {
    }
}
