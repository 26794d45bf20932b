package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The endpoints for store search, store detail, store contact, store goods categories and special lists
 * (StoreMiners, SpecialMiners), on the state's "stores", "storefilters" and "storebanner" (seed-store.json), the
 * goods helper's "goods" (each with its store_id) and the members' "favorites" (a followed store is of type "store").
 * An unknown store id answers "店铺不存在".
 */
final class StoreEndpoints {

    private StoreEndpoints() {
    }

    static void register(StubServer server) {
        State state = server.state();
        server.node("GET", "/store/filters", params -> state.data().getJSONArray("storefilters"));
        server.node("GET", "/store/storelist", params -> search(server, params));
        server.node("GET", "/store/storedetail/:store_id", params -> detail(server, store(state, params), state.user(params)));
        server.node("GET", "/store/contact/:store_id", params -> contact(server, store(state, params)));
        server.node("GET", "/store/goodsclass/:store_id", params -> store(state, params).getJSONArray("store_class"));
        server.node("GET", "/store/specials/:store_id", params -> {
            JSONArray specials = store(state, params).getJSONArray("store_special");
            String specialId = params.getOrDefault("special_id", "0");
            JSONArray found = new JSONArray();
            for (int i = 0; specials != null && i < specials.size(); i++) {
                if ("0".equals(specialId) || specialId.equals(specials.getJSONObject(i).getString("special_id"))) {
                    found.add(specials.get(i));
                }
            }
            return specials(server, found);
        });
    }

    /** The store of the path's store_id. */
    static JSONObject store(State state, Map<String, String> params) {
        JSONArray stores = state.data().getJSONArray("stores");
        for (int i = 0; stores != null && i < stores.size(); i++) {
            if (stores.getJSONObject(i).getString("store_id").equals(params.get("store_id"))) {
                return stores.getJSONObject(i);
            }
        }
        throw new StubServer.Failure("店铺不存在");
    }

