package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The endpoints for the cart and the orders (ShoppingCartMiners, OrderMiners) and the settle page the
 * cart opens. The state holds "carts" (one row a cart line: cart_id, buyer_id, goods_id, goods_num,
 * ischecked) and "orders" (one row an order, buyer_id, order_state "10" unpaid, "20" paid, "30" shipped,
 * "40" received, "0" cancelled; drop-ship orders are added there too). Goods come from "goods", store
 * names from "stores". The answers are built from these rows as the app's models read them.
 */
final class OrderEndpoints {

    /** Order states by tab of R.array.order_list_tabs: all, unpaid, paid, shipped, received, cancelled. */
    private static final String[] TAB_STATES = {null, "10", "20", "30", "40", "0"};

    private OrderEndpoints() {
    }

    static void register(StubServer server) {
        State state = server.state();
        server.node("GET", "/cart/list", params -> cart(server, params));
        server.node("POST", "/cart/add/:goods_id", params -> {
            String buyer = buyer(state, params);
            JSONObject goods = goods(state, params.get("goods_id"));
            int quantity = Integer.parseInt(params.getOrDefault("quantity", "0"));
            if (quantity < 1) {
                throw new StubServer.Failure("当前商品1件起购");
            }
            JSONObject line = line(state, buyer, "goods_id", goods.getString("goods_id"));
            if (line == null) {
                line = new JSONObject(true);
                line.put("cart_id", String.valueOf(nextId(state, "carts", "cart_id")));
                line.put("buyer_id", buyer);
                line.put("goods_id", goods.getString("goods_id"));
                line.put("goods_num", 0);
                line.put("ischecked", 1);
                rows(state, "carts").add(line);
            }
            if (line.getIntValue("goods_num") + quantity > goods.getIntValue("goods_storage")) {
                throw new StubServer.Failure("当前商品库存不足无法购买");
            }
            line.put("goods_num", line.getIntValue("goods_num") + quantity);
            return cart(server, params);
        });
        server.node("POST", "/cart/update", params -> {
            String buyer = buyer(state, params);
            for (String entry : params.getOrDefault("cart_info", "").split(",")) {
                String[] parts = entry.split(":");
                JSONObject line = ownLine(state, buyer, parts[0]);
                int number = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
                if (number < 1) {
                    throw new StubServer.Failure("当前商品1件起购");
                }
                if (number > goods(state, line.getString("goods_id")).getIntValue("goods_storage")) {
                    throw new StubServer.Failure("当前商品库存不足无法购买");
                }
                line.put("goods_num", number);
                if (parts.length > 2) {
                    line.put("ischecked", Integer.parseInt(parts[2]));
                }
            }
            return cart(server, params);
        });
        server.node("POST", "/cart/delete/:cart_id", params -> {
            rows(state, "carts").remove(ownLine(state, buyer(state, params), params.get("cart_id")));
            return null;
        });
        server.node("POST", "/cart/changespec", params -> {
            String buyer = buyer(state, params);
            String[] parts = params.getOrDefault("cart_info", "").split(":");
            JSONObject line = ownLine(state, buyer, parts[0]);
            JSONObject goods = goods(state, parts.length > 1 ? parts[1] : null);
            if (!goods.getString("goods_commonid").equals(goods(state, line.getString("goods_id")).getString("goods_commonid"))) {
                throw new StubServer.Failure("规格不属于该商品");
            }
            JSONObject same = line(state, buyer, "goods_id", goods.getString("goods_id"));
            if (same != null && same != line) {
                same.put("goods_num", same.getIntValue("goods_num") + line.getIntValue("goods_num"));
                rows(state, "carts").remove(line);
            } else {
                line.put("goods_id", goods.getString("goods_id"));
            }
            return null;
        });
        server.h5("/h5/buy.html", params -> settle(server, params));
        server.h5("/h5/logistics.html", params -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>物流</title></head><body><p>"
                + ownOrder(state, params).getString("shipping_code") + "</p></body></html>");
        server.node("GET", "/order/list", params -> {
            String buyer = buyer(state, params);
            int tab = Integer.parseInt(params.getOrDefault("state", "0"));
            List<Object> found = new ArrayList<>();
            for (Object each : rows(state, "orders")) {
                JSONObject order = (JSONObject) each;
                if (buyer.equals(order.getString("buyer_id")) && !order.getBooleanValue("deleted")
                        && (TAB_STATES[tab] == null || TAB_STATES[tab].equals(order.getString("order_state")))
                        && matches(server, order, params)) {
                    found.add(0, order(server, order));
                }
            }
            int size = Integer.parseInt(params.getOrDefault("page", "10"));
            int from = Math.min(found.size(), (Integer.parseInt(params.getOrDefault("curpage", "1")) - 1) * size);
            int to = Math.min(found.size(), from + size);
            return new StubServer.Paged(new ArrayList<>(found.subList(from, to)), to < found.size(), (found.size() + size - 1) / size);
        });
        server.node("GET", "/order/detail/:order_sn", params -> detail(server, ownOrder(state, params)));
        server.node("POST", "/order/operate/:order_sn", params -> {
            JSONObject order = ownOrder(state, params);
            String from = order.getString("order_state");
            String op = params.getOrDefault("op", "");
            if ("order_cancel".equals(op) && "10".equals(from)) {
                order.put("order_state", "0");
            } else if ("order_receive".equals(op) && "30".equals(from)) {
                order.put("order_state", "40");
            } else if ("order_delete".equals(op) && ("0".equals(from) || "40".equals(from))) {
                order.put("deleted", true);
            } else {
                throw new StubServer.Failure("该订单当前不能进行此操作");
            }
            log(order, "order_cancel".equals(op) ? "取消订单" : "order_receive".equals(op) ? "确认收货" : "删除订单");
            return null;
        });
    }

