package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in backend's endpoints of the common package: uploads (UploadMiners) and the old PHP payment
 * info (H5PayMiners). Uploaded files are kept in the state ("uploads", served back under /upload/), each
 * payment request in "payments" (never paid). Searching by picture is not rebuilt: a picture is known by
 * its SHA-1 only, through the state's "imagesearch" (digest to keywords); any other picture finds nothing.
 */
final class CommonEndpoints {

    /** A PHP answer sent as it is, without the {"code","datas"} envelope. */
    static final class Raw {
        final String json;

        Raw(String json) {
            this.json = json;
        }
    }

    private CommonEndpoints() {
    }

    static void register(StubServer server) {
        State state = server.state();
        server.node("POST", "/fragment/resource/upload", params -> {
            // the name the file is kept under, which a later edit (avatar, refund voucher) sends back
            String name = store(state, params, "upload_file");
            JSONObject image = new JSONObject(true);
            image.put("filename", name);
            image.put("path", server.baseUrl() + "/upload/" + name);
            return image;
        });
        server.php("goods", "search", params -> {
            String name = store(state, params, "imgupload");
            JSONArray keywords = section(state, "imagesearch", JSONObject::new).getJSONArray(name.split("\\.")[0]);
            return new Raw((keywords == null ? new JSONArray() : keywords).toJSONString());
        });
        server.php("member_payment", "pay", params -> {
            String paySn = params.get("pay_sn");
            String code = params.get("payment_code");
            if (params.get("key") == null || params.get("key").isEmpty()) {
                throw new StubServer.Failure("请登录");
            } else if (paySn == null || paySn.isEmpty()) {
                throw new StubServer.Failure("支付单号不能为空");
            } else if (!"wxpay".equals(code) && !"alipay".equals(code)) {
                throw new StubServer.Failure("不支持的支付方式");
            }
            JSONObject payment = new JSONObject(true);
            payment.put("pay_sn", paySn);
            payment.put("payment_code", code);
            payment.put("key", params.get("key"));
            payment.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
            payment.put("state", "unpaid");
            section(state, "payments", JSONArray::new).add(payment);
            JSONObject info = new JSONObject(true);
            info.put("paytype", code);
            if ("wxpay".equals(code)) {
                JSONObject wx = new JSONObject(true);
                wx.put("PrepayId", payment.getString("prepay_id"));
                wx.put("NonceStr", UUID.randomUUID().toString().replace("-", ""));
                wx.put("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.put("Package", "Sign=WXPay");
                wx.put("AppSignature", digest("MD5", (wx.getString("PrepayId") + wx.getString("NonceStr")
                        + wx.getString("TimeStamp")).getBytes(StandardCharsets.UTF_8)));
                info.put("paymentcode", wx);
            } else {
                String order = "out_trade_no=\"" + paySn + "\"&subject=\"" + paySn + "\"";
                info.put("paymentcode", order + "&sign=\"" + digest("MD5", order.getBytes(StandardCharsets.UTF_8)) + "\"");
            }
            return info;
        });
    }

    /** The file an upload request carries, kept under its SHA-1 (with its extension); returns that name. */
    static String store(State state, Map<String, String> params, String part) {
        String content = params.get(part);
        String filename = params.get(part + ":filename");
        if (content == null || filename == null) {
            throw new StubServer.Failure("请选择文件");
        }
        byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
        String name = digest("SHA-1", bytes) + (filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : "");
        section(state, "uploads", JSONObject::new).put(name, Base64.getEncoder().encodeToString(bytes));
        return name;
    }

    /** The bytes of an uploaded file at "/upload/{name}", or null. */
    static byte[] upload(State state, String path) {
        String data = section(state, "uploads", JSONObject::new).getString(path.substring("/upload/".length()));
        return data == null ? null : Base64.getDecoder().decode(data);
    }

    /**
     * Multipart form: text parts go into params by name; a file part's content goes in as ISO-8859-1 text
     * (one char a byte) and its file name under "{name}:filename".
     */
    static void parseMultipart(String contentType, byte[] body, Map<String, String> params) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                params.put(name + ":filename", new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                params.put(name, content);
            } else if (name != null) {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String attribute) {
        int start = headers.indexOf(" " + attribute + "=\"");
        if (start < 0) {
            return null;
        }
        start += attribute.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    @SuppressWarnings("unchecked")
    private static <T> T section(State state, String name, java.util.function.Supplier<T> empty) {
        return (T) state.data().computeIfAbsent(name, k -> empty.get());
    }

    private static String digest(String algorithm, byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
