/* Stand-in for the SDK maker's payment server, which can't be had here: written from the SDK's
 * requests (WebApi, HttpUtils, HttpConstance) and the response entities it parses. */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quanora.net.HttpConstance;
import com.quanora.net.NetCode;
import com.quanora.tools.SecurityUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Serves the eight actions of HttpConstance on loopback. Each form POST must carry the sign that
 * HttpUtils makes with the app key this server was started with. Billing answers unpaid unless a
 * test's own call sets it to pay. {@link #useAsHttpProxy()} points the JVM's HTTP at it.
 */
public class PaymentServer implements HttpHandler {
    private final String appKey;
    private final HttpServer server;
    private final Set<String> orders = Collections.synchronizedSet(new HashSet<String>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private volatile int paySwitch;
    private volatile boolean paid;

    public PaymentServer(String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Points the JVM's HTTP (which OkHttp honours) at this server. */
    public void useAsHttpProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** 1 sends payments to the web pay page, 0 through YSDK. */
    public void setPaySwitch(int isSwitch) {
        paySwitch = isSwitch;
    }

    /** Billing answers unpaid; only a test's own call sets it to pay. */
    public void setPaid(boolean paidAnswer) {
        paid = paidAnswer;
    }

    /** The requests received, in order: each its path, a space and its form. */
    public List<String> requests() {
        return new ArrayList<String>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8));
        requests.add(path + " " + form);
        JsonObject answer = new JsonObject();
        if (!sign(form).equals(form.get("sign"))) {
            answer.addProperty("Code", NetCode.CODE_SIGN_ERROR);
            answer.addProperty("Message", "签名错误");
        } else {
            answer.addProperty("Code", NetCode.CODE_SUCCESS);
            answer.addProperty("Message", "ok");
            JsonObject data = new JsonObject();
            String host = exchange.getRequestHeaders().getFirst("Host");
            answer(path, form, data, answer, host);
            if (data.size() > 0) {
                answer.add("Data", data);
            }
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private void answer(String path, Map<String, String> form, JsonObject data, JsonObject answer,
                        String host) {
        if (path.equals(HttpConstance.ACTION_PAYSWITCH)) {
            data.addProperty("isSwitch", paySwitch);
        } else if (path.equals(HttpConstance.ACTION_SUBMIT_INFO)) {
            data.addProperty("flag", 0);
        } else if (path.equals(HttpConstance.ACTION_CHECK_BALANCE)) {
            data.addProperty("ret", -99);
            data.addProperty("msg", "余额不足");
        } else if (path.equals(HttpConstance.ACTION_PAY_ORDER)) {
            String orderNum = UUID.randomUUID().toString().replace("-", "");
            orders.add(orderNum);
            data.addProperty("orderNum", orderNum);
            data.addProperty("Url", "http://" + host + "/pay/page?OrderNum=" + orderNum);
        } else if (path.equals(HttpConstance.ACTION_YYB_PAY)) {
            data.addProperty("ret", paid ? 0 : 1);
            data.addProperty("msg", paid ? "支付成功" : "未支付");
        } else if (path.equals(HttpConstance.ACTION_PAY_ORDER_CHECK)) {
            String orderNum = new Gson().fromJson(form.get("data"), JsonObject.class)
                    .get("OrderNum").getAsString();
            if (!orders.contains(orderNum) || !paid) {
                answer.addProperty("Code", NetCode.CODE_FAIL);
                answer.addProperty("Message", orders.contains(orderNum) ? "订单未支付" : "订单不存在");
            }
        } else if (!path.equals(HttpConstance.ACTION_INIT) && !path.equals(HttpConstance.ACTION_USER_LOGINVERIFY)) {
            answer.addProperty("Code", NetCode.CODE_FAIL);
            answer.addProperty("Message", "unknown action " + path);
        }
    }

    /** The sign of HttpUtils: the values sorted by key, then the app key, MD5 in lower-case hex. */
    private String sign(Map<String, String> form) {
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(form).entrySet()) {
            if (!entry.getKey().equals("sign")) {
                values.append(entry.getValue());
            }
        }
        return SecurityUtils.getMD5Str(values.append(appKey).toString());
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
