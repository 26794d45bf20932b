package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend's drop-ship ("DaiFa") endpoints of DaiFaMiners, on the PHP API (act member_buy,
 * member_address, member_address_sender, member_index) and the NodeJS /daifa/information. Data: the state's
 * "daifa" (information, brands, expresses, gifts, packets, service fee, senders, card assets and the words of
 * the tip and card pages, answered at their /h5/ paths), the member's
 * "addresses" as receivers and the "areas" of the area picker; a submitted order goes into "orders", in the
 * order list's shape.
 */
final class DaiFaEndpoints {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    private DaiFaEndpoints() {
    }

    static void register(StubServer server) {
        State state = server.state();
        server.node("GET", "/daifa/information", params -> {
            JSONObject information = JSON.parseObject(daifa(state).getJSONObject("information").toJSONString());
            JSONObject explain = information.getJSONObject("daifa_explain");
            explain.put("icon", server.absolute(explain.getString("icon")));
            explain.put("href", absolutePage(server, explain.getString("href")));
            for (Object contact : information.getJSONArray("contact_list")) {
                ((JSONObject) contact).put("icon", server.absolute(((JSONObject) contact).getString("icon")));
            }
            return information;
        });
        server.php("member_buy", "d_store_list", params -> {
            JSONArray found = new JSONArray();
            String text = params.getOrDefault("text", "");
            for (Object brand : daifa(state).getJSONArray("brands")) {
                if (((JSONObject) brand).getString("store_name").contains(text)) {
                    found.add(brand);
                }
            }
            return found;
        });
        server.php("member_buy", "transportlist", params -> {
            BigDecimal weight = number(params.get("totalweight"));
            JSONArray list = new JSONArray();
            for (Object each : daifa(state).getJSONArray("expresses")) {
                JSONObject express = (JSONObject) each;
                // first kilogram at first_price, each further started kilogram at extra_price
                BigDecimal extra = weight.subtract(BigDecimal.ONE).max(BigDecimal.ZERO).setScale(0, BigDecimal.ROUND_UP);
                JSONObject item = new JSONObject(true);
                item.put("id", express.getString("id"));
                item.put("title", express.getString("title"));
                item.put("description", express.getString("description"));
                item.put("price", number(express.getString("first_price")).add(extra.multiply(number(express.getString("extra_price")))).toPlainString());
                item.put("is_default", express.getString("id").equals(params.get("tid")) ? "1" : "0");
                list.add(item);
            }
            return list;
        });
        server.php("member_buy", "d_goods_add", params -> {
            JSONObject answer = new JSONObject(true);
            answer.put("gift", goodsList(daifa(state).getJSONArray("gifts")));
            answer.put("packet", goodsList(daifa(state).getJSONArray("packets")));
            return answer;
        });
        server.php("member_buy", "buy_servicetype", params -> {
            int pieces = 0;
            for (Object each : JSON.parseArray(params.getOrDefault("orderlists", "[]"))) {
                pieces += ((JSONObject) each).getIntValue("pnum");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("price", number(daifa(state).getString("service_fee")).multiply(BigDecimal.valueOf(pieces)).toPlainString());
            return answer;
        });
        server.php("member_buy", "addressresult", params -> match(state, params.getOrDefault("reciver_info", "")));
        server.php("member_buy", "ajax_images", params -> {
            JSONObject image = new JSONObject(true);
            image.put("name", CommonEndpoints.store(state, params, "store_avatar"));
            image.put("thumb_name", server.baseUrl() + "/upload/" + image.getString("name"));
            return new CommonEndpoints.Raw(image.toJSONString());
        });
        server.php("member_buy", "buy_daifa", params -> submit(state, params));
        server.php("member_address", "address_list", params -> {
            JSONObject answer = new JSONObject(true);
            JSONArray receivers = new JSONArray();
            for (Object each : mine(state.data().getJSONArray("addresses"), member(state, params))) {
                JSONObject receiver = new JSONObject(true);
                receiver.putAll((JSONObject) each);
                receiver.put("province_id", parent(state, receiver.getString("city_id")));
                receivers.add(receiver);
            }
            answer.put("address_list", receivers);
            return answer;
        });
        server.php("member_address_sender", "sender_list", params -> {
            JSONObject answer = new JSONObject(true);
            answer.put("sender_list", mine(daifa(state).getJSONArray("senders"), member(state, params)));
            return answer;
        });
        server.php("member_index", "my_asset", params -> {
            JSONObject asset = daifa(state).getJSONObject("assets").getJSONObject(member(state, params));
            if (asset == null) {
                return new JSONObject();
            }
            asset = (JSONObject) asset.clone();
            asset.put("url", absolutePage(server, asset.getString("url")));
            return asset;
        });
        for (String page : daifa(state).getJSONObject("pages").keySet()) {
            server.h5(page, params -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>"
                    + daifa(state).getJSONObject("pages").getString(page) + "</p></body></html>");
        }
    }

    /** The seed's H5Activity link with its page as this server's absolute address. */
    private static String absolutePage(StubServer server, String href) {
        return href.replace("phtml5url=/", "phtml5url=" + server.baseUrl() + "/");
    }

    private static JSONObject daifa(State state) {
        return state.data().getJSONObject("daifa");
    }

    /** The logged-in member's id; the PHP API refuses a request without one. */
    private static String member(State state, Map<String, String> params) {
        JSONObject user = state.user(params);
        if (user == null) {
            throw new StubServer.Failure("请登录");
        }
        return user.getString("member_id");
    }

    private static JSONArray mine(JSONArray rows, String memberId) {
        JSONArray found = new JSONArray();
        for (Object row : rows) {
            if (memberId.equals(((JSONObject) row).getString("member_id"))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The id of the area whose children hold this one, from the area picker's data. */
    private static String parent(State state, String areaId) {
        for (Map.Entry<String, Object> children : state.data().getJSONObject("areas").getJSONObject("area_list").entrySet()) {
            if (((JSONArray) children.getValue()).contains(areaId)) {
                return children.getKey();
            }
        }
        return "";
    }

    private static JSONObject goodsList(JSONArray goods) {
        JSONObject list = new JSONObject(true);
        list.put("goods_list", goods);
        return list;
    }

    private static BigDecimal number(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    /**
     * Smart match of a pasted address "name mobile province city area street": the mobile by its 11 digits,
     * the name as what comes before it (else before the province, else the last word), the province, city
     * and area by their names in the area data, the street as what follows them.
     */
    private static JSONObject match(State state, String text) {
        JSONObject address = new JSONObject(true);
        String rest = text.trim();
        String name = "";
        Matcher mobile = MOBILE.matcher(rest);
        if (mobile.find()) {
            address.put("phone1", single("phone", mobile.group()));
            String before = rest.substring(0, mobile.start()).trim();
            String after = rest.substring(mobile.end()).trim();
            name = after.isEmpty() ? "" : before;
            rest = name.isEmpty() ? (before + " " + after).trim() : after;
        }
        // the area data of the area picker: names by id, child ids by parent id ("0" the provinces)
        JSONObject areas = state.data().getJSONObject("areas");
        JSONArray level = areas == null ? null : areas.getJSONObject("area_list").getJSONArray("0");
        int end = -1;
        for (String key : new String[]{"province", "city", "area"}) {
            String found = null;
            for (int i = 0; level != null && i < level.size() && found == null; i++) {
                String areaName = areas.getJSONObject("arae_name").getString(level.getString(i));
                int at = rest.indexOf(areaName);
                if (at >= 0) {
                    found = level.getString(i);
                    name = end < 0 && name.isEmpty() ? rest.substring(0, at).trim() : name;
                    end = at + areaName.length();
                }
            }
            if (found == null) {
                break;
            }
            JSONObject entity = new JSONObject(true);
            entity.put("id", found);
            entity.put("name", areas.getJSONObject("arae_name").getString(found));
            entity.put("dbname", entity.getString("name"));
            address.put(key, entity);
            level = areas.getJSONObject("area_list").getJSONArray(found);
        }
        String street = end < 0 ? rest : rest.substring(end).trim();
        if (name.isEmpty() && street.contains(" ")) {
            name = street.substring(street.lastIndexOf(' ') + 1);
            street = street.substring(0, street.lastIndexOf(' ')).trim();
        }
        address.put("user", single("username", name));
        address.put("addressdetail", street);
        return address;
    }

    private static JSONObject single(String key, String value) {
        JSONObject map = new JSONObject(true);
        map.put(key, value);
        return map;
    }

    /** buy_daifa: checks the form as the server does, prices it and adds the order to "orders". */
    private static JSONObject submit(State state, Map<String, String> params) {
        String memberId = member(state, params);
        String products = params.get("products");
        if (products == null || products.isEmpty()) {
            throw new StubServer.Failure("请添加商品");
        }
        if (params.getOrDefault("sender_mobile", "").isEmpty()) {
            throw new StubServer.Failure("寄件人手机号码不能为空");
        }
        if (params.getOrDefault("ipt_peoplename", "").isEmpty() || params.getOrDefault("ipt_peopletel", "").isEmpty()
                || params.getOrDefault("area_id", "").isEmpty()) {
            throw new StubServer.Failure("请填写收件人信息");
        }
        JSONObject express = null;
        for (Object each : daifa(state).getJSONArray("expresses")) {
            if (((JSONObject) each).getString("id").equals(params.get("ipt_express"))) {
                express = (JSONObject) each;
            }
        }
        if (express == null) {
            throw new StubServer.Failure("请选择快递");
        }
        JSONArray goods = new JSONArray();
        BigDecimal amount = BigDecimal.ZERO;
        int pieces = 0;
        for (String product : products.split("\\|\\|\\|")) {
            JSONObject line = JSON.parseObject(product);
            JSONObject item = new JSONObject(true);
            item.put("goods_id", "");
            item.put("goods_name", line.getString("productname"));
            item.put("goods_image_url", line.getString("goods_images"));
            item.put("goods_price", line.getString("productprice"));
            item.put("goods_num", line.getIntValue("productnum"));
            item.put("goods_spec", (line.getString("productcolor") + " " + line.getString("productspec")).replace("null", "").trim());
            goods.add(item);
            pieces += line.getIntValue("productnum");
            amount = amount.add(number(line.getString("productprice")).multiply(BigDecimal.valueOf(line.getIntValue("productnum"))));
        }
        for (String gift : params.getOrDefault("giftproductids", "").split(",")) {
            String[] idAndNumber = gift.split("\\|\\|");
            JSONObject found = idAndNumber.length < 2 ? null : extra(state, idAndNumber[0]);
            if (found != null) {
                amount = amount.add(number(found.getString("goods_price")).multiply(number(idAndNumber[1])));
            }
        }
        BigDecimal shipping = number(params.get("ipt_expressprice"));
        amount = amount.add(shipping).add(number(daifa(state).getString("service_fee")).multiply(BigDecimal.valueOf(pieces)));
        JSONArray orders = (JSONArray) state.data().computeIfAbsent("orders", k -> new JSONArray());
        JSONObject order = new JSONObject(true);
        order.put("order_id", String.valueOf(orders.size() + 1));
        order.put("order_sn", "DF" + System.currentTimeMillis() + orders.size());
        order.put("pay_sn", "P" + order.getString("order_sn"));
        order.put("buyer_id", memberId);
        order.put("order_state", "10");
        order.put("order_amount", amount.toPlainString());
        order.put("shipping_fee", shipping.toPlainString());
        order.put("shipping_code", "");
        order.put("extend_order_goods", goods);
        JSONObject store = new JSONObject(true);
        store.put("store_id", params.get("store_daifa_id"));
        store.put("store_name", "代发：" + express.getString("title"));
        order.put("store_info", store);
        order.put("reciver_name", params.get("ipt_peoplename"));
        order.put("reciver_phone", params.get("ipt_peopletel"));
        order.put("reciver_address", params.get("area_infp") + " " + params.get("ipt_peopleaddress"));
        order.put("sender_name", params.get("sender_name"));
        order.put("sender_mobile", params.get("sender_mobile"));
        order.put("order_logs", new JSONArray(java.util.Collections.singletonList("提交订单，订单状态：待付款")));
        orders.add(order);
        JSONObject answer = new JSONObject(true);
        answer.put("order_sn", order.getString("order_sn"));
        answer.put("pay_sn", order.getString("pay_sn"));
        return answer;
    }

    private static JSONObject extra(State state, String goodsId) {
        for (String kind : new String[]{"gifts", "packets"}) {
            for (Object each : daifa(state).getJSONArray(kind)) {
                if (goodsId.equals(((JSONObject) each).getString("goods_id"))) {
                    return (JSONObject) each;
                }
            }
        }
        return null;
    }
}
