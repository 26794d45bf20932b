package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.Map;

/**
 * The endpoints for the mall home (HomeMiners): the discover page from the seed's "home" section with
 * the ranking and the liked goods taken from the goods, the follow page (every store as a hot store,
 * then the logged-in user's followed stores with their goods), and the red packet ad.
 */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(StubServer server) {
        State state = server.state();
        server.node("GET", "/index/default", params -> {
            JSONObject discover = copy(home(state).getJSONObject("discover"));
            for (Object ranking : discover.getJSONObject("ranking").getJSONArray("list")) {
                ((JSONObject) ranking).put("item_list", goodsRows(server, rows(state, "goods"), 6));
            }
            return absolute(server, discover);
        });
        server.node("GET", "/index/likegoods", params -> {
            JSONObject likes = copy(home(state).getJSONObject("likegoods"));
            StubServer.Paged page = page(goodsRows(server, rows(state, "goods"), Integer.MAX_VALUE), params);
            likes.put("item_list", page.datas);
            return new StubServer.Paged(likes, page.hasmore == 1, page.pageTotal);
        });
        server.node("GET", "/index/attention", params -> {
            JSONObject user = state.user(params);
            JSONArray hots = new JSONArray();
            JSONArray followed = new JSONArray();
            for (Object each : rows(state, "stores")) {
                JSONObject store = storeRow(server, state, (JSONObject) each, user);
                hots.add(store);
                if ("1".equals(store.getString("iscollection"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("storeinfo", copy(store));
                    row.put("goodslist", goodsRows(server, storeGoods(state, store.getString("store_id")), 6));
                    followed.add(row);
                }
            }
            StubServer.Paged page = page(followed, params);
            JSONObject model = new JSONObject(true);
            model.put("hots", hots);
            model.put("storelist", page.datas);
            return new StubServer.Paged(model, page.hasmore == 1, page.pageTotal);
        });
        server.node("GET", "/fragment/appad", params -> absolute(server, copy(home(state).getJSONObject("redpacket"))));
    }

    /** One page of the rows: "curpage" from 1, "page" rows a page (10 if not given). */
    private static StubServer.Paged page(JSONArray all, Map<String, String> params) {
        int curpage = Math.max(1, Integer.parseInt(params.getOrDefault("curpage", "1")));
        int size = Math.max(1, Integer.parseInt(params.getOrDefault("page", "10")));
        int from = Math.min(all.size(), (curpage - 1) * size);
        int to = Math.min(all.size(), from + size);
        return new StubServer.Paged(new JSONArray(all.subList(from, to)), to < all.size(), (all.size() + size - 1) / size);
    }

    /** The home's goods rows (LikeGoodsModel.Goods, Ranking.Goods, StoreGoods) of at most max goods. */
    private static JSONArray goodsRows(StubServer server, JSONArray goods, int max) {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < goods.size() && i < max; i++) {
            JSONObject each = goods.getJSONObject(i);
            JSONObject row = new JSONObject(true);
            row.put("goods_id", each.getString("goods_id"));
            row.put("goods_name", each.getString("goods_name"));
            row.put("goods_price", each.getString("goods_price"));
            row.put("goods_image_url", server.absolute(each.getString("goods_image_url")));
            row.put("subtitle", each.getString("goods_subname"));
            // the subtitle's tag: white text on red (hex without '#', as the view reads it)
            row.put("subtitle_fontcolor", "FFFFFF");
            row.put("subtitle_background", "E4393C");
            row.put("href", "apphref://GoodsDetailActivity?param_goodsid=" + each.getString("goods_id"));
            rows.add(row);
        }
        return rows;
    }

    /** The goods of this store. */
    private static JSONArray storeGoods(State state, String storeId) {
        JSONArray goods = new JSONArray();
        for (Object each : rows(state, "goods")) {
            if (storeId.equals(((JSONObject) each).getString("store_id"))) {
                goods.add(each);
            }
        }
        return goods;
    }

    /**
     * A store as the follow page shows it (StoreFollow): its followers counted in the user area's
     * "favorites" rows (member_id, fav_type, fav_id), "iscollection" "1" when the logged-in user follows it.
     */
    private static JSONObject storeRow(StubServer server, State state, JSONObject store, JSONObject user) {
        String storeId = store.getString("store_id");
        int followers = 0;
        boolean followed = false;
        for (Object each : rows(state, "favorites")) {
            JSONObject favorite = (JSONObject) each;
            if ("store".equals(favorite.getString("fav_type")) && storeId.equals(favorite.getString("fav_id"))) {
                followers++;
                followed |= user != null && user.getString("member_id").equals(favorite.getString("member_id"));
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("store_id", storeId);
        row.put("store_name", store.getString("store_name"));
        row.put("subtitle", followers + "人关注");
        row.put("store_avatarurl", server.absolute(store.getString("store_avatar")));
        row.put("iscollection", followed ? "1" : "0");
        row.put("href", "apphref://StoreDetailActivity?param_storeid=" + storeId);
        return row;
    }

    private static JSONObject home(State state) {
        return state.data().getJSONObject("home");
    }

    /** A shared list of the state ("goods", "stores", "favorites"), empty when there is none. */
    private static JSONArray rows(State state, String name) {
        JSONArray rows = state.data().getJSONArray(name);
        return rows == null ? new JSONArray() : rows;
    }

    /** Makes every seed image path ("/img/...") in the object absolute on this server. */
    private static JSONObject absolute(StubServer server, JSONObject object) {
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                entry.setValue(server.absolute((String) value));
            } else if (value instanceof JSONObject) {
                absolute(server, (JSONObject) value);
            } else if (value instanceof JSONArray) {
                for (Object item : (JSONArray) value) {
                    if (item instanceof JSONObject) {
                        absolute(server, (JSONObject) item);
                    }
                }
            }
        }
        return object;
    }

    private static JSONObject copy(JSONObject object) {
        return JSON.parseObject(object.toJSONString(), Feature.OrderedField);
    }
}