    /**
     * The stores whose name holds the keyword and whose fields equal every filter of "storefilters" that the
     * params name (store_scid is the store's sc_id), sorted ("1" most sales, "2" most followers, else by id), one
     * page of them, each with whether the logged-in member follows it.
     */
    private static StubServer.Paged search(StubServer server, Map<String, String> params) {
        JSONArray stores = server.state().data().getJSONArray("stores");
        JSONArray filters = server.state().data().getJSONArray("storefilters");
        String keyword = params.get("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < stores.size(); i++) {
            JSONObject store = stores.getJSONObject(i);
            boolean match = keyword == null || store.getString("store_name").contains(keyword);
            for (int f = 0; f < filters.size(); f++) {
                String name = filters.getJSONObject(f).getString("value");
                if (!"sort".equals(name) && params.get(name) != null) {
                    String field = "store_scid".equals(name) ? "sc_id" : name;
                    match &= params.get(name).equals(store.getString(field));
                }
            }
            if (match) {
                found.add(store);
            }
        }
        String sort = params.getOrDefault("sort", "0");
        if ("1".equals(sort) || "2".equals(sort)) {
            found.sort(Comparator.comparing((JSONObject store) -> "1".equals(sort) ? store.getIntValue("store_sales")
                    : followers(server.state(), store.getString("store_id"), null)).reversed());
        }
        int page = Integer.parseInt(params.getOrDefault("curpage", "1"));
        int size = Integer.parseInt(params.getOrDefault("page", "10"));
        JSONArray contents = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JSONObject store = found.get(i);
            JSONObject row = new JSONObject(true);
            for (String key : List.of("store_id", "store_name", "store_tel", "store_qq_href", "store_weixin_href",
                    "store_otherinfo", "store_sales")) {
                row.put(key, store.get(key));
            }
            for (String key : List.of("store_avatar", "store_tel_icon", "store_qq_icon", "store_weixin_icon")) {
                row.put("store_avatar".equals(key) ? "store_avatarurl" : key, server.absolute(store.getString(key)));
            }
            JSONArray infos = new JSONArray();
            for (Object info : store.getJSONArray("store_infos")) {
                infos.add(((JSONObject) info).getString("content"));
            }
            row.put("store_infos", infos);
            row.put("store_collect", String.valueOf(followers(server.state(), store.getString("store_id"), null)));
            row.put("iscollection", followers(server.state(), store.getString("store_id"), server.state().user(params)) > 0);
            contents.add(row);
        }
        JSONObject model = new JSONObject(true);
        model.put("banner", page == 1 ? banners(server, server.state().data().getJSONArray("storebanner")) : new JSONArray());
        model.put("contents", contents);
        int pages = (found.size() + size - 1) / size;
        return new StubServer.Paged(model, page < pages, pages);
    }

    /** StoreDetailModel: the store's info, banners, activities, categories, specials, and its goods as a block. */
    private static JSONObject detail(StubServer server, JSONObject store, JSONObject user) {
        JSONObject info = new JSONObject(true);
        for (String key : List.of("store_id", "store_name", "store_tel", "store_qq_href", "store_weixin_href",
                "store_otherinfo", "store_tags")) {
            info.put(key, store.get(key));
        }
        for (String key : List.of("store_avatar", "store_tel_icon", "store_qq_icon", "store_weixin_icon")) {
            info.put(key, server.absolute(store.getString(key)));
        }
        JSONArray infos = new JSONArray();
        for (Object tag : store.getJSONArray("store_infos")) {
            JSONObject row = new JSONObject(true);
            row.put("icon", server.absolute(((JSONObject) tag).getString("icon")));
            row.put("content", ((JSONObject) tag).getString("content"));
            infos.add(row);
        }
        info.put("store_infos", infos);
        info.put("iscollection", followers(server.state(), store.getString("store_id"), user) > 0 ? 1 : 0);
        info.put("collections", followers(server.state(), store.getString("store_id"), null));
        JSONObject model = new JSONObject(true);
        model.put("bannerheight", store.getString("bannerheight"));
        model.put("storeinfo", info);
        model.put("banner", banners(server, store.getJSONArray("banner")));
        model.put("store_activitys", store.getJSONArray("store_activitys"));
        model.put("store_class", store.getJSONArray("store_class"));
        model.put("store_special", specials(server, store.getJSONArray("store_special")));
        JSONArray items = new JSONArray();
        JSONArray goods = server.state().data().getJSONArray("goods");
        for (int i = 0; goods != null && i < goods.size(); i++) {
            JSONObject one = goods.getJSONObject(i);
            if (store.getString("store_id").equals(one.getString("store_id"))) {
                JSONObject item = new JSONObject(true);
                item.put("goods_image_url", server.absolute(one.getString("goods_image_url")));
                item.put("goods_name", one.getString("goods_name"));
                item.put("goods_price", one.getString("goods_price"));
                item.put("goods_otherinfo", one.getString("otherinfo"));
                item.put("href", "apphref://GoodsDetailActivity?param_goodsid=" + one.getString("goods_id"));
                items.add(item);
            }
        }
        JSONObject block = new JSONObject(true);
        block.put("title", "本店商品");
        block.put("items", items);
        JSONArray goodslist = new JSONArray();
        if (!items.isEmpty()) {
            goodslist.add(block);
        }
        model.put("goodslist", goodslist);
        return model;
    }

    /**
     * How many members follow the store (the "favorites" of type store), or with a user, whether that one does (1 or 0).
     * The favourites are rows with a member_id, or lists by member id.
     */
    private static int followers(State state, String storeId, JSONObject user) {
        Object all = state.data().get("favorites");
        JSONArray rows = new JSONArray();
        if (all instanceof JSONArray) {
            rows.addAll((JSONArray) all);
        } else if (all instanceof JSONObject) {
            for (Map.Entry<String, Object> member : ((JSONObject) all).entrySet()) {
                for (Object each : (JSONArray) member.getValue()) {
                    rows.add(((JSONObject) ((JSONObject) each).clone()).fluentPut("member_id", member.getKey()));
                }
            }
        }
        int count = 0;
        for (Object each : rows) {
            JSONObject favorite = (JSONObject) each;
            if ("store".equals(favorite.getString("fav_type")) && storeId.equals(favorite.getString("fav_id"))
                    && (user == null || user.getString("member_id").equals(favorite.getString("member_id")))) {
                count++;
            }
        }
        return count;
    }

    /** StoreContactModel. */
    private static JSONObject contact(StubServer server, JSONObject store) {
        JSONObject model = new JSONObject(true);
        model.put("store_id", store.getString("store_id"));
        model.put("store_avatarurl", server.absolute(store.getString("store_avatar")));
        model.put("store_name", store.getString("store_name"));
        model.put("store_wx", server.absolute(store.getString("store_wx")));
        model.put("store_wx_msg", store.getString("store_wx_msg"));
        JSONArray infos = new JSONArray();
        for (Object tag : store.getJSONArray("store_infos")) {
            infos.add(((JSONObject) tag).getString("content"));
        }
        model.put("store_contentinfos", infos);
        JSONArray contacts = new JSONArray();
        for (Object one : store.getJSONArray("store_contacts")) {
            JSONObject row = new JSONObject(true);
            row.putAll((JSONObject) one);
            row.put("icon", server.absolute(row.getString("icon")));
            contacts.add(row);
        }
        model.put("store_contacts", contacts);
        return model;
    }

    /** Copies of the specials (TemplateModel) with their item images on this server. */
    private static JSONArray specials(StubServer server, JSONArray specials) {
        JSONArray rows = new JSONArray();
        for (int i = 0; specials != null && i < specials.size(); i++) {
            JSONObject row = (JSONObject) specials.getJSONObject(i).clone();
            JSONArray items = new JSONArray();
            for (Object item : row.getJSONArray("specialitems")) {
                JSONObject copy = (JSONObject) ((JSONObject) item).clone();
                copy.put("imageurl", server.absolute(copy.getString("imageurl")));
                items.add(copy);
            }
            row.put("specialitems", items);
            rows.add(row);
        }
        return rows;
    }

    private static JSONArray banners(StubServer server, JSONArray banners) {
        JSONArray rows = new JSONArray();
        for (int i = 0; banners != null && i < banners.size(); i++) {
            JSONObject row = new JSONObject(true);
            row.put("imgUrl", server.absolute(banners.getJSONObject(i).getString("imgUrl")));
            row.put("href", banners.getJSONObject(i).getString("href"));
            rows.add(row);
        }
        return rows;
    }
}
