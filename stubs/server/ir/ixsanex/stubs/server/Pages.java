// Stand-in for the WordPress site's API (wp-json/mlm-api/v1 and wp-json/wc/v3) in tests and manual
// runs: the site's web pages and files (order-pay page, product/blog pages, images, downloads, uploads).
package ir.ixsanex.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static ir.ixsanex.stubs.server.Store.list;
import static ir.ixsanex.stubs.server.Store.money;
import static ir.ixsanex.stubs.server.Store.num;
import static ir.ixsanex.stubs.server.Store.str;

final class Pages {

    private final Store db;

    Pages(Store db) {
        this.db = db;
    }

    void handle(Call call) throws IOException {
        String path = call.path;
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/images/")) {
            // Any name under /images/ gets a generated PNG (640×300 for names starting "slide" or
            // "cover", 256×256 otherwise), where a real site returns 404 for a file it does not
            // have.
            call.send(200, "image/png", png(name, name.startsWith("slide") || name.startsWith("cover") ? 640 : 256,
                    name.startsWith("slide") || name.startsWith("cover") ? 300 : 256));
        } else if (path.startsWith("/uploads/")) {
            Store.Upload u = db.uploads.get(name);
            if (u == null) call.html(404, page("یافت نشد", "<p>فایل مورد نظر وجود ندارد.</p>"));
            else call.send(200, u.type, u.bytes);
        } else if (path.startsWith("/files/") || path.startsWith("/media/")) {
            // Any name under /files/ or /media/ gets a one-line text body tagged with the name's
            // content type, not the file's real contents.
            call.send(200, SiteServer.contentType(name, "application/octet-stream"), ("sample file " + name + "\n").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/checkout/order-pay/")) {
            orderPay(call, path.substring("/checkout/order-pay/".length()).replace("/", ""));
        } else if (path.startsWith("/product/")) {
            Map<String, Object> p = bySlug(db.products, path.substring(9).replace("/", ""));
            if (p == null) call.html(404, page("یافت نشد", "<p>محصول مورد نظر وجود ندارد.</p>"));
            else call.html(200, page(str(p, "name"), str(p, "description") + "<p>قیمت: " + money(db.price(p)) + "</p>"));
        } else if (path.startsWith("/blog/")) {
            Map<String, Object> p = bySlug(db.posts, path.substring(6).replace("/", ""));
            if (p == null) call.html(404, page("یافت نشد", "<p>نوشته مورد نظر وجود ندارد.</p>"));
            else call.html(200, page(str(p, "title"), str(p, "content")));
        } else if (path.startsWith("/terms-and-conditions")) {
            call.html(200, page("قوانین و مقررات", "<p>استفاده از خدمات " + str(db.settings, "site_name")
                    + " به معنای پذیرش این قوانین است. خرید فایل‌های دیجیتال پس از دانلود قابل بازگشت نیست.</p>"));
        } else if (path.equals("/")) {
            call.html(200, page(str(db.settings, "site_name"), "<p>نسخه آزمایشی سایت.</p>"));
        } else {
            // Any other path is one of the site's plain pages (about, ads, contact, ...), as the app opens them.
            call.html(200, page(str(db.settings, "site_name"), "<p>نسخه آزمایشی این صفحه از سایت.</p>"));
        }
    }

    private static Map<String, Object> bySlug(java.util.List<Map<String, Object>> all, String slug) {
        for (Map<String, Object> m : all) if (slug.equals(str(m, "slug"))) return m;
        return null;
    }

