/*
 * AdapayStub: a plain stand-in for Adapay's API (a payment service is not rebuilt), JDK only.
 * Start: java stubs/AdapayStub.java [port, default 8090] [sync], from the project root.
 * Answers as the SDK expects, {"data": "<json>", "signature": "<base64 SHA1withRSA of data>"},
 * signed with adapay.rsa-private-key of stubs/adapay-stub.properties:
 *   POST /v1/members             for adapay.appid, the member asked for, status succeeded
 *   POST /v1/fast_card/apply     keeps the application, answers its apply id, status succeeded
 *   POST /v1/fast_card/confirm   confirms the application of apply_id: answers pending, then posts
 *                                the bound card to notify_url as form fields data and sign; with
 *                                "sync", answers succeeded with the card at once
 *   anything else, another app_id or an unknown apply_id: status failed with an error message
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdapayStub {
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static PrivateKey key;
    private static boolean sync;
    private static String appid;
    private static final Map<String, Map<String, String>> applications = new HashMap<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        sync = args.length > 1 && "sync".equals(args[1]);
        Properties settings = new Properties();
        settings.load(new FileInputStream("stubs/adapay-stub.properties"));
        byte[] der = Base64.getDecoder().decode(settings.getProperty("adapay.rsa-private-key"));
        appid = settings.getProperty("adapay.appid");
        key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AdapayStub::handle);
        server.start();
        System.out.println("AdapayStub on " + port + (sync ? " (sync)" : ""));
    }

    private static synchronized void handle(HttpExchange exchange) {
        try (exchange) {
            Map<String, String> request = new LinkedHashMap<>();
            Matcher matcher = FIELD.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            while (matcher.find()) {
                request.put(matcher.group(1), matcher.group(2));
            }
            String path = exchange.getRequestURI().getPath();
            System.out.println(exchange.getRequestMethod() + " " + path + " " + request);
            Map<String, String> data = new LinkedHashMap<>();
            Map<String, String> application = applications.get(request.get("apply_id"));
            if (path.equals("/v1/members") && appid.equals(request.get("app_id"))) {
                data.put("member_id", request.get("member_id"));
                data.put("app_id", request.get("app_id"));
                data.put("status", "succeeded");
            } else if (path.equals("/v1/fast_card/apply")) {
                data.put("apply_id", "apply_" + UUID.randomUUID().toString().replace("-", ""));
                applications.put(data.get("apply_id"), request);
                data.put("member_id", request.get("member_id"));
                data.put("status", "succeeded");
            } else if (path.equals("/v1/fast_card/confirm") && application != null) {
                Map<String, String> card = new LinkedHashMap<>();
                card.put("status", "succeeded");
                card.put("member_id", application.get("member_id"));
                card.put("card_id", application.get("card_id"));
                card.put("tel_no", application.get("tel_no"));
                // Every bound card gets this fixed bank name, whereas Adapay reports the bank of
                // the card itself.
                card.put("bank_name", "招商银行");
                card.put("token_no", UUID.randomUUID().toString().replace("-", ""));
                if (sync) {
                    data = card;
                } else {
                    data.put("status", "pending");
                    notify(request.get("notify_url"), toJson(card));
                }
            } else {
                data.put("status", "failed");
                data.put("error_code", "request_invalid");
                data.put("error_msg", path.endsWith("confirm") ? "no card application to confirm"
                        : path.endsWith("members") ? "app_id not found" : "unknown path " + path);
            }
            String json = toJson(data);
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("data", json);
            answer.put("signature", sign(json));
            byte[] body = toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts Adapay's notice a moment after the confirm has been answered.
     */
    private static void notify(String url, String data) throws Exception {
        String form = "data=" + URLEncoder.encode(data, StandardCharsets.UTF_8)
                + "&sign=" + URLEncoder.encode(sign(data), StandardCharsets.UTF_8);
        HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        new Thread(() -> {
            try {
                Thread.sleep(300);
                HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
                System.out.println("notice to " + url + ": " + response.statusCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private static String sign(String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    private static String toJson(Map<String, String> map) {
        StringBuilder json = new StringBuilder("{");
        map.forEach((name, value) -> json.append(json.length() > 1 ? "," : "").append('"').append(name).append("\":\"")
                .append(value == null ? "" : value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"'));
        return json.append('}').toString();
    }
}
