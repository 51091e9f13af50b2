/*
 * WxStub: a plain stand-in for the WeChat API (sign-in and messaging are not rebuilt), JDK only.
 * Start: java stubs/WxStub.java [port, default 8091]; point the back end at it with
 * -Dwx.api=http://127.0.0.1:8091
 *   GET  /sns/oauth2/access_token            an openid made from appid and code; no code: errcode
 *   GET  /cgi-bin/token                      a fresh access_token, remembered, and expires_in
 *   POST /cgi-bin/message/template/send      with a token it gave out: prints the message and
 *                                            answers errcode 0 and a msgid; else errcode 40001
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Serves three WeChat API paths locally, one request at a time; tokens from /cgi-bin/token go into
 * a shared set that template sends check.
 */
public class WxStub {
    /**
     * Tokens never expire here, unlike WeChat, where they lapse after expires_in.
     */
    private static final Set<String> tokens = new HashSet<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", WxStub::handle);
        server.start();
        System.out.println("WxStub on " + port);
    }

    private static synchronized void handle(HttpExchange exchange) {
        try (exchange) {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
            String path = exchange.getRequestURI().getPath();
            String answer;
            if (path.equals("/sns/oauth2/access_token")) {
                // A code may be reused here; WeChat accepts each code once.
                String code = query.getOrDefault("code", "");
                answer = code.isEmpty() ? "{\"errcode\":40029,\"errmsg\":\"invalid code\"}"
                        : "{\"access_token\":\"" + UUID.randomUUID() + "\",\"expires_in\":7200,\"openid\":\"o"
                        + digest(query.get("appid") + ":" + code) + "\",\"scope\":\"snsapi_base\"}";
            } else if (path.equals("/cgi-bin/token")) {
                // appid and secret are ignored, unlike WeChat, which rejects bad ones.
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                answer = "{\"access_token\":\"" + token + "\",\"expires_in\":7200}";
            } else if (path.equals("/cgi-bin/message/template/send") && tokens.contains(query.get("access_token"))) {
                System.out.println("template message: " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                answer = "{\"errcode\":0,\"errmsg\":\"ok\",\"msgid\":" + System.nanoTime() + "}";
            } else if (path.equals("/cgi-bin/message/template/send")) {
                answer = "{\"errcode\":40001,\"errmsg\":\"invalid credential, access_token is invalid\"}";
            } else {
                answer = "{\"errcode\":-1,\"errmsg\":\"unknown path " + path + "\"}";
            }
            System.out.println(exchange.getRequestMethod() + " " + path + " -> " + answer);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String digest(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(hash, 0, 14);
    }
}
