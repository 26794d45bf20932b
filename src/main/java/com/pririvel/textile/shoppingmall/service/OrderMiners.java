/*
 * Declares the order calls as annotated methods: list, detail and an operate call. Each returns a
 * DataMiner and reports through the observer passed in. Parameters named with a leading colon
 * match the colon segments in their paths, and the filter map on the list call lets extra filter
 * fields be sent without changing the signature. Each call's result type is one of the nested
 * entity classes or BaseDataEntity.
 */
package com.pririvel.textile.shoppingmall.service;

import android.support.v4.util.ArrayMap;

import com.pririvel.textile.shoppingmall.model.order.Order;
import com.pririvel.textile.shoppingmall.model.order.OrderDetail;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.MapParam;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.POST;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.entity.BaseDataEntity;

import java.util.ArrayList;

/**
 * Orders of the logged-in user. In getOrderList, state is the tab index of R.array.order_list_tabs,
 * curpage the page number and page the page size; the map holds the filter dialog's fields.
 */
public interface OrderMiners extends MinerFactory {
    //    订单列表
    @NodeJS
    @GET(path = "/order/list", resultType = OrderEntity.class)
    DataMiner getOrderList(@Param(name = "state") String state, @Param(name = "curpage") int curPage,
                           @Param(name = "page") int pageSize, @MapParam ArrayMap<String, String> filters,
                           DataMiner.DataMinerObserver observer);

    //    订单详情
    @NodeJS
    @GET(path = "/order/detail/:order_sn", resultType = OrderDetailEntity.class)
    DataMiner getOrderDetail(@Param(name = ":order_sn") String orderSn, DataMiner.DataMinerObserver observer);

    //    取消 确认收货 删除
    @NodeJS
    @POST(path = "/order/operate/:order_sn", resultType = BaseDataEntity.class)
    DataMiner operateOrder(@Param(name = "op") String op, @Param(name = ":order_sn") String orderSn,
                           DataMiner.DataMinerObserver observer);

    /**
     * A named subclass keeps the generic argument ArrayList<Order> in its superclass signature,
     * where reflection can read it when the response is parsed.
     */
    class OrderEntity extends BaseDataEntity<ArrayList<Order>> {
    }

    /**
     * The same pattern for the detail call, whose data is a single OrderDetail.
     */
    class OrderDetailEntity extends BaseDataEntity<OrderDetail> {
    }
}
