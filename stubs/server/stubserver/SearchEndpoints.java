package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The endpoints for hot keywords (the state's "hotkeywords"), the member's consultations ("consults", newest
 * first) and the member's own comments (the goods comments of "goods_comments" whose member_id is the
 * logged-in member's, with their goods' name, picture and price).
 */
final class SearchEndpoints {

    private SearchEndpoints() {
    }

    static void register(StubServer server) {
        State state = server.state();
        server.node("GET", "/fragment/hotkeywords", params -> state.data().getJSONObject("hotkeywords"));
        server.node("GET", "/member/mallconsult", params -> {
            String memberId = member(state, params);
            JSONArray mine = new JSONArray();
            for (Object consult : state.data().getJSONArray("consults")) {
                if (memberId.equals(((JSONObject) consult).getString("member_id"))) {
                    mine.add(consult);
                }
            }
            return page(mine, params);
        });
        server.node("POST", "/member/mallconsult/add", params -> {
            JSONObject user = state.user(params);
            String content = params.getOrDefault("content", "").trim();
            if (user == null) {
                throw new StubServer.Failure("请登录");
            } else if (content.isEmpty()) {
                throw new StubServer.Failure("咨询内容不能为空");
            }
            JSONObject consult = new JSONObject(true);
            consult.put("member_id", user.getString("member_id"));
            consult.put("member_name", user.getString("member_name"));
            consult.put("mc_content", content);
            consult.put("mc_addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            consult.put("is_reply", "0");
            consult.put("mc_reply", "");
            state.data().getJSONArray("consults").add(0, consult);
            return null;
        });
        server.node("GET", "/member/comments", params -> {
            String memberId = member(state, params);
            JSONArray mine = new JSONArray();
            for (Object each : state.data().getJSONArray("goods_comments")) {
                JSONObject comment = (JSONObject) each;
                if (memberId.equals(comment.getString("member_id"))) {
                    mine.add(withGoods(server, comment));
                }
            }
            return page(mine, params);
        });
    }

    /** One page of the rows ("curpage" from 1, "page" rows a page). */
    private static StubServer.Paged page(JSONArray rows, Map<String, String> params) {
        int size = Integer.parseInt(params.getOrDefault("page", "10"));
        int from = Math.min(rows.size(), (Integer.parseInt(params.getOrDefault("curpage", "1")) - 1) * size);
        return new StubServer.Paged(new JSONArray(rows.subList(from, Math.min(rows.size(), from + size))),
                from + size < rows.size(), (rows.size() + size - 1) / size);
    }

    private static String member(State state, Map<String, String> params) {
        JSONObject user = state.user(params);
        if (user == null) {
            throw new StubServer.Failure("请登录");
        }
        return user.getString("member_id");
    }

    /** A copy of the comment with its goods (the first of its goods_commonid) and store names filled in. */
    private static JSONObject withGoods(StubServer server, JSONObject comment) {
        JSONObject row = new JSONObject(true);
        row.putAll(comment);
        JSONArray images = new JSONArray();
        for (Object image : comment.getJSONArray("geval_image")) {
            images.add(server.absolute((String) image));
        }
        row.put("geval_image", images);
        for (Object each : server.state().data().getJSONArray("goods")) {
            JSONObject goods = (JSONObject) each;
            if (goods.getString("goods_commonid").equals(comment.getString("goods_commonid"))) {
                row.put("geval_goodsname", goods.getString("goods_name"));
                row.put("geval_goodsimage", server.absolute(goods.getString("goods_image_url")));
                row.put("geval_goodsprice", goods.getString("goods_price"));
                JSONArray stores = server.state().data().getJSONArray("stores");
                for (int i = 0; stores != null && i < stores.size(); i++) {
                    if (stores.getJSONObject(i).getString("store_id").equals(goods.getString("store_id"))) {
                        row.put("geval_storename", stores.getJSONObject(i).getString("store_name"));
                    }
                }
                break;
            }
        }
        return row;
    }
}
