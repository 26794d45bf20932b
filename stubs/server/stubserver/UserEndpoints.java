package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The endpoints for login, registration, SMS codes, the account and profile, the user centre and the user lists,
 * on the seed's "users" and the member's rows (each with its member_id) in "addresses", "coupons", "packets",
 * "favorites" (fav_type "goods" or "store", fav_id; also read by the goods, store and home endpoints) and
 * "browses"; "captchas" holds the last SMS code sent per "type/phone" (no SMS leaves the stub). The goods and
 * stores that favourites and browses name are read from "goods" and "stores". A goods detail fetched by a
 * logged-in member is recorded as a browse of today.
 */
final class UserEndpoints {

    private static final Random RANDOM = new Random();

    private UserEndpoints() {
    }

    static void register(StubServer server) {
        State state = server.state();
        server.node("GET", "/sms/getcaptcha/:type/:phone", params -> {
            String phone = params.get("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new StubServer.Failure("手机号码格式不正确");
            }
            boolean known = byPhone(state, phone) != null;
            if ("register".equals(params.get("type")) && known) {
                throw new StubServer.Failure("该手机号已注册");
            } else if ("forgetpwd".equals(params.get("type")) && !known) {
                throw new StubServer.Failure("该手机号未注册");
            }
            section(state, "captchas", JSONObject.class).put(params.get("type") + "/" + phone,
                    String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        server.node("POST", "/login/signin", params -> {
            JSONObject user = byAccount(state, params.get("userinfo"));
            if (user == null || !user.getString("password").equals(params.get("password"))) {
                throw new StubServer.Failure("账号或密码错误");
            }
            return member(server, user);
        });
        server.node("POST", "/login/register", params -> {
            String mobile = params.get("mobile");
            checkCode(state, "register", mobile, params.get("code"));
            if (byPhone(state, mobile) != null) {
                throw new StubServer.Failure("该手机号已注册");
            } else if (params.get("password") == null || params.get("password").length() < 6) {
                throw new StubServer.Failure("密码长度为6-20位");
            }
            newMember(state, mobile, params.get("password"));
            return null;
        });
        server.node("POST", "/login/forgotpassword", params -> {
            String phone = params.get("username");
            checkCode(state, "forgetpwd", phone, params.get("code"));
            JSONObject user = byPhone(state, phone);
            if (user == null) {
                throw new StubServer.Failure("该手机号未注册");
            }
            user.put("password", params.get("newpassword"));
            return null;
        });
        server.node("POST", "/login/fastlogin", params -> {
            for (Object each : state.data().getJSONArray("users")) {
                if (params.get("userid") != null && params.get("userid").equals(((JSONObject) each).getString("openid"))) {
                    return member(server, (JSONObject) each);
                }
            }
            StubServer.Failure unbound = new StubServer.Failure("请先绑定手机");
            JSONObject datas = new JSONObject();
            datas.put("openid", params.get("userid"));
            unbound.datas = datas;
            throw unbound;
        });
        server.node("POST", "/login/bindphone", params -> {
            String mobile = params.get("mobile");
            checkCode(state, "bindphone", mobile, params.get("code"));
            JSONObject user = params.get("key") != null ? state.user(params) : byPhone(state, mobile);
            if (user == null && params.get("openid") != null && !params.get("openid").isEmpty()) {
                // a third-party account with a new phone: its member is made here
                user = newMember(state, mobile, null);
            } else if (user == null) {
                throw new StubServer.Failure("该手机号未注册");
            }
            user.put("member_mobile", mobile);
            user.put("member_mobile_bind", 1);
            if (params.get("openid") != null && !params.get("openid").isEmpty()) {
                user.put("openid", params.get("openid"));
            }
            return member(server, user);
        });
        server.node("GET", "/member/memberinfo", params -> member(server, login(state, params)));
        server.node("GET", "/member/account/safetycheck", params -> {
            // the checked code stays: the phone change that follows sends it again
            checkCode(state, "safetycheck", login(state, params).getString("member_mobile"), params.get("code"), false);
            return null;
        });
        server.node("POST", "/member/account/updatephone", params -> {
            JSONObject user = login(state, params);
            checkCode(state, "safetycheck", user.getString("member_mobile"), params.get("checkCode"));
            checkCode(state, "bindphone", params.get("newPhone"), params.get("newCode"));
            user.put("member_mobile", params.get("newPhone"));
            return null;
        });
        server.node("POST", "/member/account/updatepaypassword", params -> {
            JSONObject user = login(state, params);
            checkCode(state, "forgetppw", user.getString("member_mobile"), params.get("code"));
            user.put("paypassword", params.get("newPayPassword"));
            return null;
        });
        server.node("POST", "/member/account/edit", params -> {
            JSONObject user = login(state, params);
            for (String field : new String[]{"member_sex", "member_avatar", "member_truename", "member_qq", "member_ww"}) {
                if (params.containsKey(field)) {
                    // the avatar is the name of a kept upload, stored as its path
                    user.put(field, "member_avatar".equals(field) ? "/upload/" + params.get(field) : params.get(field));
                }
            }
            return null;
        });
        server.node("GET", "/member/account/settingmenus", params -> {
            login(state, params);
            return state.data().getJSONArray("accountsettings");
        });
        server.node("GET", "/member/usercentermenu", params -> state.data().getJSONObject("usercenter"));
        server.node("GET", "/news/typelist", params -> {
            login(state, params);
            return state.data().getJSONArray("messagetypes");
        });
        registerAddresses(server, state);
        registerLists(server, state);
    }

    private static void registerAddresses(StubServer server, State state) {
        server.php("member_buy", "area_list", params -> state.data().getJSONObject("areas"));
        server.node("GET", "/address/list", params -> page(own(state, "addresses", login(state, params)), params));
        server.node("GET", "/address/:address_id", params -> address(state, params));
        server.node("POST", "/address/delete/:address_id", params -> {
            section(state, "addresses", JSONArray.class).remove(address(state, params));
            return null;
        });
        server.node("POST", "/address/edit", params -> {
            JSONObject user = login(state, params);
            for (String field : new String[]{"true_name", "mob_phone", "area_info", "address"}) {
                if (params.containsKey(field) && params.get(field).trim().isEmpty()) {
                    throw new StubServer.Failure(field + " 不能为空");
                }
            }
            JSONObject address;
            if (params.get("address_id") != null && !params.get("address_id").isEmpty()) {
                address = address(state, params);
            } else {
                address = new JSONObject(true);
                address.put("address_id", String.valueOf(nextId(state, "addresses", "address_id")));
                address.put("member_id", user.getString("member_id"));
                address.put("is_default", "0");
                section(state, "addresses", JSONArray.class).add(address);
            }
            for (String field : new String[]{"true_name", "mob_phone", "city_id", "area_id", "area_info", "address", "is_default"}) {
                if (params.containsKey(field)) {
                    address.put(field, params.get(field));
                }
            }
            if ("1".equals(address.getString("is_default"))) {
                for (JSONObject other : own(state, "addresses", user)) {
                    if (other != address) {
                        other.put("is_default", "0");
                    }
                }
            }
            return null;
        });
    }

    private static void registerLists(StubServer server, State state) {
        server.node("GET", "/voucher/list", params -> page(
                ownInState(state, "coupons", login(state, params), "voucher_state", params.get("state")), params));
        server.node("GET", "/member/redpacket/list", params -> page(
                ownInState(state, "packets", login(state, params), "rpacket_state", params.get("state")), params));
        server.node("GET", "/favorites/:fav_type", params -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject favorite : ownInState(state, "favorites", login(state, params), "fav_type", params.get("fav_type"))) {
                rows.add(0, favoriteRow(server, state, favorite));
            }
            return page(rows, params);
        });
        server.node("POST", "/favorites/add/:favtype/:favid", params -> {
            JSONObject user = login(state, params);
            if (favorite(state, user, params.get("favtype"), params.get("favid")) == null) {
                JSONObject favorite = new JSONObject(true);
                favorite.put("member_id", user.getString("member_id"));
                favorite.put("fav_type", params.get("favtype"));
                favorite.put("fav_id", params.get("favid"));
                favorite.put("fav_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                section(state, "favorites", JSONArray.class).add(favorite);
            }
            return null;
        });
        server.node("POST", "/favorites/delete/:favid", params -> {
            JSONObject favorite = favorite(state, login(state, params), params.get("favtype"), params.get("favid"));
            if (favorite == null) {
                throw new StubServer.Failure("收藏不存在");
            }
            section(state, "favorites", JSONArray.class).remove(favorite);
            return null;
        });
        server.node("GET", "/member/browse", params -> {
            JSONArray days = new JSONArray();
            List<JSONObject> browses = own(state, "browses", login(state, params));
            for (int i = browses.size() - 1; i >= 0; i--) {
                JSONObject browse = browses.get(i);
                JSONObject day = days.isEmpty() ? null : days.getJSONObject(days.size() - 1);
                if (day == null || !day.getString("date").equals(browse.getString("date"))) {
                    day = new JSONObject(true);
                    day.put("date", browse.getString("date"));
                    day.put("list", new JSONArray());
                    days.add(day);
                }
                JSONObject goods = find(state, "goods", "goods_id", browse.getString("goods_id"));
                JSONObject row = new JSONObject(true);
                row.put("goods_image", goods == null ? "" : server.absolute(goods.getString("goods_image_url")));
                row.put("goods_price", goods == null ? "" : goods.getString("goods_price"));
                row.put("href", "apphref://GoodsDetailActivity?param_goodsid=" + browse.getString("goods_id"));
                day.getJSONArray("list").add(row);
            }
            return page(days, params);
        });
        StubServer.Handler detail = server.node("GET", "/goods/goodsdetail/:goods_id");
        if (detail != null) {
            server.node("GET", "/goods/goodsdetail/:goods_id", params -> {
                Object answer = detail.handle(params);
                JSONObject user = state.user(params);
                if (user != null) {
                    JSONObject browse = new JSONObject(true);
                    browse.put("member_id", user.getString("member_id"));
                    browse.put("goods_id", params.get("goods_id"));
                    browse.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    section(state, "browses", JSONArray.class).add(browse);
                }
                return answer;
            });
        }
    }

    /** One page (curpage, page rows) of the rows; page_total is the count of all rows (the red packet header shows it). */
    private static StubServer.Paged page(List<?> rows, Map<String, String> params) {
        int size = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 10;
        int from = Math.min(rows.size(), Math.max(0, Integer.parseInt(params.getOrDefault("curpage", "1")) - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return new StubServer.Paged(new JSONArray(new ArrayList<Object>(rows.subList(from, to))), to < rows.size(), rows.size());
    }

    /** A favourite as the list shows it: name, image and price of its goods, or name and image of its store. */
    private static JSONObject favoriteRow(StubServer server, State state, JSONObject favorite) {
        boolean goods = "goods".equals(favorite.getString("fav_type"));
        String id = favorite.getString("fav_id");
        JSONObject item = goods ? find(state, "goods", "goods_id", id) : find(state, "stores", "store_id", id);
        JSONObject row = new JSONObject(true);
        row.put("fav_id", id);
        row.put("fav_time", favorite.getString("fav_time"));
        row.put("fav_name", item == null ? "" : item.getString(goods ? "goods_name" : "store_name"));
        row.put("fav_subname", item == null ? "" : item.getString(goods ? "goods_subname" : "store_otherinfo"));
        row.put("fav_image", item == null ? "" : server.absolute(item.getString(goods ? "goods_image_url" : "store_avatar")));
        row.put("goods_price", goods && item != null ? item.getString("goods_price") : "");
        row.put("href", goods ? "apphref://GoodsDetailActivity?param_goodsid=" + id : "apphref://StoreDetailActivity?param_storeid=" + id);
        return row;
    }

    private static JSONObject newMember(State state, String mobile, String password) {
        JSONArray users = state.data().getJSONArray("users");
        JSONObject user = new JSONObject(true);
        user.put("member_id", String.valueOf(users.size() + 1));
        user.put("member_name", mobile);
        user.put("password", password);
        user.put("key", "k-" + UUID.randomUUID());
        user.put("member_mobile", mobile);
        user.put("member_mobile_bind", 1);
        users.add(user);
        return user;
    }

    /** The member's own answer: the seed user without its passwords. */
    private static JSONObject member(StubServer server, JSONObject user) {
        JSONObject member = new JSONObject(true);
        member.putAll(user);
        member.put("member_avatar", server.absolute(user.getString("member_avatar")));
        member.remove("password");
        member.remove("paypassword");
        return member;
    }

    /** The logged-in member (the request's key), else the failure "请登录". */
    private static JSONObject login(State state, Map<String, String> params) {
        JSONObject user = state.user(params);
        if (user == null) {
            throw new StubServer.Failure("请登录");
        }
        return user;
    }

    /** The last code sent for this type and phone must be the one given; a code is used once. */
    private static void checkCode(State state, String type, String phone, String code) {
        checkCode(state, type, phone, code, true);
    }

    private static void checkCode(State state, String type, String phone, String code, boolean use) {
        Object sent = section(state, "captchas", JSONObject.class).get(type + "/" + phone);
        if (code == null || code.isEmpty()) {
            throw new StubServer.Failure("请输入验证码");
        } else if (!code.equals(sent)) {
            throw new StubServer.Failure("验证码错误");
        }
        if (use) {
            section(state, "captchas", JSONObject.class).remove(type + "/" + phone);
        }
    }

    private static JSONObject byAccount(State state, String account) {
        JSONObject user = find(state, "users", "member_name", account);
        return user != null ? user : byPhone(state, account);
    }

    private static JSONObject byPhone(State state, String phone) {
        return find(state, "users", "member_mobile", phone);
    }

    private static JSONObject address(State state, Map<String, String> params) {
        JSONObject address = find(state, "addresses", "address_id", params.get("address_id"));
        if (address == null || !address.getString("member_id").equals(login(state, params).getString("member_id"))) {
            throw new StubServer.Failure("地址不存在");
        }
        return address;
    }


    private static JSONObject favorite(State state, JSONObject user, String type, String id) {
        for (JSONObject favorite : ownInState(state, "favorites", user, "fav_type", type)) {
            if (favorite.getString("fav_id").equals(id)) {
                return favorite;
            }
        }
        return null;
    }

    /** The first row of a section whose field has this value, or null. */
    private static JSONObject find(State state, String section, String field, String value) {
        Object rows = state.data().get(section);
        Iterable<?> all = rows instanceof JSONArray ? (JSONArray) rows
                : rows instanceof JSONObject ? ((JSONObject) rows).values() : new JSONArray();
        for (Object row : all) {
            if (row instanceof JSONObject && value != null && value.equals(((JSONObject) row).getString(field))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** The rows of a section that belong to the member, in the section's order. */
    private static List<JSONObject> own(State state, String section, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : section(state, section, JSONArray.class)) {
            if (user.getString("member_id").equals(((JSONObject) row).getString("member_id"))) {
                rows.add((JSONObject) row);
            }
        }
        return rows;
    }

    private static List<JSONObject> ownInState(State state, String section, JSONObject user, String field, String value) {
        List<JSONObject> rows = own(state, section, user);
        rows.removeIf(row -> !String.valueOf(value).equals(row.getString(field)));
        return rows;
    }

    private static int nextId(State state, String section, String field) {
        int max = 0;
        for (Object row : section(state, section, JSONArray.class)) {
            max = Math.max(max, Integer.parseInt(((JSONObject) row).getString(field)));
        }
        return max + 1;
    }

    private static <T> T section(State state, String name, Class<T> type) {
        Object section = state.data().get(name);
        if (section == null) {
            section = type == JSONArray.class ? new JSONArray() : new JSONObject(true);
            state.data().put(name, section);
        }
        return type.cast(section);
    }
}
