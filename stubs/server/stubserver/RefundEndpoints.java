package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

/**
 * The endpoints for refunds of the user's paid orders (the shared "orders" data): the refundable goods
 * (ordered count less what earlier refunds took), the commit (checked against the order: a reason, goods
 * of the order, an amount up to the paid amount less earlier refunds), the list and the detail, the
 * reasons and the express companies. Refunds are kept in "refunds" (seed-pay.json).
 */
final class RefundEndpoints {

    private RefundEndpoints() {
    }

    static void register(StubServer server) {
        State state = server.state();
        server.node("GET", "/refund/reasonlist", params -> state.data().getJSONArray("refundreasons"));
        server.node("GET", "/fragment/express/typelist", params -> state.data().getJSONArray("expresses"));
        server.node("GET", "/refund/refundablelist/:order_sn", params -> {
            JSONObject order = paidOrder(state, params);
            String ids = params.get("order_goodsids");
            JSONArray goods = new JSONArray();
            for (Object item : order.getJSONArray("extend_order_goods")) {
                JSONObject orderGoods = (JSONObject) item;
                int left = orderGoods.getIntValue("goods_num") - refunded(state, order, orderGoods.getString("goods_id"));
                if (left > 0 && (ids == null || ids.isEmpty() || ("," + ids + ",").contains("," + orderGoods.getString("goods_id") + ","))) {
                    goods.add(refundGoods(server, orderGoods, left));
                }
            }
            JSONObject model = new JSONObject(true);
            model.put("shipping_fee", order.getBigDecimal("shipping_fee"));
            model.put("goods_list", goods);
            model.put("refund_type", state.data().getJSONArray("refundtypes"));
            model.put("refund_tip", "最多可退￥" + PayEndpoints.money(refundable(state, order)));
            return model;
        });
        server.node("POST", "/refund/commit/:order_sn", params -> {
            JSONObject order = paidOrder(state, params);
            JSONObject request = JSON.parseObject(params.get("refund"));
            BigDecimal amount = request.getBigDecimal("refund_amount");
            if (request.getString("reason_id") == null || request.getString("reason_id").isEmpty()) {
                throw new StubServer.Failure("请选择退款原因");
            } else if (amount == null || amount.compareTo(refundable(state, order)) > 0) {
                throw new StubServer.Failure("退款金额不能超过可退金额￥" + PayEndpoints.money(refundable(state, order)));
            }
            JSONArray goods = new JSONArray();
            for (Object item : request.getJSONArray("goods_list") == null ? new JSONArray() : request.getJSONArray("goods_list")) {
                JSONObject wanted = (JSONObject) item;
                JSONObject orderGoods = null;
                for (Object candidate : order.getJSONArray("extend_order_goods")) {
                    if (wanted.getString("rec_id").equals(((JSONObject) candidate).getString("goods_id"))) {
                        orderGoods = (JSONObject) candidate;
                    }
                }
                if (orderGoods == null || wanted.getIntValue("goods_num") < 1 || wanted.getIntValue("goods_num")
                        > orderGoods.getIntValue("goods_num") - refunded(state, order, wanted.getString("rec_id"))) {
                    throw new StubServer.Failure("退货商品或数量有误");
                }
                goods.add(refundGoods(server, orderGoods, wanted.getIntValue("goods_num")));
            }
            JSONArray refunds = state.data().getJSONArray("refunds");
            int id = refunds.size() + 1;
            JSONObject refund = new JSONObject(true);
            refund.put("refund_id", id);
            refund.put("refund_sn", "RF" + (100000 + id));
            refund.put("href", "apphref://RefundDetailActivity?refund_id=" + id);
            refund.put("member_id", state.user(params).getString("member_id"));
            refund.put("refund_type", request.getIntValue("type"));
            refund.put("refund_state", 1);
            refund.put("reason_info", request.getString("reason_info"));
            refund.put("refund_amount", PayEndpoints.money(amount));
            refund.put("buyer_message", request.getString("buyer_message"));
            refund.put("express_id", request.getIntValue("express_id"));
            refund.put("invoice_no", request.getString("invoice_no"));
            refund.put("pic_info", request.getString("pic_info"));
            refund.put("goods_list", goods);
            refund.put("order_sn", order.getString("order_sn"));
            refund.put("seller_state", 1);
            refund.put("add_time", PayEndpoints.now());
            JSONObject store = order.getJSONObject("store_info");
            refund.put("store_id", store == null ? 0 : store.getIntValue("store_id"));
            refund.put("store_name", store == null ? "" : store.getString("store_name"));
            JSONArray ops = new JSONArray();
            ops.add(op("买家", "申请退款", "已提交", "ff7a00"));
            ops.add(op("商家", "审核", "待处理", "888888"));
            ops.add(op("平台", "确认", "待处理", "888888"));
            refund.put("op_list", ops);
            refunds.add(refund);
            return refund.getString("refund_sn");
        });
        server.node("GET", "/refund/refundlist", params -> {
            JSONArray mine = new JSONArray();
            for (Object refund : state.data().getJSONArray("refunds")) {
                if (member(state, params).equals(((JSONObject) refund).getString("member_id"))) {
                    mine.add(0, refund);
                }
            }
            return PayEndpoints.page(mine, params);
        });
        server.node("GET", "/refund/refunddetail/:refund_id", params -> {
            for (Object refund : state.data().getJSONArray("refunds")) {
                JSONObject found = (JSONObject) refund;
                if (found.getString("refund_id").equals(params.get("refund_id")) && member(state, params).equals(found.getString("member_id"))) {
                    return found;
                }
            }
            throw new StubServer.Failure("退款记录不存在");
        });
    }

