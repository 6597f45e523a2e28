// Stand-in for the WordPress site's API (wp-json/mlm-api/v1 and wp-json/wc/v3) in tests and manual
// runs: the WooCommerce REST API under wp-json/wc/v3/ (products, reviews, customers, orders, gateways).
package ir.ixsanex.stubs.server;

import ir.ixsanex.stubs.server.Store.Fail;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static ir.ixsanex.stubs.server.Store.byId;
import static ir.ixsanex.stubs.server.Store.list;
import static ir.ixsanex.stubs.server.Store.map;
import static ir.ixsanex.stubs.server.Store.money;
import static ir.ixsanex.stubs.server.Store.num;
import static ir.ixsanex.stubs.server.Store.number;
import static ir.ixsanex.stubs.server.Store.obj;
import static ir.ixsanex.stubs.server.Store.str;
import static ir.ixsanex.stubs.server.Store.values;

final class WooApi {

    private static final String[] BILLING = {"first_name", "last_name", "company", "address_1", "address_2", "city", "state", "postcode", "country", "email", "phone"};
    private static final String[] SHIPPING = {"first_name", "last_name", "company", "address_1", "address_2", "city", "state", "postcode", "country"};

    private final Store db;
    private Call call;
    /** HTTP status of the answer being built (201 for creations). */
    int status;

    WooApi(Store db) {
        this.db = db;
    }

    /** The response body for route (the path after wp-json/wc/v3/); refusals are thrown as Fail. */
    Object handle(String route, Call call) {
        this.call = call;
        status = 200;
        String[] parts = route.split("/");
        String m = call.method;
        if (parts[0].equals("products")) {
            if (parts.length == 1 && m.equals("GET")) return products();
            if (parts.length == 2 && parts[1].equals("reviews")) return m.equals("GET") ? reviews() : addReview();
            // Routes such as products/categories or products/tags land here and fail with an
            // invalid product id 404 in this stub, whereas WooCommerce lists product categories
            // and tags at those paths.
            if (parts.length == 2 && m.equals("GET")) return product(productById(parts[1]));
        } else if (parts[0].equals("customers") && parts.length >= 2) {
            Map<String, Object> user = db.user(id(parts[1]));
            if (user == null) throw new Fail(404, "woocommerce_rest_invalid_id", "شناسه مشتری نامعتبر است.");
            if (parts.length == 3 && parts[2].equals("downloads")) return downloads(user);
            // Any method other than GET is treated as an update, so DELETE on a customer edits
            // instead of deleting, unlike WooCommerce, where DELETE removes the customer.
            if (parts.length == 2) return m.equals("GET") ? customer(user) : updateCustomer(user);
        } else if (parts[0].equals("payment_gateways") && parts.length == 1) {
            return gateways();
        } else if (parts[0].equals("orders")) {
            if (parts.length == 1) return m.equals("GET") ? orders() : createOrder();
            if (parts.length == 2) {
                Map<String, Object> order = db.order(id(parts[1]));
                if (order == null) throw new Fail(404, "woocommerce_rest_shop_order_invalid_id", "شناسه سفارش نامعتبر است.");
                if (m.equals("DELETE")) return deleteOrder(order);
                // Every method other than DELETE just returns the order, so PUT or POST on an
                // order id ignores its body here, whereas WooCommerce updates the order.
                return order(order);
            }
        }
        throw new Fail(404, "rest_no_route", "مسیری با این نشانی و روش درخواست یافت نشد.");
    }

    private static long id(String s) {
        return s.matches("\\d+") ? Long.parseLong(s) : -1;
    }

    private String q(String name) {
        String v = call.query.get(name);
        return v == null ? "" : v.trim();
    }

    private long qNum(String name, long fallback) {
        String v = q(name);
        return v.isEmpty() ? fallback : number(v);
    }

    /** Woo paging with its X-WP-Total headers; a page past the end is empty. */
    private List<Map<String, Object>> page(List<Map<String, Object>> all) {
        // An out-of-range per_page is clamped into 1..100 here, whereas the WordPress REST API
        // rejects values outside that range with a 400 rest_invalid_param error.
        long perPage = Math.max(1, Math.min(100, qNum("per_page", 10)));
        long page = Math.max(1, qNum("page", 1));
        call.exchange.getResponseHeaders().set("X-WP-Total", String.valueOf(all.size()));
        call.exchange.getResponseHeaders().set("X-WP-TotalPages", String.valueOf((all.size() + perPage - 1) / perPage));
        int from = (int) Math.min(all.size(), (page - 1) * perPage), to = (int) Math.min(all.size(), from + perPage);
        return new ArrayList<>(all.subList(from, to));
    }