    /** The cart answer (CartModel): the buyer's lines by store, the checked lines' sum and the settle URL. */
    private static JSONObject cart(StubServer server, Map<String, String> params) {
        State state = server.state();
        String buyer = buyer(state, params);
        Map<String, JSONObject> stores = new LinkedHashMap<>();
        BigDecimal sum = BigDecimal.ZERO;
        int pieces = 0;
        int checked = 0;
        boolean allChecked = true;
        for (Object each : rows(state, "carts")) {
            JSONObject line = (JSONObject) each;
            if (!buyer.equals(line.getString("buyer_id"))) {
                continue;
            }
            JSONObject goods = goods(state, line.getString("goods_id"));
            JSONObject store = stores.computeIfAbsent(goods.getString("store_id"), id -> {
                JSONObject created = new JSONObject(true);
                created.put("store_id", id);
                created.put("store_name", storeName(state, id));
                created.put("allchecked", 1);
                created.put("goods_list", new JSONArray());
                return created;
            });
            JSONObject item = new JSONObject(true);
            item.put("cart_id", line.getString("cart_id"));
            item.put("goods_id", goods.getString("goods_id"));
            item.put("goods_name", goods.getString("goods_name"));
            item.put("goods_subname", goods.getString("goods_subname"));
            item.put("goods_price", goods.getString("goods_price"));
            item.put("goods_image_url", server.absolute(goods.getString("goods_image_url")));
            item.put("goods_num", line.getIntValue("goods_num"));
            item.put("ischecked", line.getIntValue("ischecked"));
            store.getJSONArray("goods_list").add(item);
            pieces += line.getIntValue("goods_num");
            if (line.getIntValue("ischecked") == 1) {
                checked += line.getIntValue("goods_num");
                sum = sum.add(new BigDecimal(goods.getString("goods_price")).multiply(BigDecimal.valueOf(line.getIntValue("goods_num"))));
            } else {
                store.put("allchecked", 0);
                allChecked = false;
            }
        }
        JSONObject cart = new JSONObject(true);
        cart.put("sumprice", "¥" + sum.setScale(2).toPlainString());
        cart.put("description", "已选" + checked + "件");
        cart.put("isAllChecked", allChecked && !stores.isEmpty() ? 1 : 0);
        cart.put("cartnums", pieces);
        cart.put("cart_list", new ArrayList<>(stores.values()));
        cart.put("order_url", server.baseUrl() + "/h5/buy.html?act=member_buy&op=buy_step1");
        return cart;
    }

