package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The endpoints for bills, recharge records, withdrawals and order pay, on the seed-pay.json data keyed by
 * the user's member_id: "accounts" (balance, frozen amount, member card balance, the MD5 of the pay
 * password, the last withdrawal), "bills" and "recharges" (records per account type), "billtypes", "banks"
 * (name and card-number prefix) and "cashsetting" (the two hrefs). A password pay takes the orders' amount
 * from the balance (or card) and marks the orders of the pay_sn paid; Alipay and WeChat get their pay
 * info only (kept in "payments", never paid).
 */
final class PayEndpoints {

    /** The order_state of a paid order (an unpaid one has "10"). */
    static final String PAID = "20";

    private PayEndpoints() {
    }

    static void register(StubServer server) {
        State state = server.state();
        server.node("GET", "/member/log/:type", params -> {
            JSONObject account = account(state, params);
            String type = params.get("type");
            JSONArray types = new JSONArray();
            for (Object item : state.data().getJSONArray("billtypes")) {
                JSONObject chip = (JSONObject) ((JSONObject) item).clone();
                chip.put("ischecked", chip.getString("value").equals(type));
                types.add(chip);
            }
            JSONArray rows = new JSONArray();
            for (Object bill : records(state, "bills", account)) {
                if (type.equals(((JSONObject) bill).getString("type"))) {
                    rows.add(bill);
                }
            }
            JSONObject model = new JSONObject(true);
            model.put("type", types);
            model.put("list", page(rows, params));
            return model;
        });
        server.node("GET", "/member/account/recharge", params -> {
            JSONObject account = account(state, params);
            String type = params.get("type");
            JSONArray rows = new JSONArray();
            for (Object record : records(state, "recharges", account)) {
                if (type.equals(((JSONObject) record).getString("type"))) {
                    rows.add(record);
                }
            }
            JSONObject model = new JSONObject(true);
            model.put("total", money(account.getBigDecimal(type)));
            model.put("details", page(rows, params));
            return model;
        });
        server.node("GET", "/cash/common/information", params -> cashInfo(state, params));
        server.node("GET", "/cash/checkcard", params -> {
            JSONObject bank = bankOf(state, params.get("bankNo"));
            if (bank == null) {
                throw new StubServer.Failure("无法识别的银行卡号");
            }
            JSONObject cashBank = new JSONObject(true);
            cashBank.put("bankName", bank.getString("bankName"));
            return cashBank;
        });
        server.node("POST", "/cash/withdrawcash", params -> {
            JSONObject account = account(state, params);
            BigDecimal amount = new BigDecimal(params.get("amount"));
            String bankName = params.get("backName");
            String bankNo = params.get("bankNo");
            if (!codeOk(state, state.user(params).getString("member_mobile"), "cash", params.get("code"))) {
                throw new StubServer.Failure("验证码错误");
            } else if (!payPassword(state, params).equals(params.get("payPassword"))) {
                throw new StubServer.Failure("支付密码错误");
            } else if (amount.signum() <= 0 || amount.compareTo(account.getBigDecimal("predeposit")) > 0) {
                throw new StubServer.Failure("提现金额超出可用余额");
            } else if (!"支付宝".equals(bankName) && (bankOf(state, bankNo) == null
                    || !bankName.startsWith(bankOf(state, bankNo).getString("bankName")))) {
                throw new StubServer.Failure("银行卡号与所选银行不符");
            }
            account.put("predeposit", account.getBigDecimal("predeposit").subtract(amount));
            account.put("freeze", account.getBigDecimal("freeze").add(amount));
            String sn = "W" + System.currentTimeMillis();
            JSONObject history = new JSONObject(true);
            history.put("pdc_sn", sn);
            history.put("pdc_member_id", Integer.parseInt(state.user(params).getString("member_id")));
            history.put("pdc_member_name", state.user(params).getString("member_name"));
            history.put("pdc_amount", money(amount));
            history.put("pdc_bank_name", bankName);
            history.put("pdc_bank_no", bankNo);
            history.put("pdc_bank_user", params.get("bankUser"));
            history.put("pdc_add_time", (int) (System.currentTimeMillis() / 1000));
            history.put("pdc_payment_state", "0");
            account.put("lastWithdrawCash", history);
            JSONObject record = new JSONObject(true);
            record.put("type", "predeposit");
            record.put("pdr_sn", sn);
            record.put("pdr_amount", "-" + money(amount));
            record.put("pdr_payment_name", "提现到" + bankName);
            record.put("pdr_add_time", now());
            record.put("pdr_payment_state", "处理中");
            records(state, "recharges", account).add(0, record);
            addBill(state, account, "predeposit", "-" + money(amount), "提现", bankName + " " + bankNo);
            return cashInfo(state, params);
        });
        server.node("POST", "/payment/passwordpay/:pay_sn", params -> {
            JSONObject account = account(state, params);
            List<JSONObject> orders = unpaidOrders(state, params);
            String type = params.get("paytype");
            if (!"predeposit".equals(type) && !"card".equals(type)) {
                throw new StubServer.Failure("不支持的支付方式");
            } else if (params.get("password") == null || !payPassword(state, params).equals(md5(params.get("password")))) {
                throw new StubServer.Failure("支付密码错误");
            }
            BigDecimal total = BigDecimal.ZERO;
            for (JSONObject order : orders) {
                total = total.add(order.getBigDecimal("order_amount"));
            }
            if (total.compareTo(account.getBigDecimal(type)) > 0) {
                throw new StubServer.Failure("余额不足");
            }
            account.put(type, account.getBigDecimal(type).subtract(total));
            for (JSONObject order : orders) {
                order.put("order_state", PAID);
                order.put("payment_code", type);
            }
            addBill(state, account, type, "-" + money(total), "订单支付", "支付单号 " + params.get("pay_sn"));
            return "支付成功";
        });
        server.node("POST", "/payment/pay", params -> {
            account(state, params);
            params.put("pay_sn", params.getOrDefault("pay_sn", params.get(":pay_sn")));
            unpaidOrders(state, params);
            String code = params.get("payment_code");
            if (!"wxpay".equals(code) && !"alipay".equals(code)) {
                throw new StubServer.Failure("不支持的支付方式");
            }
            JSONObject payment = new JSONObject(true);
            payment.put("pay_sn", params.get("pay_sn"));
            payment.put("payment_code", code);
            payment.put("state", "unpaid");
            section(state, "payments", new JSONArray()).add(payment);
            JSONObject info = new JSONObject(true);
            info.put("paytype", code);
            if ("wxpay".equals(code)) {
                JSONObject wx = new JSONObject(true);
                // In this stub the PrepayId is a random string made here, and AppSignature is an
                // MD5 of the three values alone, unlike a real WeChat Pay backend, which gets the
                // prepay id from WeChat's servers and signs with the merchant key. The WeChat SDK
                // on the device therefore cannot complete a payment with this info, and the order
                // stays unpaid.
                wx.put("PrepayId", "wx" + UUID.randomUUID().toString().replace("-", ""));
                wx.put("NonceStr", UUID.randomUUID().toString().replace("-", ""));
                wx.put("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.put("AppSignature", md5(wx.getString("PrepayId") + wx.getString("NonceStr") + wx.getString("TimeStamp")));
                info.put("paymentcode", wx.toJSONString());
            } else {
                String order = "out_trade_no=\"" + params.get("pay_sn") + "\"&subject=\"" + params.get("pay_sn") + "\"";
                info.put("paymentcode", order + "&sign=\"" + md5(order) + "\"");
            }
            return info;
        });
    }

    /**
     * The pay methods of an unpaid order row (Payment): balance, Alipay and WeChat, each with the URL whose
     * query the app sends to /payment/pay (pay_sn, payment_code).
     */
    static JSONArray payments(StubServer server, JSONObject order) {
        JSONArray payments = new JSONArray();
        String[][] methods = {{"predeposit", "余额支付"}, {"alipay", "支付宝"}, {"wxpay", "微信支付"}};
        for (String[] method : methods) {
            JSONObject payment = new JSONObject(true);
            payment.put("payment_code", method[0]);
            payment.put("payment_name", method[1]);
            payment.put("payment_params", server.baseUrl() + "/mobile/index.php?act=member_payment&op=pay&pay_sn="
                    + order.getString("pay_sn") + "&payment_code=" + method[0]);
            payments.add(payment);
        }
        return payments;
    }

    /** The logged-in user's account; a request without a known key fails with "请登录". */
    static JSONObject account(State state, Map<String, String> params) {
        JSONObject user = state.user(params);
        if (user == null) {
            throw new StubServer.Failure("请登录");
        }
        return state.data().getJSONObject("accounts").getJSONObject(user.getString("member_id"));
    }

    /** The orders of the request's pay_sn (path parameter "pay_sn"), all unpaid, else a failure. */
    private static List<JSONObject> unpaidOrders(State state, Map<String, String> params) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : orders(state)) {
            if (String.valueOf(params.get("pay_sn")).equals(order.getString("pay_sn"))) {
                found.add(order);
            }
        }
        if (found.isEmpty()) {
            throw new StubServer.Failure("支付单不存在");
        }
        for (JSONObject order : found) {
            if (!"10".equals(order.getString("order_state"))) {
                throw new StubServer.Failure("订单已支付或已取消");
            }
        }
        return found;
    }

    /** Every order of the shared "orders" data (a list, or an object of lists or orders). */
    static List<JSONObject> orders(State state) {
        List<JSONObject> all = new ArrayList<>();
        collect(state.data().get("orders"), all);
        return all;
    }

    private static void collect(Object node, List<JSONObject> all) {
        if (node instanceof JSONArray) {
            for (Object item : (JSONArray) node) {
                collect(item, all);
            }
        } else if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            if (object.containsKey("order_sn")) {
                all.add(object);
            } else {
                for (Object value : object.values()) {
                    collect(value, all);
                }
            }
        }
    }

    private static JSONObject cashInfo(State state, Map<String, String> params) {
        JSONObject account = account(state, params);
        String mobile = state.user(params).getString("member_mobile");
        JSONObject info = new JSONObject(true);
        info.put("mobile", mobile);
        info.put("isBindMobile", mobile == null || mobile.isEmpty() ? 0 : 1);
        info.put("balance", account.getBigDecimal("predeposit"));
        info.put("freezePredeposit", account.getBigDecimal("freeze"));
        info.put("hasPayPassword", payPassword(state, params) == null ? 0 : 1);
        JSONArray banks = new JSONArray();
        for (Object bank : state.data().getJSONArray("banks")) {
            JSONObject cashBank = new JSONObject(true);
            cashBank.put("bankName", ((JSONObject) bank).getString("bankName"));
            banks.add(cashBank);
        }
        info.put("bankList", banks);
        info.put("lastWithdrawCash", account.get("lastWithdrawCash"));
        info.putAll(state.data().getJSONObject("cashsetting"));
        return info;
    }

    /** Whether the code is the last SMS code sent to this phone for this use (UserEndpoints' "captchas"); used once. */
    private static boolean codeOk(State state, String phone, String type, String code) {
        JSONObject captchas = state.data().getJSONObject("captchas");
        return captchas != null && code != null && code.equals(captchas.get(type + "/" + phone)) && captchas.remove(type + "/" + phone) != null;
    }

    /** The MD5 of the user's pay password: the one set through updatepaypassword (UserEndpoints), else the seed's. */
    private static String payPassword(State state, Map<String, String> params) {
        String set = state.user(params).getString("paypassword");
        return set != null ? md5(set) : account(state, params).getString("pay_password");
    }

    /** The seed bank whose card-number prefix the number has, or null. */
    private static JSONObject bankOf(State state, String bankNo) {
        for (Object bank : state.data().getJSONArray("banks")) {
            if (bankNo != null && bankNo.startsWith(((JSONObject) bank).getString("bin"))) {
                return (JSONObject) bank;
            }
        }
        return null;
    }

    private static void addBill(State state, JSONObject account, String type, String change, String title, String subtitle) {
        JSONObject bill = new JSONObject(true);
        bill.put("type", type);
        bill.put("change", change);
        bill.put("title", title);
        bill.put("subtitle", subtitle + " " + now());
        records(state, "bills", account).add(0, bill);
    }

    /** The account's list in section "bills" or "recharges" (keyed by member_id like "accounts"). */
    private static JSONArray records(State state, String section, JSONObject account) {
        JSONObject byMember = state.data().getJSONObject(section);
        for (Map.Entry<String, Object> entry : state.data().getJSONObject("accounts").entrySet()) {
            if (entry.getValue() == account) {
                return (JSONArray) byMember.computeIfAbsent(entry.getKey(), k -> new JSONArray());
            }
        }
        throw new IllegalStateException("no account");
    }

    /** Page "curpage" (from 1) of "page" rows. */
    static JSONArray page(JSONArray rows, Map<String, String> params) {
        int size = Integer.parseInt(params.getOrDefault("page", "20"));
        int from = (Integer.parseInt(params.getOrDefault("curpage", "1")) - 1) * size;
        return new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    static String money(BigDecimal amount) {
        return (amount == null ? BigDecimal.ZERO : amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    @SuppressWarnings("unchecked")
    private static <T> T section(State state, String name, T empty) {
        return (T) state.data().computeIfAbsent(name, k -> empty);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