    // ---- products

    private Map<String, Object> productById(String id) {
        Map<String, Object> p = db.product(id(id));
        if (p == null) throw new Fail(404, "woocommerce_rest_product_invalid_id", "شناسه محصول نامعتبر است.");
        return p;
    }

    private Object products() {
        String category = q("category"), search = q("search"), tag = q("tag"), slug = q("slug");
        String min = q("min_price"), max = q("max_price");
        Set<Long> catIds = category.isEmpty() ? null : Store.withDescendants(db.productCategories, number(category));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : db.products) {
            if (catIds != null && !Store.inCategories(p, catIds)) continue;
            if (!search.isEmpty() && !str(p, "name").contains(search) && !str(p, "description").contains(search)
                    && !str(p, "short_description").contains(search)) continue;
            if (!tag.isEmpty() && values(p, "tags").stream().noneMatch(t -> number(t) == number(tag))) continue;
            if (!slug.isEmpty() && !slug.equals(str(p, "slug"))) continue;
            if (!min.isEmpty() && db.price(p) < number(min)) continue;
            if (!max.isEmpty() && db.price(p) > number(max)) continue;
            found.add(p);
        }
        // The orderby and order query arguments are ignored: products always come newest first by
        // date_created, then by id, while WooCommerce honours both arguments.
        found.sort(Comparator.comparing((Map<String, Object> p) -> str(p, "date_created")).thenComparingLong(p -> num(p, "id")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : page(found)) out.add(product(p));
        return out;
    }

    private static List<Map<String, Object>> metaList(Map<String, Object> product) {
        List<Map<String, Object>> meta = new ArrayList<>();
        long n = 1;
        for (Map.Entry<String, Object> e : obj(product, "meta").entrySet()) {
            meta.add(map("id", num(product, "id") * 100 + n++, "key", e.getKey(), "value", Store.text(e.getValue())));
        }
        return meta;
    }