    /**
     * The settle page: op buy_step1 (as the cart opens it, ifcart=1, cart_id "cart_id|goods_num,...") lists the lines
     * in a form that posts op buy_step2 back here; buy_step2 makes one order a store of those lines and
     * takes them out of the cart.
     */
    private static String settle(StubServer server, Map<String, String> params) {
        State state = server.state();
        try {
            String buyer = buyer(state, params);
            Map<JSONObject, Integer> lines = new LinkedHashMap<>();
            for (String entry : params.getOrDefault("cart_id", "").split(",")) {
                String[] parts = entry.split("\\|");
                // ifcart=0 (buy now) names the goods itself: "goods_id|goods_num"
                JSONObject line = "1".equals(params.getOrDefault("ifcart", "1")) ? ownLine(state, buyer, parts[0])
                        : new JSONObject(Collections.singletonMap("goods_id", goods(state, parts[0]).getString("goods_id")));
                lines.put(line, parts.length > 1 ? Integer.parseInt(parts[1]) : line.getIntValue("goods_num"));
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>确认订单</title></head><body>");
            if ("buy_step2".equals(params.get("op"))) {
                html.append("<h1>下单成功</h1>");
                for (JSONObject order : makeOrders(state, params, lines)) {
                    html.append("<p class=\"order\">").append(order.getString("order_sn")).append(" ¥")
                            .append(order.getString("order_amount")).append("</p>");
                }
            } else {
                html.append("<h1>确认订单</h1><form method=\"post\" action=\"/h5/buy.html\">");
                for (Map.Entry<JSONObject, Integer> line : lines.entrySet()) {
                    JSONObject goods = goods(state, line.getKey().getString("goods_id"));
                    html.append("<p>").append(goods.getString("goods_name")).append(" ").append(goods.getString("goods_subname"))
                            .append(" ¥").append(goods.getString("goods_price")).append(" x").append(line.getValue()).append("</p>");
                }
                html.append(hidden("op", "buy_step2")).append(hidden("ifcart", params.getOrDefault("ifcart", "1")))
                        .append(hidden("cart_id", params.get("cart_id"))).append(hidden("key", params.get("key")))
                        .append("<button type=\"submit\">提交订单</button></form>");
            }
            return html.append("</body></html>").toString();
        } catch (StubServer.Failure f) {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p class=\"error\">" + f.getMessage() + "</p></body></html>";
        }
    }

    private static List<JSONObject> makeOrders(State state, Map<String, String> params, Map<JSONObject, Integer> lines) {
        String buyer = buyer(state, params);
        JSONObject user = state.user(params);
        Map<String, JSONObject> orders = new LinkedHashMap<>();
        String paySn = "P" + System.currentTimeMillis();
        for (Map.Entry<JSONObject, Integer> line : lines.entrySet()) {
            JSONObject goods = goods(state, line.getKey().getString("goods_id"));
            JSONObject order = orders.computeIfAbsent(goods.getString("store_id"), storeId -> {
                JSONObject created = new JSONObject(true);
                created.put("order_id", String.valueOf(rows(state, "orders").size() + 1));
                created.put("order_sn", paySn.substring(1) + (rows(state, "orders").size() + 1));
                created.put("pay_sn", paySn);
                created.put("buyer_id", buyer);
                created.put("reciver_name", user.getString("member_name"));
                created.put("reciver_phone", user.getString("member_mobile"));
                created.put("order_state", "10");
                created.put("order_amount", "0.00");
                created.put("shipping_fee", "0.00");
                created.put("shipping_code", "");
                created.put("extend_order_goods", new JSONArray());
                JSONObject store = new JSONObject(true);
                store.put("store_id", storeId);
                store.put("store_name", storeName(state, storeId));
                created.put("store_info", store);
                rows(state, "orders").add(created);
                return created;
            });
            JSONObject item = new JSONObject(true);
            item.put("goods_id", goods.getString("goods_id"));
            item.put("goods_name", goods.getString("goods_name"));
            item.put("goods_image_url", goods.getString("goods_image_url"));
            item.put("goods_price", goods.getString("goods_price"));
            item.put("goods_num", line.getValue());
            order.getJSONArray("extend_order_goods").add(item);
            order.put("order_amount", new BigDecimal(order.getString("order_amount"))
                    .add(new BigDecimal(goods.getString("goods_price")).multiply(BigDecimal.valueOf(line.getValue()))).toPlainString());
            rows(state, "carts").remove(line.getKey());
        }
        for (JSONObject order : orders.values()) {
            log(order, "提交订单");
        }
        return new ArrayList<>(orders.values());
    }

    /** An order as the list reads it (Order): state text, goods, store, action buttons, pay methods. */
    private static JSONObject order(StubServer server, JSONObject row) {
        JSONObject order = new JSONObject(true);
        String state = row.getString("order_state");
        order.put("order_sn", row.getString("order_sn"));
        order.put("order_state", stateName(state));
        order.put("order_amount", row.getString("order_amount"));
        order.put("shipping_fee", row.getString("shipping_fee"));
        order.put("shipping_code", row.getString("shipping_code"));
        JSONArray goods = new JSONArray();
        for (Object each : row.getJSONArray("extend_order_goods")) {
            JSONObject item = new JSONObject(true);
            item.putAll((JSONObject) each);
            item.put("goods_image_url", server.absolute(item.getString("goods_image_url")));
            goods.add(item);
        }
        order.put("extend_order_goods", goods);
        JSONObject store = new JSONObject(true);
        store.putAll(row.getJSONObject("store_info"));
        store.put("store_contacts", new JSONArray());
        order.put("store_info", store);
        JSONArray functions = new JSONArray();
        String sn = row.getString("order_sn");
        if ("10".equals(state)) {
            functions.add(function("ordercancel", "取消订单", "{\"op\":\"order_cancel\",\"order_sn\":\"" + sn + "\"}"));
            functions.add(function("orderpay", "去支付", "{\"pay_sn\":\"" + row.getString("pay_sn") + "\",\"pay_key\":\"" + row.getString("pay_sn") + "\"}"));
        } else if ("30".equals(state)) {
            functions.add(function("logistics", "查看物流", "{\"href\":\"" + server.baseUrl() + "/h5/logistics.html?order_sn=" + sn + "\"}"));
            functions.add(function("orderok", "确认收货", "{\"op\":\"order_receive\",\"order_sn\":\"" + sn + "\"}"));
        } else if ("40".equals(state)) {
            functions.add(function("ordercomment", "评价", "{\"href\":\"apphref://MyCommentListActivity\"}"));
            functions.add(function("orderdelete", "删除订单", "{\"op\":\"order_delete\",\"order_sn\":\"" + sn + "\"}"));
        } else if ("0".equals(state)) {
            functions.add(function("orderdelete", "删除订单", "{\"op\":\"order_delete\",\"order_sn\":\"" + sn + "\"}"));
        }
        if ("20".equals(state) || "30".equals(state) || "40".equals(state)) {
            functions.add(function("orderrefund", "退款/售后", "{\"href\":\"apphref://RefundableActivity?order_sn=" + sn + "\"}"));
        }
        functions.add(function("copyordersn", "复制单号", "{}"));
        order.put("functions", functions);
        order.put("otherinfos", new JSONArray(List.of("订单号：" + sn)));
        order.put("payment_list", "10".equals(state) ? PayEndpoints.payments(server, row) : new JSONArray());
        return order;
    }

    /** An order as the detail reads it (OrderDetail): the list's fields with info blocks and the order log. */
    private static JSONObject detail(StubServer server, JSONObject row) {
        JSONObject detail = order(server, row);
        JSONObject receiver = new JSONObject(true);
        receiver.put("info_title", "收货人");
        receiver.put("items", new JSONArray(List.of(String.valueOf(row.getOrDefault("reciver_name", "")) + " "
                + row.getOrDefault("reciver_phone", ""), String.valueOf(row.getOrDefault("reciver_address", "")))));
        detail.put("top_infos", new JSONArray(List.of(receiver)));
        detail.put("amount_details", new JSONArray(List.of("商品总额:" + row.getString("order_amount"), "运费:" + row.getString("shipping_fee"))));
        detail.put("bottom_infos", new JSONArray(List.of("订单编号：" + row.getString("order_sn"), "支付单号：" + row.getString("pay_sn"))));
        detail.put("order_logs", row.getJSONArray("order_logs"));
        return detail;
    }

    /** The order filter dialog's fields: parts of the number, store, receiver and shipping code, a lowest amount. */
    private static boolean matches(StubServer server, JSONObject order, Map<String, String> params) {
        String[][] fields = {{"order_sn", "order_sn"}, {"shipping_code", "shipping_code"},
                {"address_name", "reciver_name"}, {"address_phone", "reciver_phone"}};
        for (String[] field : fields) {
            if (params.containsKey(field[0]) && !String.valueOf(order.get(field[1])).contains(params.get(field[0]))) {
                return false;
            }
        }
        if (params.containsKey("store_name") && !order.getJSONObject("store_info").getString("store_name").contains(params.get("store_name"))) {
            return false;
        }
        return !params.containsKey("order_price")
                || new BigDecimal(order.getString("order_amount")).compareTo(new BigDecimal(params.get("order_price"))) >= 0;
    }

    private static JSONObject function(String tag, String name, String params) {
        JSONObject function = new JSONObject(true);
        function.put("func_tag", tag);
        function.put("func_name", name);
        function.put("func_params", params);
        function.put("font_color", "333333");
        function.put("font_bordercolor", "999999");
        return function;
    }

    private static String stateName(String state) {
        switch (state) {
            case "10":
                return "待付款";
            case "20":
                return "待发货";
            case "30":
                return "待收货";
            case "40":
                return "已完成";
            default:
                return "已取消";
        }
    }

    private static void log(JSONObject order, String action) {
        JSONArray logs = (JSONArray) order.computeIfAbsent("order_logs", k -> new JSONArray());
        logs.add(action + "，订单状态：" + stateName(order.getString("order_state")));
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + value + "\"/>";
    }

    /** The logged-in member's id, or the failure the app shows when nobody is logged in. */
    private static String buyer(State state, Map<String, String> params) {
        JSONObject user = state.user(params);
        if (user == null) {
            throw new StubServer.Failure("请登录");
        }
        return user.getString("member_id");
    }

    static JSONArray rows(State state, String name) {
        return (JSONArray) state.data().computeIfAbsent(name, k -> new JSONArray());
    }

    private static int nextId(State state, String name, String idKey) {
        int max = 0;
        for (Object each : rows(state, name)) {
            max = Math.max(max, Integer.parseInt(((JSONObject) each).getString(idKey)));
        }
        return max + 1;
    }

    private static JSONObject line(State state, String buyer, String key, String value) {
        for (Object each : rows(state, "carts")) {
            JSONObject line = (JSONObject) each;
            if (buyer.equals(line.getString("buyer_id")) && value.equals(line.getString(key))) {
                return line;
            }
        }
        return null;
    }

    private static JSONObject ownLine(State state, String buyer, String cartId) {
        JSONObject line = line(state, buyer, "cart_id", cartId);
        if (line == null) {
            throw new StubServer.Failure("购物车中没有该商品");
        }
        return line;
    }

    private static JSONObject ownOrder(State state, Map<String, String> params) {
        String buyer = buyer(state, params);
        for (Object each : rows(state, "orders")) {
            JSONObject order = (JSONObject) each;
            if (order.getString("order_sn").equals(params.get("order_sn")) && buyer.equals(order.getString("buyer_id"))
                    && !order.getBooleanValue("deleted")) {
                return order;
            }
        }
        throw new StubServer.Failure("订单不存在");
    }

    private static JSONObject goods(State state, String goodsId) {
        for (Object each : rows(state, "goods")) {
            if (((JSONObject) each).getString("goods_id").equals(goodsId)) {
                return (JSONObject) each;
            }
        }
        throw new StubServer.Failure("商品不存在");
    }

    private static String storeName(State state, String storeId) {
        for (Object each : rows(state, "stores")) {
            if (storeId.equals(((JSONObject) each).getString("store_id"))) {
                return ((JSONObject) each).getString("store_name");
            }
        }
        return "店铺" + storeId;
    }
}