    private String page(String title, String body) {
        return "<!DOCTYPE html><html lang=\"fa\" dir=\"rtl\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + escape(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:24px;color:#222}button{margin:6px 0;padding:10px 16px;width:100%;"
                + "font-size:16px;border:0;border-radius:6px;background:" + str(db.site, "app_color") + ";color:#fff}"
                + "button.plain{background:#999}table{width:100%;border-collapse:collapse}td{padding:6px;border-bottom:1px solid #ddd}</style>"
                + "</head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * WooCommerce's order-pay page. Paying (form POST with method=online|wallet, or GET with
     * &amp;pay=1[&amp;method=...]) completes the order; method=cancel cancels it.
     */
    private void orderPay(Call call, String id) throws IOException {
        Map<String, Object> order = db.order(id.matches("\\d+") ? Long.parseLong(id) : -1);
        String key = call.query.containsKey("key") ? call.query.get("key") : "";
        if (order == null || !key.equals(str(order, "order_key"))) {
            call.html(403, page("پرداخت سفارش", "<p>سفارش یافت نشد یا کلید سفارش نادرست است.</p>"));
            return;
        }
        Map<String, String> form = call.method.equals("POST") ? Call.form(call.text()) : call.query;
        String method = form.getOrDefault("method", "");
        boolean act = call.method.equals("POST") || "1".equals(call.query.get("pay"));
        String status = str(order, "status");
        String message = "";
        if (act && (status.equals("pending") || status.equals("failed") || status.equals("on-hold"))) {
            long total = num(order, "total"), customer = num(order, "customer_id");
            if (method.equals("cancel")) {
                order.put("status", "cancelled");
            } else if (method.equals("wallet")) {
                if (db.isCharge(order) || customer == 0) {
                    message = "پرداخت این سفارش با کیف پول ممکن نیست.";
                } else if (db.balance(customer) < total) {
                    message = "موجودی کیف پول شما کافی نیست.";
                } else {
                    db.addTransaction(customer, Store.BUY, total, "done", "پرداخت سفارش " + num(order, "id"), "ORD-" + num(order, "id"));
                    order.put("payment_method", "wallet");
                    order.put("payment_method_title", "کیف پول");
                    db.completeOrder(order);
                }
            } else {
                // Any method other than cancel or wallet completes the order at once with no
                // payment gateway, whereas WooCommerce's order-pay page sends the buyer to the
                // chosen gateway and completes the order only after the gateway confirms payment.
                order.put("payment_method", "online");
                order.put("payment_method_title", "پرداخت آنلاین");
                db.completeOrder(order);
            }
            status = str(order, "status");
        }
        StringBuilder body = new StringBuilder("<p>سفارش شماره " + num(order, "id") + "</p><table>");
        for (Map<String, Object> li : list(order, "line_items")) {
            body.append("<tr><td>").append(escape(str(li, "name"))).append(" × ").append(num(li, "quantity"))
                    .append("</td><td>").append(money(num(li, "total"))).append("</td></tr>");
        }
        for (Map<String, Object> fl : list(order, "fee_lines")) {
            body.append("<tr><td>").append(escape(str(fl, "name"))).append("</td><td>").append(money(num(fl, "total"))).append("</td></tr>");
        }
        if (num(order, "discount_total") > 0) body.append("<tr><td>تخفیف</td><td>").append(money(num(order, "discount_total"))).append("</td></tr>");
        body.append("<tr><td><b>مبلغ قابل پرداخت</b></td><td><b>").append(money(num(order, "total"))).append("</b></td></tr></table>");
        if (!message.isEmpty()) body.append("<p id=\"message\" style=\"color:#c00\">").append(message).append("</p>");
        if (status.equals("completed")) {
            body.append("<p id=\"status\">پرداخت با موفقیت انجام شد. به برنامه برگردید.</p>");
        } else if (status.equals("cancelled") || status.equals("trash") || status.equals("refunded")) {
            body.append("<p id=\"status\">این سفارش لغو شده است.</p>");
        } else {
            body.append("<form method=\"post\"><button name=\"method\" value=\"online\">پرداخت آنلاین (آزمایشی)</button>");
            if (!db.isCharge(order) && num(order, "customer_id") != 0) {
                body.append("<button name=\"method\" value=\"wallet\">پرداخت از کیف پول (موجودی: ")
                        .append(money(db.balance(num(order, "customer_id")))).append(")</button>");
            }
            body.append("<button class=\"plain\" name=\"method\" value=\"cancel\">انصراف</button></form>");
        }
        call.html(200, page("پرداخت سفارش", body.toString()));
    }

    /** A small solid PNG whose colour follows the name, with a lighter band across it. */
    static byte[] png(String name, int width, int height) throws IOException {
        int hash = name.hashCode();
        int r = 80 + (hash & 0x7f), g = 80 + ((hash >> 8) & 0x7f), b = 80 + ((hash >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + width * 3];
            for (int y = 0; y < height; y++) {
                boolean band = y > height / 3 && y < height * 2 / 3;
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (band ? (r + 255) / 2 : r);
                    row[2 + x * 3] = (byte) (band ? (g + 255) / 2 : g);
                    row[3 + x * 3] = (byte) (band ? (b + 255) / 2 : b);
                }
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
