// Stand-in for the WordPress site's API (wp-json/mlm-api/v1 and wp-json/wc/v3) in tests and manual
// runs: the site's data, held in memory as loaded from stubs/seed.json, and the rules shared by both APIs.
package ir.ixsanex.stubs.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds the seed data in memory and applies the pricing, wallet and access rules that both API
 * handlers share. New ids continue from 1000 or from just past the highest seeded id, whichever is
 * larger. Changes are never written back to the seed file.
 */
final class Store {

    /** A refused request: HTTP status and the (Persian) message for the client. */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String message) {
            this(status, "rest_error", message);
        }

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static final class Upload {
        final String type;
        final byte[] bytes;

        Upload(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final int SALE = 1, MARKETING = 2, CHECKOUT = 5, RECHARGE = 6, DEFICIT = 7, BUY = 8;

    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, Object> settings, site;
    final List<Map<String, Object>> users, productCategories, productTags, products, courseArticles, postCategories,
            postTags, posts, comments, reviews, ratings, plans, subscriptions, coupons, gateways, orders, transactions, tickets;
    final Map<String, Long> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    final Map<Long, String> resetCodes = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    String lastResetCode;
    private long nextId = 1000;

    @SuppressWarnings("unchecked")
    Store(Path seedFile) throws java.io.IOException {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        settings = obj(seed, "settings");
        site = obj(seed, "site");
        users = list(seed, "users");
        productCategories = list(seed, "product_categories");
        productTags = list(seed, "product_tags");
        products = list(seed, "products");
        courseArticles = list(seed, "course_articles");
        postCategories = list(seed, "post_categories");
        postTags = list(seed, "post_tags");
        posts = list(seed, "posts");
        comments = list(seed, "comments");
        reviews = list(seed, "reviews");
        ratings = list(seed, "ratings");
        plans = list(seed, "plans");
        subscriptions = list(seed, "subscriptions");
        coupons = list(seed, "coupons");
        gateways = list(seed, "payment_gateways");
        orders = list(seed, "orders");
        transactions = list(seed, "transactions");
        tickets = list(seed, "tickets");
        for (Map<String, Object> product : products) {
            if (product.containsKey("sale_days_left")) {
                product.put("sale_to", Jalali.daysAgo(-num(product, "sale_days_left"), "23:59"));
            }
        }
        for (List<Map<String, Object>> dated : List.of(reviews, subscriptions, orders, transactions, tickets)) {
            for (Map<String, Object> m : dated) {
                dated(m);
                for (Map<String, Object> reply : list(m, "replies")) dated(reply);
            }
        }
        for (Map<String, Object> order : orders) {
            priceOrder(order);
            if ("completed".equals(str(order, "status"))) order.put("paid_ts", order.get("ts"));
        }
        for (List<Map<String, Object>> all : List.of(users, products, posts, comments, reviews, subscriptions, orders, transactions, tickets)) {
            for (Map<String, Object> m : all) nextId = Math.max(nextId, num(m, "id") + 1);
        }
    }

    private static void dated(Map<String, Object> m) {
        if (m.containsKey("days_ago")) m.put("ts", Jalali.daysAgo(num(m, "days_ago"), str(m, "at")));
    }

    long newId() {
        return nextId++;
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format(Locale.ROOT, "%02x", x));
        return s.toString();
    }

    static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    // ---- untyped map helpers

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** The value as text: "" for null or a missing key, "12" for the number 12 or 12.0. */
    static String str(Map<String, Object> m, String key) {
        return text(m == null ? null : m.get(key));
    }

    static String text(Object v) {
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return Long.toString(((Double) v).longValue());
        return v.toString();
    }

    /** The value as a whole number; 0 when missing or not a number. */
    static long num(Map<String, Object> m, String key) {
        return number(m == null ? null : m.get(key));
    }

    static long number(Object v) {
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        String s = text(v).trim().replace(",", "");
        if (s.isEmpty()) return 0;
        try {
            return Math.round(Double.parseDouble(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double real(Object v) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return Double.parseDouble(text(v).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static boolean bool(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v instanceof Boolean) return (Boolean) v;
        String s = text(v);
        return s.equals("1") || s.equalsIgnoreCase("true");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v == null) {
            List<Map<String, Object>> empty = new ArrayList<>();
            if (m != null) m.put(key, empty);
            return empty;
        }
        return (List<Map<String, Object>>) v;
    }

    @SuppressWarnings("unchecked")
    static List<Object> values(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v instanceof Map) return (Map<String, Object>) v;
        Map<String, Object> empty = new LinkedHashMap<>();
        if (m != null) m.put(key, empty);
        return empty;
    }

    static Map<String, Object> byId(List<Map<String, Object>> all, long id) {
        for (Map<String, Object> m : all) if (num(m, "id") == id) return m;
        return null;
    }

    static String money(long amount) {
        return String.format(Locale.ROOT, "%,d", amount);
    }

    // ---- users and tokens

    Map<String, Object> user(long id) {
        return byId(users, id);
    }

    /** By user name, mobile or email. */
    Map<String, Object> userByLogin(String login) {
        String l = login.trim();
        if (l.isEmpty()) return null;
        for (Map<String, Object> u : users) {
            if (l.equalsIgnoreCase(str(u, "login")) || l.equals(str(u, "mobile")) || l.equalsIgnoreCase(str(u, "email"))) return u;
        }
        return null;
    }

    Map<String, Object> userForToken(String accessToken) {
        Long id = accessToken == null ? null : accessTokens.get(accessToken);
        return id == null ? null : user(id);
    }

    Map<String, Object> issueTokens(Map<String, Object> user) {
        String access = token(24), refresh = token(24);
        accessTokens.put(access, num(user, "id"));
        refreshTokens.put(refresh, num(user, "id"));
        return map("access_token", access, "refresh_token", refresh, "user_id", num(user, "id"));
    }

    String displayName(long userId) {
        if (userId == 0) return str(settings, "support_name");
        Map<String, Object> u = user(userId);
        if (u == null) return "";
        String full = (str(u, "fname") + " " + str(u, "lname")).trim();
        return full.isEmpty() ? str(u, "login") : full;
    }

    // ---- wallet

    static boolean credit(long type) {
        return type == SALE || type == MARKETING || type == RECHARGE;
    }

    long balance(long userId) {
        long sum = 0;
        for (Map<String, Object> t : transactions) {
            if (num(t, "user_id") != userId || "rejected".equals(str(t, "state"))) continue;
            sum += credit(num(t, "type")) ? num(t, "amount") : -num(t, "amount");
        }
        return sum;
    }

    Map<String, Object> addTransaction(long userId, int type, long amount, String state, String text, String track) {
        long id = newId();
        Map<String, Object> t = map("id", id, "user_id", userId, "type", (long) type, "amount", amount, "state", state,
                "text", text, "track", track.isEmpty() ? "TRX-" + id : track, "ts", Jalali.now());
        transactions.add(t);
        return t;
    }

    // ---- plans and access

    boolean subscriptionActive(Map<String, Object> sub) {
        Map<String, Object> plan = byId(plans, num(sub, "plan_id"));
        return plan != null && num(sub, "ts") + num(plan, "time") * 86400 > Jalali.now();
    }

    List<Long> activePlans(long userId) {
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> s : subscriptions) {
            if (num(s, "user_id") == userId && subscriptionActive(s) && !ids.contains(num(s, "plan_id"))) ids.add(num(s, "plan_id"));
        }
        return ids;
    }

    boolean purchased(long userId, long productId) {
        for (Map<String, Object> o : orders) {
            if (num(o, "customer_id") != userId || !"completed".equals(str(o, "status"))) continue;
            for (Map<String, Object> li : list(o, "line_items")) if (num(li, "product_id") == productId) return true;
        }
        return false;
    }

    /** Free, bought, own product, site manager, or in one of the user's active plans. */
    boolean hasAccess(Map<String, Object> user, Map<String, Object> product) {
        if (user == null) return false;
        long uid = num(user, "id"), pid = num(product, "id");
        if (price(product) == 0 || purchased(uid, pid) || num(product, "author_id") == uid || "administrator".equals(str(user, "role"))) return true;
        for (long planId : activePlans(uid)) {
            for (Object p : values(byId(plans, planId), "products")) if (number(p) == pid) return true;
        }
        return false;
    }

    // ---- products and categories

    Map<String, Object> product(long id) {
        return byId(products, id);
    }

    boolean saleActive(Map<String, Object> product) {
        return !str(product, "sale_price").isEmpty() && (!product.containsKey("sale_to") || num(product, "sale_to") > Jalali.now());
    }

    long price(Map<String, Object> product) {
        return saleActive(product) ? num(product, "sale_price") : num(product, "regular_price");
    }

    /** The category and all categories below it. */
    static Set<Long> withDescendants(List<Map<String, Object>> categories, long id) {
        Set<Long> ids = new HashSet<>();
        ids.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Map<String, Object> c : categories) {
                if (ids.contains(num(c, "parent")) && ids.add(num(c, "id"))) grew = true;
            }
        }
        return ids;
    }

    static boolean inCategories(Map<String, Object> item, Set<Long> categoryIds) {
        for (Object c : values(item, "categories")) if (categoryIds.contains(number(c))) return true;
        return false;
    }

    // ---- orders

    Map<String, Object> order(long id) {
        return byId(orders, id);
    }

    static String meta(Map<String, Object> holder, String key) {
        for (Map<String, Object> m : list(holder, "meta_data")) if (key.equals(str(m, "key"))) return str(m, "value");
        return "";
    }

    /** Prices line items from the catalogue, applies coupons and fees, and sets the order's totals. */
    void priceOrder(Map<String, Object> order) {
        long subtotal = 0;
        for (Map<String, Object> li : list(order, "line_items")) {
            Map<String, Object> p = product(num(li, "product_id"));
            if (p == null) throw new Fail(400, "woocommerce_rest_invalid_product_id", "محصول شماره " + num(li, "product_id") + " وجود ندارد.");
            long quantity = Math.max(1, num(li, "quantity"));
            long line = price(p) * quantity;
            li.put("quantity", quantity);
            li.put("name", str(p, "name"));
            li.put("price", price(p));
            li.put("subtotal", Long.toString(line));
            li.put("total", Long.toString(line));
            subtotal += line;
        }
        long discount = 0;
        // Coupons are matched by code alone, ignoring case, with no check of expiry, usage limits,
        // minimum spend or product restrictions, all of which WooCommerce enforces before applying
        // a coupon.
        for (Map<String, Object> cl : list(order, "coupon_lines")) {
            Map<String, Object> coupon = null;
            for (Map<String, Object> c : coupons) if (str(c, "code").equalsIgnoreCase(str(cl, "code").trim())) coupon = c;
            if (coupon == null) throw new Fail(400, "woocommerce_rest_invalid_coupon", "کد تخفیف «" + str(cl, "code") + "» وجود ندارد.");
            long d = "percent".equals(str(coupon, "discount_type")) ? subtotal * num(coupon, "amount") / 100 : num(coupon, "amount");
            d = Math.min(d, subtotal - discount);
            cl.put("code", str(coupon, "code"));
            cl.put("discount", Long.toString(d));
            discount += d;
        }
        long fees = 0;
        for (Map<String, Object> fl : list(order, "fee_lines")) {
            long fee = fl.containsKey("total") ? num(fl, "total") : num(fl, "amount");
            fl.put("total", Long.toString(fee));
            fees += fee;
        }
        // The total is subtotal minus discount plus fees, with no tax or shipping, which
        // WooCommerce would add to an order when they are configured.
        order.put("discount_total", Long.toString(discount));
        order.put("total", Long.toString(subtotal - discount + fees));
    }

    boolean isCharge(Map<String, Object> order) {
        return !meta(order, "_mlm_charge").isEmpty() && !"0".equals(meta(order, "_mlm_charge"));
    }

    /**
     * Marks a paid order completed: a wallet charge adds a recharge to the customer's wallet; a sale
     * credits vendors their share and the buyer's referrer a commission.
     */
    void completeOrder(Map<String, Object> order) {
        long now = Jalali.now();
        order.put("status", "completed");
        order.put("paid_ts", now);
        long id = num(order, "id"), customer = num(order, "customer_id");
        if (isCharge(order)) {
            if (customer != 0) addTransaction(customer, RECHARGE, num(order, "total"), "done", "شارژ کیف پول - سفارش " + id, "ORD-" + id);
            return;
        }
        long goods = 0;
        for (Map<String, Object> li : list(order, "line_items")) {
            Map<String, Object> p = product(num(li, "product_id"));
            long line = num(li, "total");
            goods += line;
            p.put("total_sales", num(p, "total_sales") + num(li, "quantity"));
            Map<String, Object> vendor = user(num(p, "author_id"));
            if (vendor != null && "vendor".equals(str(vendor, "role")) && line > 0) {
                addTransaction(num(vendor, "id"), SALE, line * num(settings, "vendor_share") / 100, "done",
                        "فروش " + str(p, "name") + " - سفارش " + id, "ORD-" + id);
            }
        }
        goods -= num(order, "discount_total");
        Map<String, Object> buyer = user(customer);
        Map<String, Object> referrer = buyer == null ? null : user(num(buyer, "ref_id"));
        long commission = goods * num(settings, "referrer_share") / 100;
        if (referrer != null && commission > 0) {
            addTransaction(num(referrer, "id"), MARKETING, commission, "done", "پورسانت بازاریابی - سفارش " + id, "ORD-" + id);
        }
    }
}
