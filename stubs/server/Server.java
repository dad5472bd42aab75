/*
 * Stand-in for the app's server, which can't be had here (see ../../README.md). JDK only.
 * It serves every endpoint the app calls, on loopback, keeping accounts, pending codes and
 * redemptions in memory; it stands in for the call gateway and the SMS gateway by printing the call
 * or the SMS. Coupon codes come from coupons.csv beside it.
 *
 *   java stubs/server/Server.java PORT [COUPONS_FILE] [CALLER_NUMBER]
 *
 * CALLER_NUMBER is the number the verification call rings from (default 1800112233).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Server {

    static final String BASE_TOKEN_KEY = "TLV-7F3A9C21";

    static class Account {
        String userId, name, mobile, countryCode, category, loginId, email = "";
    }

    static class Coupon {
        String code, points, product, brand;
        int sr;
    }

    static class Redemption {
        int sr;
        Coupon coupon;
        String typedCode, time;
        Account account;
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Coupon> coupons = new HashMap<>();
    final Map<String, String> pendingCodes = new HashMap<>();
    final List<Redemption> redemptions = new ArrayList<>();
    final String callerNumber;
    final SecureRandom random = new SecureRandom();
    int nextUserId = 100001;

    Server(String couponsFile, String callerNumber) throws IOException {
        this.callerNumber = callerNumber;
        for (String line : Files.readAllLines(Paths.get(couponsFile), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split(",");
            if (line.trim().isEmpty() || line.startsWith("#") || f.length < 4) {
                continue;
            }
            Coupon c = new Coupon();
            c.code = f[0].trim();
            c.points = f[1].trim();
            c.product = f[2].trim();
            c.brand = f[3].trim();
            c.sr = coupons.size() + 1;
            coupons.put(c.code, c);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Server server = new Server(args.length > 1 ? args[1] : "stubs/server/coupons.csv",
                args.length > 2 ? args[2] : "1800112233");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", server::handle);
        http.start();
        System.out.println("server stand-in listening on http://127.0.0.1:" + port + "/ with "
                + server.coupons.size() + " coupon codes");
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> p = parse(query);
        String endpoint = exchange.getRequestURI().getPath().substring(1);
        String answer;
        try {
            answer = answer(endpoint, p);
        } catch (RuntimeException e) {
            answer = "99";
        }
        System.out.println(exchange.getRequestMethod() + " " + endpoint + " " + p + " -> " + answer);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(answer.equals("404") ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    String answer(String endpoint, Map<String, String> p) {
        if (!BASE_TOKEN_KEY.equals(p.get("BaseTokenkey"))) {
            return "99";
        }
        switch (endpoint) {
            case "verificationCall": {
                need(p, "Mobile", "CountryCode");
                System.out.println("CALL: ringing +" + p.get("CountryCode") + " " + p.get("Mobile") + " from " + callerNumber);
                return callerNumber;
            }
            case "sendVerificationCode": {
                String mobile = need(p, "Mobile");
                String code = pendingCodes.get(mobile);
                if (code == null || !"1".equals(p.get("reSend"))) {
                    code = String.format("%04d", random.nextInt(10000));
                    pendingCodes.put(mobile, code);
                }
                System.out.println("SMS to " + mobile + ": your verification code is " + code);
                return code;
            }
            case "setVerify": {
                Account a = byMobile(need(p, "Mobile"));
                return json("UserID", a == null ? "0" : a.userId, "firstName", a == null ? "" : a.name,
                        "lastName", "", "status", "1", "tokenKey", BASE_TOKEN_KEY,
                        "category", a == null ? "" : a.category, "ImgUrl", "", "EmailId", a == null ? "" : a.email);
            }
            case "viaSignupUser": {
                String mobile = need(p, "Mobile", "Name");
                if (byMobile(mobile) != null) {
                    return "3";
                }
                for (Account a : accounts.values()) {
                    if (a.loginId.equals(p.get("LOGINID"))) {
                        return "2";
                    }
                }
                Account a = new Account();
                a.userId = String.valueOf(nextUserId++);
                a.name = p.get("Name");
                a.mobile = mobile;
                a.countryCode = value(p, "CountryCode");
                a.category = value(p, "category");
                a.loginId = value(p, "LOGINID");
                accounts.put(a.userId, a);
                return a.userId;
            }
            case "viaUpApiMyProfile": {
                Account a = user(p);
                need(p, "name", "mobile", "emailId");
                a.name = p.get("name");
                a.mobile = p.get("mobile");
                a.email = p.get("emailId");
                return json("message", "Success!");
            }
            case "viaInsAppRedeemCoupon": {
                Account a = user(p);
                Coupon c = coupons.get(need(p, "couponCode").trim().toUpperCase());
                for (Redemption r : redemptions) {
                    if (r.coupon == c) {
                        c = null;
                    }
                }
                if (c == null) {
                    return "99";
                }
                Redemption r = new Redemption();
                r.sr = redemptions.size() + 1;
                r.coupon = c;
                r.typedCode = p.get("couponCode");
                r.account = a;
                r.time = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
                redemptions.add(r);
                return json("message", "Success!", "couponPoints", c.points);
            }
            case "viaGetWalletBalance": {
                Account a = user(p);
                long sum = 0;
                for (Redemption r : redemptions) {
                    if (r.account == a) {
                        sum += Long.parseLong(r.coupon.points);
                    }
                }
                return json("couponWalletBalance", String.valueOf(sum));
            }
            case "viaGetAPIRedeemCouponHistory": {
                Account a = user(p);
                String search = value(p, "searchTxt").toUpperCase();
                int index = Integer.parseInt(need(p, "index"));
                int size = Integer.parseInt(need(p, "pgSize"));
                List<String> rows = new ArrayList<>();
                for (int i = redemptions.size() - 1; i >= 0; i--) {
                    Redemption r = redemptions.get(i);
                    if (r.account == a && r.coupon.code.contains(search)) {
                        rows.add(json("sr", "" + r.sr, "mainSr", "" + r.coupon.sr, "couponCodeSr", "" + r.coupon.sr,
                                "code", r.coupon.code, "rawCouponCode", r.typedCode, "altMobile", "",
                                "customerSr", a.userId, "cDt", r.time, "Mobile", a.mobile, "name", a.name,
                                "couponPoints", r.coupon.points, "mainCouponPoints", r.coupon.points, "remarks", "Redeemed",
                                "mainProduct", r.coupon.product, "couponProduct", r.coupon.product,
                                "mainBrand", r.coupon.brand, "couponBrand", r.coupon.brand,
                                "cByName", a.name, "cByMobile", a.mobile, "cByLoginID", a.loginId));
                    }
                }
                int from = Math.min(rows.size(), Math.max(0, (index - 1) * size));
                return "{\"historyList\":[" + String.join(",", rows.subList(from, Math.min(rows.size(), from + size))) + "]}";
            }
            default:
                return "404";
        }
    }

    /** The user that subUserID names; an unknown one answers "99". */
    Account user(Map<String, String> p) {
        Account a = accounts.get(need(p, "subUserID"));
        if (a == null) {
            throw new IllegalArgumentException("unknown user");
        }
        return a;
    }

    Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    /** Returns the first value; a missing or empty one answers "99". */
    static String need(Map<String, String> p, String... names) {
        for (String name : names) {
            if (value(p, name).isEmpty()) {
                throw new IllegalArgumentException("missing " + name);
            }
        }
        return p.get(names[0]);
    }

    static String value(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v;
    }

    static Map<String, String> parse(String query) {
        Map<String, String> p = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return p;
    }

    static String json(String... keysAndValues) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(quote(keysAndValues[i])).append(':').append(quote(keysAndValues[i + 1]));
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }
}