    /** A goods line of an order (the order's rows name a line by its goods_id) as RefundGoods reads it. */
    private static JSONObject refundGoods(StubServer server, JSONObject orderGoods, int count) {
        JSONObject refundGoods = new JSONObject(true);
        refundGoods.put("rec_id", orderGoods.getString("goods_id"));
        refundGoods.put("goods_name", orderGoods.getString("goods_name"));
        refundGoods.put("goods_price", orderGoods.getString("goods_price"));
        refundGoods.put("goods_image", server.absolute(orderGoods.getString("goods_image_url")));
        refundGoods.put("goods_num", count);
        return refundGoods;
    }

    private static String member(State state, Map<String, String> params) {
        PayEndpoints.account(state, params);
        return state.user(params).getString("member_id");
    }

    /** The user's order of the path's order_sn; it must be paid (not "10" unpaid nor "0" cancelled). */
    private static JSONObject paidOrder(State state, Map<String, String> params) {
        String member = member(state, params);
        for (JSONObject order : PayEndpoints.orders(state)) {
            if (order.getString("order_sn").equals(params.get("order_sn"))
                    && (order.getString("buyer_id") == null || member.equals(order.getString("buyer_id")))) {
                if ("10".equals(order.getString("order_state")) || "0".equals(order.getString("order_state"))) {
                    throw new StubServer.Failure("订单未支付，不能申请退款");
                }
                return order;
            }
        }
        throw new StubServer.Failure("订单不存在");
    }

    /** The count of this goods that earlier refunds of the order took. */
    private static int refunded(State state, JSONObject order, String recId) {
        int count = 0;
        for (Object refund : state.data().getJSONArray("refunds")) {
            if (order.getString("order_sn").equals(((JSONObject) refund).getString("order_sn"))) {
                for (Object goods : ((JSONObject) refund).getJSONArray("goods_list")) {
                    if (recId.equals(((JSONObject) goods).getString("rec_id"))) {
                        count += ((JSONObject) goods).getIntValue("goods_num");
                    }
                }
            }
        }
        return count;
    }

    /** The order's paid amount less the amounts of its earlier refunds. */
    private static BigDecimal refundable(State state, JSONObject order) {
        BigDecimal left = order.getBigDecimal("order_amount");
        for (Object refund : state.data().getJSONArray("refunds")) {
            if (order.getString("order_sn").equals(((JSONObject) refund).getString("order_sn"))) {
                left = left.subtract(((JSONObject) refund).getBigDecimal("refund_amount"));
            }
        }
        return left;
    }

    private static JSONObject op(String name, String type, String results, String color) {
        JSONObject op = new JSONObject(true);
        op.put("op_name", name);
        op.put("op_type", type);
        op.put("op_results", results);
        op.put("bg_color", color);
        return op;
    }
}
