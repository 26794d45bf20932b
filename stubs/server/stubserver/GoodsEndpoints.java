package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The endpoints for goods lists, filters, goods detail, specs, comments and share images.
 * Data (seed-goods.json): "goods" (one entry a goods, i.e. one spec of a goods common), "goods_specs" (the
 * spec groups of a common), "goods_classes", "goods_filters", "goods_comments" (by common), "goods_vouchers"
 * (by store id). Store names come from the "stores" data; a goods' favourite flag from the user area's "favorites".
 */
final class GoodsEndpoints {

    /** Parameters of /goods/goodslist that are not a filter on a goods field. */
    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList(
            "curpage", "page", "keyword", "orderkey", "order", "minprice", "maxprice", "brandid", "mallchannel"));

    private GoodsEndpoints() {
    }

    static void register(StubServer server) {
        State state = server.state();
        server.node("GET", "/goods/goodslist", params -> {
            List<JSONObject> found = new ArrayList<>();
            Set<String> commons = new HashSet<>();
            for (JSONObject goods : goods(state)) {
                if (commons.add(goods.getString("goods_commonid")) && listed(state, goods, params)) {
                    found.add(goods);
                }
            }
            sort(found, params.get("orderkey"), params.get("order"));
            List<Object> rows = new ArrayList<>();
            for (JSONObject goods : found) {
                rows.add(listItem(server, state, goods));
            }
            return page(rows, params);
        });
        server.node("GET", "/goods/filters", params -> state.data().getJSONArray("goods_filters"));
        server.node("GET", "/goods/goodsclass", params -> {
            JSONArray classes = state.data().getJSONArray("goods_classes");
            String parent = params.get("parent_id");
            for (int i = 0; parent != null && i < classes.size(); i++) {
                if (parent.equals(classes.getJSONObject(i).getString("gc_id"))) {
                    return classes.getJSONObject(i).getJSONArray("subclass");
                }
            }
            return classes;
        });
        server.node("GET", "/goods/goodsdetail/:goods_id", params -> detail(server, state, params));
        server.node("GET", "/goods/switchspecs/:goods_id", params -> detail(server, state, params));
        server.node("GET", "/goods/specimages/:commonid", params -> {
            JSONArray groups = new JSONArray();
            for (JSONObject goods : goods(state)) {
                if (goods.getString("goods_commonid").equals(params.get("commonid"))) {
                    JSONArray images = new JSONArray();
                    JSONArray shareImages = new JSONArray();
                    for (Object url : goods.getJSONArray("goods_images")) {
                        images.add(new JSONObject().fluentPut("imageurl", server.absolute((String) url)));
                        shareImages.add(new JSONObject().fluentPut("imageurl", server.absolute((String) url)));
                    }
                    List<String> names = specNames(state, goods);
                    groups.add(new JSONObject(true).fluentPut("color_name", names.isEmpty() ? goods.getString("goods_name") : names.get(0))
                            .fluentPut("images", images).fluentPut("shareimages", shareImages));
                }
            }
            return groups;
        });
        server.node("GET", "/goods/share/:goods_commonid", params -> {
            for (JSONObject goods : goods(state)) {
                if (goods.getString("goods_commonid").equals(params.get("goods_commonid"))) {
                    goods.put("goods_sharenum", goods.getIntValue("goods_sharenum") + 1);
                }
            }
            return null;
        });
        server.node("GET", "/goods/comments/:goods_id", params -> {
            String common = find(state, params.get("goods_id")).getString("goods_commonid");
            List<Object> rows = new ArrayList<>();
            for (Object comment : state.data().getJSONArray("goods_comments")) {
                if (common.equals(((JSONObject) comment).getString("goods_commonid"))) {
                    rows.add(comment);
                }
            }
            return page(rows, params);
        });
    }

    private static List<JSONObject> goods(State state) {
        return state.data().getJSONArray("goods").toJavaList(JSONObject.class);
    }

    /** The goods with this id; an unknown id is an error answer. */
    static JSONObject find(State state, String goodsId) {
        for (JSONObject goods : goods(state)) {
            if (goods.getString("goods_id").equals(goodsId)) {
                return goods;
            }
        }
        throw new StubServer.Failure("商品不存在");
    }

    private static JSONObject store(State state, String storeId) {
        JSONArray stores = state.data().getJSONArray("stores");
        for (int i = 0; stores != null && i < stores.size(); i++) {
            if (stores.getJSONObject(i).getString("store_id").equals(storeId)) {
                return stores.getJSONObject(i);
            }
        }
        return null;
    }

    /** Whether the member has this in the "favorites" rows (member_id, fav_type, fav_id) of the user area's endpoints. */
    private static boolean favorite(State state, String member, String type, String id) {
        JSONArray favorites = state.data().getJSONArray("favorites");
        for (int i = 0; favorites != null && i < favorites.size(); i++) {
            JSONObject favorite = favorites.getJSONObject(i);
            if (member.equals(favorite.getString("member_id")) && type.equals(favorite.getString("fav_type"))
                    && id.equals(favorite.getString("fav_id"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the goods fits the list's keyword, price range and filters (a filter is a goods field's value). */
    private static boolean listed(State state, JSONObject goods, Map<String, String> params) {
        String keyword = params.get("keyword");
        if (keyword != null && !(goods.getString("goods_name") + " " + goods.getString("goods_subname")).contains(keyword)) {
            return false;
        }
        double price = goods.getDoubleValue("goods_price");
        if (params.containsKey("minprice") && price < Double.parseDouble(params.get("minprice"))
                || params.containsKey("maxprice") && price > Double.parseDouble(params.get("maxprice"))) {
            return false;
        }
        if (params.containsKey("brandid") && !params.get("brandid").equals(goods.getString("brand_id"))) {
            return false;
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!NOT_FILTERS.contains(param.getKey()) && goods.containsKey(param.getKey())
                    && !param.getValue().equals(goods.getString(param.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /** orderkey "1" sales, "0" newest, "3" price (order "1" lowest first, else highest first); none keeps the seed order. */
    private static void sort(List<JSONObject> found, String orderKey, String order) {
        if ("1".equals(orderKey)) {
            found.sort(Comparator.comparing((JSONObject g) -> g.getIntValue("goods_salenum")).reversed());
        } else if ("0".equals(orderKey)) {
            found.sort(Comparator.comparing((JSONObject g) -> g.getString("goods_addtime")).reversed());
        } else if ("3".equals(orderKey)) {
            Comparator<JSONObject> byPrice = Comparator.comparing(g -> g.getDoubleValue("goods_price"));
            found.sort("1".equals(order) ? byPrice : byPrice.reversed());
        }
    }

    /** One page of rows by curpage (from 1) and page (size); hasmore when rows follow it. */
    private static StubServer.Paged page(List<Object> rows, Map<String, String> params) {
        int page = Integer.parseInt(params.getOrDefault("curpage", "1"));
        int size = Integer.parseInt(params.getOrDefault("page", "10"));
        int from = Math.min((page - 1) * size, rows.size());
        int to = Math.min(from + size, rows.size());
        return new StubServer.Paged(new ArrayList<>(rows.subList(from, to)), to < rows.size());
    }

    private static JSONObject listItem(StubServer server, State state, JSONObject goods) {
        JSONObject store = store(state, goods.getString("store_id"));
        JSONObject item = new JSONObject(true);
        for (String key : new String[]{"goods_id", "goods_name", "goods_subname", "goods_price", "tags"}) {
            item.put(key, goods.get(key));
        }
        item.put("goods_image_url", server.absolute(goods.getString("goods_image_url")));
        item.put("otherinfo", "已售" + goods.getIntValue("goods_salenum") + "件");
        item.put("storeinfo", new JSONObject(true).fluentPut("store_id", goods.getString("store_id"))
                .fluentPut("store_name", store == null ? null : store.getString("store_name")));
        return item;
    }

    /** The names of the goods' spec values, in the order of its common's spec groups. */
    private static List<String> specNames(State state, JSONObject goods) {
        List<String> names = new ArrayList<>();
        List<String> chosen = goods.getJSONArray("spec_sel").toJavaList(String.class);
        for (Object group : specGroups(state, goods)) {
            for (Object value : ((JSONObject) group).getJSONArray("spec_values")) {
                if (chosen.contains(((JSONObject) value).getString("spec_valueid"))) {
                    names.add(((JSONObject) value).getString("spec_value"));
                }
            }
        }
        return names;
    }

    private static JSONArray specGroups(State state, JSONObject goods) {
        JSONArray groups = state.data().getJSONObject("goods_specs").getJSONArray(goods.getString("goods_commonid"));
        return groups == null ? new JSONArray() : groups;
    }

    /** The GoodsDetail of the path's goods id: its own price, storage and images, the common's specs with its own checked. */
    private static JSONObject detail(StubServer server, State state, Map<String, String> params) {
        JSONObject goods = find(state, params.get("goods_id"));
        JSONObject user = state.user(params);
        JSONObject detail = new JSONObject(true);
        for (String key : new String[]{"goods_id", "goods_commonid", "goods_name", "goods_subname", "goods_price",
                "goods_marketprice", "goods_weight", "goods_storage", "goods_body", "goods_attributes"}) {
            detail.put(key, goods.get(key));
        }
        detail.put("isCollection", user != null && favorite(state, user.getString("member_id"), "goods", goods.getString("goods_id")) ? 1 : 0);
        JSONArray images = new JSONArray();
        for (Object url : goods.getJSONArray("goods_images")) {
            images.add(server.absolute((String) url));
        }
        detail.put("goods_image", images);
        detail.put("goods_oriimage", images.clone());
        detail.put("goods_otherinfo", Arrays.asList("已售" + goods.getIntValue("goods_salenum") + "件", "库存" + goods.getString("goods_storage")));
        List<String> chosen = goods.getJSONArray("spec_sel").toJavaList(String.class);
        JSONArray groups = new JSONArray();
        for (Object item : specGroups(state, goods)) {
            JSONObject group = new JSONObject(true).fluentPutAll((JSONObject) item);
            JSONArray values = new JSONArray();
            for (Object value : group.getJSONArray("spec_values")) {
                values.add(new JSONObject(true).fluentPutAll((JSONObject) value)
                        .fluentPut("ischecked", chosen.contains(((JSONObject) value).getString("spec_valueid")) ? "1" : "0"));
            }
            groups.add(group.fluentPut("spec_values", values));
        }
        detail.put("goods_specs", groups);
        JSONObject specList = new JSONObject(true);
        JSONArray recommend = new JSONArray();
        for (JSONObject other : goods(state)) {
            if (other.getString("goods_commonid").equals(goods.getString("goods_commonid")) && !groups.isEmpty()) {
                specList.put(String.join("|", other.getJSONArray("spec_sel").toJavaList(String.class)),
                        other.getString("goods_id") + ":" + other.getString("goods_storage"));
            } else if (other.getString("store_id").equals(goods.getString("store_id"))
                    && !other.getString("goods_commonid").equals(goods.getString("goods_commonid"))) {
                recommend.add(new JSONObject(true).fluentPut("goods_id", other.getString("goods_id"))
                        .fluentPut("goods_name", other.getString("goods_name"))
                        .fluentPut("goods_image_url", server.absolute(other.getString("goods_image_url")))
                        .fluentPut("goods_price", other.getString("goods_price"))
                        .fluentPut("href", "apphref://GoodsDetailActivity?param_goodsid=" + other.getString("goods_id")));
            }
        }
        if (!groups.isEmpty()) {
            detail.put("spec_list", specList);
            detail.put("goods_spec_sel", Arrays.asList(String.join(" ", specNames(state, goods))));
        }
        detail.put("store_recommend", recommend);
        JSONObject store = store(state, goods.getString("store_id"));
        detail.put("store_info", new JSONObject(true).fluentPut("store_id", goods.getString("store_id"))
                .fluentPut("store_name", store == null ? null : store.getString("store_name"))
                .fluentPut("store_avatar", store == null ? null : server.absolute(store.getString("store_avatar"))));
        JSONArray vouchers = state.data().getJSONObject("goods_vouchers").getJSONArray(goods.getString("store_id"));
        if (vouchers != null) {
            detail.put("voucher", new JSONObject(true).fluentPut("title", "店铺优惠券").fluentPut("vouchers", vouchers));
        }
        boolean inStock = goods.getIntValue("goods_storage") > 0;
        detail.put("isHaveBuy", new JSONObject(true).fluentPut("isCanBuy", inStock ? 1 : 0)
                .fluentPut("buttonname", inStock ? "立即购买" : "已售罄").fluentPut("reason", inStock ? "" : "库存不足"));
        JSONArray functions = new JSONArray();
        String[][] all = {{"collection", "收藏"}, {"share", "分享"}, {"downloadimg", "下载图片"}, {"copy", "复制"}};
        for (String[] function : all) {
            functions.add(new JSONObject(true).fluentPut("func_name", function[0]).fluentPut("func_title", function[1]));
        }
        detail.put("goods_functions", functions);
        return detail;
    }
}