    private List<Map<String, Object>> terms(List<Map<String, Object>> all, List<Object> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : ids) {
            Map<String, Object> t = byId(all, number(id));
            if (t != null) out.add(map("id", num(t, "id"), "name", str(t, "name"), "slug", str(t, "slug")));
        }
        return out;
    }

    private Map<String, Object> product(Map<String, Object> p) {
        long id = num(p, "id");
        boolean sale = db.saleActive(p);
        List<Map<String, Object>> images = new ArrayList<>();
        long n = 0;
        for (Object src : values(p, "images")) {
            String file = Store.text(src);
            images.add(map("id", id * 10 + n++, "date_created", str(p, "date_created"), "date_created_gmt", str(p, "date_created"),
                    "date_modified", str(p, "date_modified"), "date_modified_gmt", str(p, "date_modified"), "src", file,
                    "name", file.substring(file.lastIndexOf('/') + 1), "alt", str(p, "name")));
        }
        long ratingSum = 0, ratingCount = 0;
        for (Map<String, Object> r : db.reviews) {
            if (num(r, "product_id") == id) {
                ratingSum += num(r, "rating");
                ratingCount++;
            }
        }
        List<Map<String, Object>> meta = metaList(p);
        Map<String, Object> rates = new LinkedHashMap<>();
        for (Map<String, Object> r : db.ratings) if (num(r, "post_id") == id) rates.put(str(r, "user_id"), r.get("rate"));
        if (!rates.isEmpty()) meta.add(map("id", id * 100 + 99, "key", "mlm_ratings", "value", rates));
        List<Long> related = new ArrayList<>();
        for (Map<String, Object> other : db.products) {
            // The first four other products with exactly the same category list are taken, in
            // store order, whereas WooCommerce picks related products by shared categories or tags
            // and shuffles them.
            if (num(other, "id") != id && related.size() < 4 && values(other, "categories").equals(values(p, "categories"))) related.add(num(other, "id"));
        }
        String saleTo = p.containsKey("sale_to") && sale ? Jalali.iso(num(p, "sale_to")) : null;
        String saleToGmt = saleTo == null ? null : Jalali.isoGmt(num(p, "sale_to"));
        List<Map<String, Object>> downloads = new ArrayList<>();
        for (Map<String, Object> d : list(p, "downloads")) downloads.add(map("id", str(d, "id"), "name", str(d, "name"), "file", str(d, "file")));
        Map<String, Object> out = new LinkedHashMap<>();
        // Type, featured, sku, stock management, attributes and variations are fixed values here,
        // whatever the product holds. Each gmt date repeats the local string unconverted, unlike
        // WooCommerce, which reports the product's real settings and converts its dates to GMT.
        out.putAll(map("id", id, "name", str(p, "name"), "slug", str(p, "slug"), "permalink", "/product/" + str(p, "slug") + "/",
                "date_created", str(p, "date_created"), "date_created_gmt", str(p, "date_created"),
                "date_modified", str(p, "date_modified"), "date_modified_gmt", str(p, "date_modified"),
                "type", "simple", "status", str(p, "status"), "featured", false, "catalog_visibility", "visible",
                "description", str(p, "description"), "short_description", str(p, "short_description"), "sku", "",
                "price", String.valueOf(db.price(p)), "regular_price", str(p, "regular_price"), "sale_price", sale ? str(p, "sale_price") : "",
                "date_on_sale_from", null, "date_on_sale_from_gmt", null, "date_on_sale_to", saleTo, "date_on_sale_to_gmt", saleToGmt,
                "price_html", "<span class=\"amount\">" + money(db.price(p)) + "</span>", "on_sale", sale,
                "purchasable", "publish".equals(str(p, "status")), "total_sales", num(p, "total_sales"),
                "virtual", Store.bool(p, "virtual"), "downloadable", Store.bool(p, "downloadable"), "downloads", downloads,
                "download_limit", -1L, "download_expiry", -1L, "external_url", "", "button_text", "",
                "tax_status", "taxable", "tax_class", "", "manage_stock", false, "stock_quantity", null,
                "stock_status", str(p, "stock_status").isEmpty() ? "instock" : str(p, "stock_status"),
                "backorders", "no", "backorders_allowed", false, "backordered", false, "sold_individually", false, "weight", "",
                "dimensions", map("length", "", "width", "", "height", ""), "shipping_required", !Store.bool(p, "virtual"),
                "shipping_taxable", !Store.bool(p, "virtual"), "shipping_class", "", "shipping_class_id", 0L, "reviews_allowed", true,
                "average_rating", ratingCount == 0 ? "0" : String.format(Locale.ROOT, "%.2f", (double) ratingSum / ratingCount), "rating_count", ratingCount,
                "related_ids", related, "upsell_ids", new ArrayList<>(), "cross_sell_ids", new ArrayList<>(), "parent_id", 0L,
                "purchase_note", "", "categories", terms(db.productCategories, values(p, "categories")),
                "tags", terms(db.productTags, values(p, "tags")), "images", images, "attributes", new ArrayList<>(),
                "default_attributes", new ArrayList<>(), "variations", new ArrayList<>(), "grouped_products", new ArrayList<>(),
                "menu_order", 0L, "meta_data", meta));
        return out;
    }

    // ---- reviews

    private Map<String, Object> review(Map<String, Object> r) {
        long ts = num(r, "ts");
        Map<String, Object> reviewer = db.userByLogin(str(r, "reviewer_email"));
        String avatar = reviewer == null || str(reviewer, "avatar").isEmpty() ? "/images/avatar-default.png" : str(reviewer, "avatar");
        // Every stored review is listed and reported as approved in this stub, whereas WooCommerce
        // keeps a moderation status and, by default, lists only approved reviews.
        return map("id", num(r, "id"), "date_created", Jalali.iso(ts), "date_created_gmt", Jalali.isoGmt(ts), "product_id", num(r, "product_id"),
                "status", "approved", "reviewer", str(r, "reviewer"), "reviewer_email", str(r, "reviewer_email"),
                "review", "<p>" + str(r, "review") + "</p>\n", "rating", num(r, "rating"),
                "verified", reviewer != null && db.purchased(num(reviewer, "id"), num(r, "product_id")),
                "reviewer_avatar_urls", map("24", avatar, "48", avatar, "96", avatar));
    }

    private Object reviews() {
        String product = q("product");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : db.reviews) {
            if (product.isEmpty() || List.of(product.split(",")).contains(str(r, "product_id"))) found.add(r);
        }
        found.sort(Comparator.comparingLong(r -> -num(r, "ts")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : page(found)) out.add(review(r));
        return out;
    }

    private Object addReview() {
        Map<String, Object> in = call.input();
        Map<String, Object> product = db.product(num(in, "product_id"));
        if (product == null) throw new Fail(400, "woocommerce_rest_product_invalid_id", "شناسه محصول نامعتبر است.");
        String reviewer = str(in, "reviewer").trim(), email = str(in, "reviewer_email").trim(), text = str(in, "review").trim();
        if (reviewer.isEmpty() || email.isEmpty()) throw new Fail(400, "woocommerce_rest_review_invalid_reviewer", "نام و ایمیل نویسنده نظر را وارد کنید.");
        if (text.isEmpty()) throw new Fail(400, "woocommerce_rest_review_content_invalid", "متن نظر را وارد کنید.");
        long rating = num(in, "rating");
        if (rating < 0 || rating > 5) throw new Fail(400, "woocommerce_rest_review_invalid_rating", "امتیاز باید بین ۰ تا ۵ باشد.");
        Map<String, Object> r = map("id", db.newId(), "product_id", num(product, "id"), "reviewer", reviewer, "reviewer_email", email,
                "review", text, "rating", rating, "ts", Jalali.now());
        db.reviews.add(r);
        status = 201;
        return review(r);
    }

    // ---- customers

    private static Map<String, Object> address(Map<String, Object> from, String[] keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, str(from, k));
        return out;
    }

    private Object customer(Map<String, Object> u) {
        // The creation date is a fixed value for every customer here, while WooCommerce reports
        // the customer's real registration date.
        return map("id", num(u, "id"), "date_created", "2024-01-01T10:00:00", "date_created_gmt", "2024-01-01T06:30:00",
                "date_modified", null, "date_modified_gmt", null, "email", str(u, "email"), "first_name", str(u, "fname"),
                "last_name", str(u, "lname"), "role", str(u, "role"), "username", str(u, "login"),
                "billing", address(obj(u, "billing"), BILLING), "shipping", address(obj(u, "shipping"), SHIPPING),
                "is_paying_customer", db.orders.stream().anyMatch(o -> num(o, "customer_id") == num(u, "id") && "completed".equals(str(o, "status"))),
                "avatar_url", str(u, "avatar").isEmpty() ? "/images/avatar-default.png" : str(u, "avatar"), "meta_data", new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private Object updateCustomer(Map<String, Object> u) {
        Map<String, Object> in = (Map<String, Object>) call.input();
        String email = str(in, "email").trim();
        if (!email.isEmpty()) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "rest_invalid_param", "ایمیل معتبر نیست.");
            Map<String, Object> other = db.userByLogin(email);
            if (other != null && other != u) throw new Fail(400, "registration-error-email-exists", "این ایمیل برای حساب دیگری ثبت شده است.");
            u.put("email", email);
        }
        if (!str(in, "first_name").trim().isEmpty()) u.put("fname", str(in, "first_name").trim());
        if (!str(in, "last_name").trim().isEmpty()) u.put("lname", str(in, "last_name").trim());
        if (!str(in, "password").isEmpty()) u.put("pass", str(in, "password"));
        for (String part : new String[]{"billing", "shipping"}) {
            if (!(in.get(part) instanceof Map)) continue;
            Map<String, Object> given = obj(in, part), stored = obj(u, part);
            for (String k : part.equals("billing") ? BILLING : SHIPPING) if (given.containsKey(k)) stored.put(k, str(given, k).trim());
        }
        return customer(u);
    }

    private Object downloads(Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : db.orders) {
            if (num(o, "customer_id") != num(u, "id") || !"completed".equals(str(o, "status"))) continue;
            for (Map<String, Object> li : list(o, "line_items")) {
                Map<String, Object> p = db.product(num(li, "product_id"));
                if (p == null || !Store.bool(p, "downloadable")) continue;
                for (Map<String, Object> d : list(p, "downloads")) {
                    out.add(map("download_id", str(d, "id"), "download_url", str(d, "file"), "product_id", num(p, "id"),
                            "product_name", str(p, "name"), "download_name", str(d, "name"), "order_id", num(o, "id"),
                            "order_key", str(o, "order_key"), "downloads_remaining", "unlimited", "access_expires", "never",
                            "access_expires_gmt", "never", "file", map("name", str(d, "name"), "file", str(d, "file"))));
                }
            }
        }
        return out;
    }

    private Object gateways() {
        List<Map<String, Object>> out = new ArrayList<>();
        long order = 0;
        for (Map<String, Object> g : db.gateways) {
            // The order field is just the gateway's position in the list here, not a configured
            // sort order as in WooCommerce, and this stub has no single-gateway route.
            out.add(map("id", str(g, "id"), "title", str(g, "title"), "description", str(g, "description"), "order", order++,
                    "enabled", Store.bool(g, "enabled"), "method_title", str(g, "method_title"), "method_description", str(g, "description"),
                    "method_supports", List.of("products")));
        }
        return out;
    }

    // ---- orders

    private Map<String, Object> order(Map<String, Object> o) {
        long ts = num(o, "ts"), id = num(o, "id");
        Map<String, Object> customer = db.user(num(o, "customer_id"));
        Map<String, Object> billing = o.get("billing") instanceof Map ? obj(o, "billing") : obj(customer, "billing");
        Map<String, Object> shipping = o.get("shipping") instanceof Map ? obj(o, "shipping") : obj(customer, "shipping");
        List<Map<String, Object>> lines = new ArrayList<>(), fees = new ArrayList<>(), coupons = new ArrayList<>(), meta = new ArrayList<>();
        long n = 1;
        for (Map<String, Object> li : list(o, "line_items")) {
            lines.add(map("id", id * 100 + n++, "name", str(li, "name"), "product_id", num(li, "product_id"), "variation_id", 0L,
                    "quantity", num(li, "quantity"), "tax_class", "", "subtotal", str(li, "subtotal"), "subtotal_tax", "0",
                    "total", str(li, "total"), "total_tax", "0", "taxes", new ArrayList<>(), "meta_data", new ArrayList<>(), "sku", "",
                    "price", num(li, "price")));
        }
        for (Map<String, Object> fl : list(o, "fee_lines")) {
            fees.add(map("id", id * 100 + n++, "name", str(fl, "name"), "tax_class", "", "tax_status", "none", "amount", str(fl, "total"),
                    "total", str(fl, "total"), "total_tax", "0", "taxes", new ArrayList<>(), "meta_data", new ArrayList<>()));
        }
        for (Map<String, Object> cl : list(o, "coupon_lines")) {
            coupons.add(map("id", id * 100 + n++, "code", str(cl, "code"), "discount", str(cl, "discount"), "discount_tax", "0",
                    "meta_data", new ArrayList<>()));
        }
        for (Map<String, Object> m : list(o, "meta_data")) meta.add(map("id", id * 100 + n++, "key", str(m, "key"), "value", m.get("value")));
        String paid = o.containsKey("paid_ts") ? Jalali.iso(num(o, "paid_ts")) : null;
        String paidGmt = paid == null ? null : Jalali.isoGmt(num(o, "paid_ts"));
        boolean completed = "completed".equals(str(o, "status"));
        Map<String, Object> out = new LinkedHashMap<>();
        // Currency, version, tax and shipping figures are fixed values here. date_modified repeats
        // the creation time, whereas WooCommerce takes these from the store settings and the
        // order's own history.
        out.putAll(map("id", id, "parent_id", 0L, "number", String.valueOf(id), "order_key", str(o, "order_key"), "created_via", "rest-api",
                "version", "8.0.0", "status", str(o, "status"), "currency", "IRT", "date_created", Jalali.iso(ts), "date_created_gmt", Jalali.isoGmt(ts),
                "date_modified", Jalali.iso(ts), "date_modified_gmt", Jalali.isoGmt(ts), "discount_total", str(o, "discount_total"),
                "discount_tax", "0", "shipping_total", "0", "shipping_tax", "0", "cart_tax", "0", "total", str(o, "total"), "total_tax", "0",
                "prices_include_tax", false, "customer_id", num(o, "customer_id"), "customer_ip_address", "", "customer_user_agent", "",
                "customer_note", "", "billing", address(billing, BILLING), "shipping", address(shipping, SHIPPING),
                "payment_method", str(o, "payment_method"), "payment_method_title", str(o, "payment_method_title"), "transaction_id", "",
                "date_paid", paid, "date_paid_gmt", paidGmt, "date_completed", completed ? paid : null, "date_completed_gmt", completed ? paidGmt : null,
                "cart_hash", "", "meta_data", meta, "line_items", lines, "tax_lines", new ArrayList<>(), "shipping_lines", new ArrayList<>(),
                "fee_lines", fees, "coupon_lines", coupons, "refunds", new ArrayList<>(),
                "payment_url", "/checkout/order-pay/" + id + "/?pay_for_order=true&key=" + str(o, "order_key")));
        return out;
    }

    private Object orders() {
        String customer = q("customer"), wanted = q("status"), search = q("search");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> o : db.orders) {
            if (!customer.isEmpty() && num(o, "customer_id") != number(customer)) continue;
            if (wanted.isEmpty() || wanted.equals("any") ? "trash".equals(str(o, "status")) : !List.of(wanted.split(",")).contains(str(o, "status"))) continue;
            if (!search.isEmpty() && !str(o, "id").equals(search)
                    && list(o, "line_items").stream().noneMatch(li -> str(li, "name").contains(search))) continue;
            found.add(o);
        }
        found.sort(Comparator.comparingLong(o -> -num(o, "ts")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : page(found)) out.add(order(o));
        return out;
    }

    @SuppressWarnings("unchecked")
    private Object createOrder() {
        Map<String, Object> in = (Map<String, Object>) call.input();
        List<Map<String, Object>> lines = new ArrayList<>(), fees = new ArrayList<>(), coupons = new ArrayList<>(), meta = new ArrayList<>();
        for (Map<String, Object> li : list(in, "line_items")) {
            Map<String, Object> p = db.product(num(li, "product_id"));
            if (p == null) throw new Fail(400, "woocommerce_rest_invalid_product_id", "محصول شماره " + num(li, "product_id") + " وجود ندارد.");
            if (!"publish".equals(str(p, "status")) || "outofstock".equals(str(p, "stock_status"))) {
                throw new Fail(400, "woocommerce_rest_product_not_purchasable", "محصول «" + str(p, "name") + "» قابل خرید نیست.");
            }
            lines.add(map("product_id", num(p, "id"), "quantity", Math.max(1, num(li, "quantity"))));
        }
        for (Map<String, Object> fl : list(in, "fee_lines")) {
            String total = fl.containsKey("total") ? str(fl, "total") : str(fl, "amount");
            fees.add(map("name", str(fl, "name"), "total", Long.toString(number(total))));
        }
        for (Map<String, Object> cl : list(in, "coupon_lines")) if (!str(cl, "code").trim().isEmpty()) coupons.add(map("code", str(cl, "code")));
        for (Map<String, Object> m : list(in, "meta_data")) meta.add(map("key", str(m, "key"), "value", m.get("value")));
        if (lines.isEmpty() && fees.isEmpty()) throw new Fail(400, "woocommerce_rest_empty_order", "سفارش هیچ قلمی ندارد.");
        long customerId = in.containsKey("customer_id") ? num(in, "customer_id") : number(Store.meta(map("meta_data", meta), "_customer_user"));
        if (customerId != 0 && db.user(customerId) == null) throw new Fail(400, "woocommerce_rest_invalid_customer_id", "شناسه مشتری نامعتبر است.");
        long id = db.newId();
        Map<String, Object> order = map("id", id, "customer_id", customerId, "status", "pending", "order_key", "wc_order_" + Store.token(7).substring(0, 13),
                "ts", Jalali.now(), "payment_method", str(in, "payment_method"), "payment_method_title", str(in, "payment_method_title"),
                "line_items", lines, "fee_lines", fees, "coupon_lines", coupons, "meta_data", meta);
        if (in.get("billing") instanceof Map) order.put("billing", address(obj(in, "billing"), BILLING));
        if (in.get("shipping") instanceof Map) order.put("shipping", address(obj(in, "shipping"), SHIPPING));
        db.priceOrder(order);
        db.orders.add(order);
        if (Store.bool(in, "set_paid")) db.completeOrder(order);
        status = 201;
        return order(order);
    }

    private Object deleteOrder(Map<String, Object> o) {
        Object before = order(o);
        if ("true".equals(q("force")) || "1".equals(q("force"))) {
            db.orders.remove(o);
            return before;
        }
        o.put("status", "trash");
        return order(o);
    }
}
