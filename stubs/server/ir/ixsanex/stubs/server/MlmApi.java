// Stand-in for the WordPress site's API (wp-json/mlm-api/v1 and wp-json/wc/v3) in tests and manual
// runs: the site's own API under wp-json/mlm-api/v1/ (all POST, answers {"data": ..., "status": 200}).
package ir.ixsanex.stubs.server;

import ir.ixsanex.stubs.server.Store.Fail;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static ir.ixsanex.stubs.server.Store.bool;
import static ir.ixsanex.stubs.server.Store.byId;
import static ir.ixsanex.stubs.server.Store.list;
import static ir.ixsanex.stubs.server.Store.map;
import static ir.ixsanex.stubs.server.Store.money;
import static ir.ixsanex.stubs.server.Store.num;
import static ir.ixsanex.stubs.server.Store.number;
import static ir.ixsanex.stubs.server.Store.obj;
import static ir.ixsanex.stubs.server.Store.str;
import static ir.ixsanex.stubs.server.Store.values;

final class MlmApi {

    private static final String[] PROFILE_FIELDS = {"fname", "lname", "email", "mobile", "bio", "avatar", "cover", "state",
            "twitter", "aparat", "telegram", "instagram", "youtube"};
    private static final String[] UPGRADE_FIELDS = {"fname", "lname", "gender", "melli", "address", "phone", "postal", "birth"};

    private final Store db;
    private Call call;
    private Map<String, Object> in;

    MlmApi(Store db) {
        this.db = db;
    }

    /** The whole response body for route (the path after wp-json/mlm-api/v1/); refusals are thrown as Fail. */
    Map<String, Object> handle(String route, Call call) {
        this.call = call;
        this.in = route.equals("upload/file") ? map() : call.input();
        switch (route) {
            case "user/register": return ok(register());
            case "user/login": return ok(login());
            case "user/token": return ok(refreshToken());
            case "user/password/lost": return ok(passwordLost());
            case "user/password/reset": return ok(passwordReset());
            case "get/info": return ok(siteInfo());
            case "user/profile/get": return ok(profile(auth()));
            case "user/stats": return ok(stats(auth()));
            case "user/profile/save": return ok(saveProfile(auth()));
            case "upload/file": return ok(upload(auth()));
            case "user/access": return ok(access(auth()));
            case "posts/rate": return ok(rate(auth()));
            case "bookmark/add": return ok(bookmark(auth(), true));
            case "bookmark/remove": return ok(bookmark(auth(), false));
            case "bookmark/search": return ok(bookmarks(auth()));
            case "subscribe/list": return ok(planProducts());
            case "subscribe/plans": return ok(plansWithState(auth()));
            case "subscribe/new": return ok(buyPlan(auth()));
            case "subscribe/history": return ok(planHistory(auth()));
            case "get/plans": return ok(plans(auth()));
            case "upgrade/step/1": return ok(upgradeStepOne(auth()));
            case "upgrade/step/2": return ok(upgradeStepTwo(auth()));
            case "upgrade/data": return ok(upgradeData(auth()));
            case "order/attach": return ok(attachOrder(auth()));
            case "get/categories": return ok(categories());
            case "posts/search": return ok(searchPosts());
            case "posts/details": return ok(postDetails());
            case "posts/author": return ok(author());
            case "comments/get": return ok(comments());
            case "comments/new": return ok(newComment());
            case "posts/articles":
            case "products/course/articles": return ok(articles(auth()));
            case "tickets/contacts": return ok(contacts(auth()));
            case "tickets/new": return ok(newTicket(auth()));
            case "tickets/search": return ok(searchTickets(auth()));
            case "tickets/reply": return ok(replyTicket(auth()));
            case "tickets/details": return ok(ticketDetails(auth()));
            case "wallet/search": return ok(transactions(auth()));
            case "wallet/withdrawal": return ok(withdrawal(auth()));
            default: throw new Fail(404, "rest_no_route", "مسیری با این نشانی یافت نشد.");
        }
    }

    private static Map<String, Object> ok(Object data) {
        return map("data", data, "status", 200L);
    }

    private String s(String key) {
        return str(in, key).trim();
    }

    private Map<String, Object> auth() {
        String header = call.header("Authorization").trim();
        if (header.regionMatches(true, 0, "Bearer ", 0, 7)) header = header.substring(7).trim();
        if (header.isEmpty()) throw new Fail(401, "rest_forbidden", "برای ادامه ابتدا وارد حساب کاربری خود شوید.");
        Map<String, Object> user = db.userForToken(header);
        if (user == null) throw new Fail(401, "rest_forbidden", "نشست شما معتبر نیست؛ دوباره وارد حساب کاربری خود شوید.");
        return user;
    }

    private Map<String, Object> optionalUser() {
        String header = call.header("Authorization").trim();
        if (header.regionMatches(true, 0, "Bearer ", 0, 7)) header = header.substring(7).trim();
        return db.userForToken(header);
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, long paged, long count, Map<String, Object> out) {
        long size = count <= 0 ? 10 : count;
        long p = Math.max(1, paged);
        int from = (int) Math.min(all.size(), (p - 1) * size), to = (int) Math.min(all.size(), from + size);
        out.put("all_pages", (all.size() + size - 1) / size);
        out.put("count", (long) all.size());
        return new ArrayList<>(all.subList(from, to));
    }

    private Map<String, Object> paged(List<Map<String, Object>> all, long defaultCount) {
        Map<String, Object> out = map("items", null);
        long count = in.containsKey("count") ? num(in, "count") : defaultCount;
        out.put("items", page(all, num(in, "paged"), count, out));
        return out;
    }

    // ---- account

    private Object register() {
        String uname = s("uname"), mobile = s("mobile"), pass = str(in, "pass");
        if (uname.isEmpty() || mobile.isEmpty() || pass.isEmpty()) throw new Fail(400, "نام کاربری، شماره موبایل و رمز عبور را وارد کنید.");
        if (!uname.matches("[A-Za-z0-9_.\\-@]{3,}")) throw new Fail(400, "نام کاربری باید دست‌کم ۳ حرف انگلیسی یا عدد باشد.");
        if (!mobile.matches("09\\d{9}")) throw new Fail(400, "شماره موبایل معتبر نیست.");
        if (pass.length() < 6) throw new Fail(400, "رمز عبور باید دست‌کم ۶ نویسه باشد.");
        if (db.userByLogin(uname) != null) throw new Fail(400, "این نام کاربری قبلا ثبت شده است.");
        if (db.userByLogin(mobile) != null) throw new Fail(400, "این شماره موبایل قبلا ثبت شده است.");
        long id = db.newId();
        Map<String, Object> user = map("id", id, "login", uname, "pass", pass, "role", "customer", "fname", "", "lname", "", "email", "",
                "mobile", mobile, "bio", "", "avatar", "", "cover", "", "state", "", "twitter", "", "telegram", "", "instagram", "",
                "youtube", "", "aparat", "", "ref_id", 0L, "bookmarks", new ArrayList<>(), "billing", map(), "shipping", map());
        db.users.add(user);
        return map("user_id", id, "message", "ثبت‌نام با موفقیت انجام شد.");
    }

    private Object login() {
        String login = s("login"), pass = str(in, "pass");
        if (login.isEmpty() || pass.isEmpty()) throw new Fail(400, "نام کاربری و رمز عبور را وارد کنید.");
        Map<String, Object> user = db.userByLogin(login);
        if (user == null || !pass.equals(str(user, "pass"))) throw new Fail(401, "invalid_credentials", "نام کاربری یا رمز عبور اشتباه است.");
        return db.issueTokens(user);
    }

    private Object refreshToken() {
        Long id = db.refreshTokens.get(s("token"));
        if (id == null || db.user(id) == null) throw new Fail(401, "invalid_token", "نشست شما منقضی شده است؛ دوباره وارد شوید.");
        String access = Store.token(24);
        db.accessTokens.put(access, id);
        return map("access_token", access, "user_id", id);
    }

    private Object passwordLost() {
        Map<String, Object> user = db.userByLogin(s("login"));
        if (user == null) throw new Fail(400, "کاربری با این شماره موبایل پیدا نشد.");
        String code = String.format(Locale.ROOT, "%05d", Store.randomInt(100000));
        db.resetCodes.put(num(user, "id"), code);
        db.lastResetCode = code;
        System.out.println("[SiteServer] password reset code for " + str(user, "login") + " (" + str(user, "mobile") + "): " + code);
        return map("code_sent", true);
    }

    private Object passwordReset() {
        Map<String, Object> user = db.userByLogin(s("login"));
        if (user == null) throw new Fail(400, "کاربری با این شماره موبایل پیدا نشد.");
        String expected = db.resetCodes.get(num(user, "id"));
        if (expected == null || !expected.equals(s("code"))) throw new Fail(400, "کد تایید اشتباه است.");
        if (str(in, "pass").length() < 6) throw new Fail(400, "رمز عبور باید دست‌کم ۶ نویسه باشد.");
        user.put("pass", str(in, "pass"));
        db.resetCodes.remove(num(user, "id"));
        return map("message", "رمز عبور با موفقیت تغییر کرد.");
    }

    private Object siteInfo() {
        long completed = db.orders.stream().filter(o -> "completed".equals(str(o, "status"))).count();
        Map<String, Object> stats = map("users_cnt", (long) db.users.size(), "products_cnt", String.valueOf(db.products.size()),
                "sales_cnt", String.valueOf(completed), "posts_cnt", String.valueOf(db.posts.size()),
                "comments_cnt", String.valueOf(db.comments.size()), "tickets_cnt", String.valueOf(db.tickets.size()));
        return map("app_color", str(db.site, "app_color"), "slides", db.site.get("slides"), "stats", stats);
    }

    private Object profile(Map<String, Object> user) {
        Map<String, Object> p = map("id", num(user, "id"), "login", str(user, "login"));
        for (String f : PROFILE_FIELDS) p.put(f, str(user, f));
        p.put("role", str(user, "role"));
        return p;
    }

    private Object stats(Map<String, Object> user) {
        long uid = num(user, "id");
        long income = 0, withdrawn = 0, lastWithdrawal = 0, lastTs = -1, sales = 0;
        TreeMap<Long, long[]> days = new TreeMap<>();
        for (Map<String, Object> t : db.transactions) {
            if (num(t, "user_id") != uid || "rejected".equals(str(t, "state"))) continue;
            long type = num(t, "type"), amount = num(t, "amount");
            if (type == Store.SALE || type == Store.MARKETING) income += amount;
            if (type == Store.SALE) sales++;
            if (type == Store.CHECKOUT) {
                if ("done".equals(str(t, "state"))) withdrawn += amount;
                if (num(t, "ts") > lastTs) {
                    lastTs = num(t, "ts");
                    lastWithdrawal = amount;
                }
            }
            long[] day = days.computeIfAbsent(Jalali.dayStart(num(t, "ts")), k -> new long[2]);
            day[Store.credit(type) ? 0 : 1] += amount;
        }
        List<Map<String, Object>> chart = new ArrayList<>();
        for (Map.Entry<Long, long[]> d : days.descendingMap().entrySet()) {
            if (chart.size() == 7) break;
            chart.add(0, map("in", d.getValue()[0], "out", d.getValue()[1], "time", d.getKey()));
        }
        long posts = db.posts.stream().filter(p -> num(p, "author_id") == uid).count();
        long products = db.products.stream().filter(p -> num(p, "author_id") == uid).count();
        long subsets = db.users.stream().filter(u -> num(u, "ref_id") == uid).count();
        boolean filled = !str(user, "fname").isEmpty() && !str(user, "lname").isEmpty() && !str(user, "email").isEmpty();
        return map("balance", db.balance(uid), "last_withdrawal", lastWithdrawal, "total_income", income, "total_withdrawal", withdrawn,
                "posts_cnt", String.valueOf(posts), "products_cnt", String.valueOf(products), "subsets_cnt", String.valueOf(subsets),
                "sales_cnt", sales, "profile_fill", filled ? 1L : 0L, "verify_status", "accepted".equals(str(obj(user, "upgrade"), "status")),
                "chart_data", chart);
    }

    private Object saveProfile(Map<String, Object> user) {
        String email = s("email"), mobile = s("mobile");
        if (in.containsKey("email") && !email.isEmpty()) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "ایمیل معتبر نیست.");
            Map<String, Object> other = db.userByLogin(email);
            if (other != null && other != user) throw new Fail(400, "این ایمیل برای کاربر دیگری ثبت شده است.");
        }
        if (in.containsKey("mobile")) {
            if (!mobile.matches("09\\d{9}")) throw new Fail(400, "شماره موبایل معتبر نیست.");
            Map<String, Object> other = db.userByLogin(mobile);
            if (other != null && other != user) throw new Fail(400, "این شماره موبایل برای کاربر دیگری ثبت شده است.");
        }
        for (String f : PROFILE_FIELDS) if (in.containsKey(f) && in.get(f) != null) user.put(f, s(f));
        return map("message", "اطلاعات حساب کاربری ذخیره شد.");
    }

    private Object upload(Map<String, Object> user) {
        Call.Part file = null;
        for (Call.Part p : call.multipart()) {
            if (p.name.equals("file") || (file == null && !p.fileName.isEmpty())) file = p;
        }
        if (file == null || file.bytes.length == 0) throw new Fail(400, "فایلی برای بارگذاری ارسال نشده است.");
        long id = db.newId();
        String clean = file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = id + "-" + (clean.isEmpty() ? "file" : clean);
        db.uploads.put(name, new Store.Upload(SiteServer.contentType(name, file.type), file.bytes));
        return map("file_id", id, "file_url", "/uploads/" + name);
    }

    private Map<String, Object> productFromInput() {
        Map<String, Object> product = db.product(num(in, "post_id"));
        if (product == null) throw new Fail(400, "محصول مورد نظر یافت نشد.");
        return product;
    }

    private Object access(Map<String, Object> user) {
        Map<String, Object> product = productFromInput();
        return map("access", db.hasAccess(user, product), "purchased", db.purchased(num(user, "id"), num(product, "id")));
    }

    private Object rate(Map<String, Object> user) {
        long target = num(in, "post_id");
        double rate = Store.real(in.get("rate"));
        if (db.product(target) == null && byId(db.posts, target) == null) throw new Fail(400, "محصول مورد نظر یافت نشد.");
        if (!(rate > 0 && rate <= 5)) throw new Fail(400, "امتیاز باید بین ۱ تا ۵ باشد.");
        db.ratings.removeIf(r -> num(r, "post_id") == target && num(r, "user_id") == num(user, "id"));
        db.ratings.add(map("user_id", num(user, "id"), "post_id", target, "rate", rate));
        double sum = 0;
        long count = 0;
        for (Map<String, Object> r : db.ratings) {
            if (num(r, "post_id") == target) {
                sum += Store.real(r.get("rate"));
                count++;
            }
        }
        return map("rate", String.format(Locale.ROOT, "%.1f", sum / count), "count", count);
    }

    private Object bookmark(Map<String, Object> user, boolean add) {
        Map<String, Object> product = productFromInput();
        List<Object> marks = values(user, "bookmarks");
        user.put("bookmarks", marks);
        boolean present = marks.removeIf(id -> number(id) == num(product, "id"));
        if (add) {
            if (present) {
                marks.add(num(product, "id"));
                throw new Fail(400, "این محصول قبلا به نشان‌شده‌ها اضافه شده است.");
            }
            marks.add(num(product, "id"));
            return map("message", "به نشان‌شده‌ها اضافه شد.");
        }
        if (!present) throw new Fail(400, "این محصول در نشان‌شده‌های شما نیست.");
        return map("message", "از نشان‌شده‌ها حذف شد.");
    }

    private Map<String, Object> productCard(Map<String, Object> p) {
        List<Object> images = values(p, "images");
        return map("post_id", num(p, "id"), "id", num(p, "id"), "title", str(p, "name"), "price", money(db.price(p)),
                "image", images.isEmpty() ? "" : Store.text(images.get(0)));
    }

    private Object bookmarks(Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : values(user, "bookmarks")) {
            Map<String, Object> p = db.product(number(id));
            if (p != null) out.add(productCard(p));
        }
        return map("products", out);
    }

    // ---- plans

    private Map<String, Object> planFromInput() {
        Map<String, Object> plan = byId(db.plans, num(in, "plan_id"));
        if (plan == null) throw new Fail(400, "طرح اشتراک مورد نظر یافت نشد.");
        return plan;
    }

    private Object planProducts() {
        Map<String, Object> plan = planFromInput();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object id : values(plan, "products")) {
            Map<String, Object> p = db.product(number(id));
            if (p != null) {
                Map<String, Object> card = productCard(p);
                card.remove("post_id");
                items.add(card);
            }
        }
        return paged(items, 30);
    }

    private Object plansWithState(Map<String, Object> user) {
        List<Long> active = db.activePlans(num(user, "id"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> plan : db.plans) {
            out.add(map("id", num(plan, "id"), "name", str(plan, "name"), "text", str(plan, "text"), "price", money(num(plan, "price")),
                    "time", num(plan, "time"), "active", active.contains(num(plan, "id"))));
        }
        return map("plans", out);
    }

    private Object buyPlan(Map<String, Object> user) {
        Map<String, Object> plan = planFromInput();
        long uid = num(user, "id");
        if (db.activePlans(uid).contains(num(plan, "id"))) throw new Fail(400, "این اشتراک هم‌اکنون برای شما فعال است.");
        if (db.balance(uid) < num(plan, "price")) {
            throw new Fail(401, "not_enough_balance", "موجودی کیف پول شما برای خرید این اشتراک کافی نیست؛ ابتدا کیف پول خود را شارژ کنید.");
        }
        long id = db.newId();
        db.subscriptions.add(map("id", id, "user_id", uid, "plan_id", num(plan, "id"), "ts", Jalali.now()));
        db.addTransaction(uid, Store.BUY, num(plan, "price"), "done", "خرید " + str(plan, "name"), "SUB-" + id);
        return map("subscribe_id", id, "plan_id", num(plan, "id"), "balance", db.balance(uid));
    }

    private Object planHistory(Map<String, Object> user) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> sub : db.subscriptions) {
            if (num(sub, "user_id") != num(user, "id")) continue;
            Map<String, Object> plan = byId(db.plans, num(sub, "plan_id"));
            boolean active = db.subscriptionActive(sub);
            long ts = num(sub, "ts");
            items.add(map("id", num(sub, "id"), "date", Jalali.date(ts, "/"), "time", Jalali.shortTime(ts),
                    "expire", Jalali.date(ts + num(plan, "time") * 86400, "/"),
                    "plan_data", map("id", num(plan, "id"), "name", str(plan, "name"), "price", num(plan, "price"), "time", num(plan, "time")),
                    "status", active ? "active" : "expired", "status_fa", active ? "فعال" : "منقضی شده", "ts", ts));
        }
        items.sort(Comparator.comparingLong(m -> -num(m, "ts")));
        items.forEach(m -> m.remove("ts"));
        return paged(items, 20);
    }

    private Object plans(Map<String, Object> user) {
        List<String> active = new ArrayList<>();
        for (long id : db.activePlans(num(user, "id"))) active.add(String.valueOf(id));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> plan : db.plans) {
            out.add(map("id", num(plan, "id"), "name", str(plan, "name"), "text", str(plan, "text"), "price", num(plan, "price"),
                    "count", (long) values(plan, "products").size(), "time", num(plan, "time")));
        }
        return map("active_plans", active, "plans", out);
    }

    // ---- account upgrade

    private Object upgradeStepOne(Map<String, Object> user) {
        Map<String, Object> current = obj(user, "upgrade");
        if ("wait".equals(str(current, "status"))) throw new Fail(400, "درخواست قبلی شما در حال بررسی است.");
        for (String f : new String[]{"fname", "lname", "melli", "phone", "address", "postal", "birth"}) {
            if (s(f).isEmpty()) throw new Fail(400, "همه فیلدهای فرم را تکمیل کنید.");
        }
        if (!s("melli").matches("\\d{10}")) throw new Fail(400, "کد ملی باید ۱۰ رقم باشد.");
        if (!s("gender").equals("m") && !s("gender").equals("f")) throw new Fail(400, "جنسیت را انتخاب کنید.");
        long role = num(in, "role");
        if (role != 1 && role != 2) throw new Fail(400, "نوع حساب درخواستی را انتخاب کنید.");
        Map<String, Object> request = map("status", "step1");
        for (String f : UPGRADE_FIELDS) request.put(f, s(f));
        request.put("role", role);
        request.put("melli_file", "");
        request.put("shena_file", "");
        request.put("reject", "");
        user.put("upgrade", request);
        return map("message", "مرحله اول ثبت شد.");
    }

    private Object upgradeStepTwo(Map<String, Object> user) {
        Map<String, Object> request = obj(user, "upgrade");
        String status = str(request, "status");
        if (!status.equals("step1") && !status.equals("wait")) throw new Fail(400, "ابتدا مرحله اول درخواست را تکمیل کنید.");
        if (s("melli_file").isEmpty() || s("shena_file").isEmpty()) throw new Fail(400, "تصویر کارت ملی و شناسنامه را بارگذاری کنید.");
        request.put("melli_file", s("melli_file"));
        request.put("shena_file", s("shena_file"));
        request.put("status", "wait");
        return map("message", "درخواست شما ثبت شد و پس از بررسی نتیجه اعلام می‌شود.");
    }

    private Object upgradeData(Map<String, Object> user) {
        Map<String, Object> request = obj(user, "upgrade");
        String status = str(request, "status");
        Map<String, Object> out = map("status", status.equals("step1") ? "" : status);
        for (String f : UPGRADE_FIELDS) out.put(f, str(request, f));
        out.put("melli_file", str(request, "melli_file"));
        out.put("shena_file", str(request, "shena_file"));
        out.put("reject", str(request, "reject"));
        return out;
    }

    private Object attachOrder(Map<String, Object> user) {
        Map<String, Object> order = db.order(num(in, "order_id"));
        if (order == null) throw new Fail(400, "سفارش مورد نظر یافت نشد.");
        long owner = num(order, "customer_id");
        if (owner != 0 && owner != num(user, "id")) throw new Fail(400, "این سفارش متعلق به کاربر دیگری است.");
        order.put("customer_id", num(user, "id"));
        return map("message", "سفارش به حساب شما متصل شد.");
    }

    // ---- categories and posts

    private Object categories() {
        boolean products = false;
        for (Object v : in.values()) if ("product_category".equals(Store.text(v))) products = true;
        List<Map<String, Object>> cats = products ? db.productCategories : db.postCategories;
        List<Map<String, Object>> items = products ? db.products : db.posts;
        return tree(cats, items, 0);
    }

    private static List<Map<String, Object>> tree(List<Map<String, Object>> cats, List<Map<String, Object>> items, long parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : cats) {
            if (num(c, "parent") != parent) continue;
            Set<Long> ids = Store.withDescendants(cats, num(c, "id"));
            long count = items.stream().filter(i -> Store.inCategories(i, ids)).count();
            out.add(map("id", num(c, "id"), "name", str(c, "name"), "slug", str(c, "slug"), "description", str(c, "description"),
                    "count", count, "childs", tree(cats, items, num(c, "id"))));
        }
        return out;
    }

    private static String stamp(Map<String, Object> post) {
        return str(post, "date") + " " + str(post, "time");
    }

    private Object searchPosts() {
        String category = s("category"), keyword = s("keyword"), userId = s("user_id");
        Set<Long> catIds = null;
        if (!category.isEmpty()) {
            long catId = -1;
            for (Map<String, Object> c : db.postCategories) {
                if (category.equals(str(c, "id")) || category.equals(str(c, "name")) || category.equals(str(c, "slug"))) catId = num(c, "id");
            }
            catIds = Store.withDescendants(db.postCategories, catId);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : db.posts) {
            if (catIds != null && !Store.inCategories(p, catIds)) continue;
            if (!keyword.isEmpty() && !str(p, "title").contains(keyword) && !str(p, "content").contains(keyword)) continue;
            if (!userId.isEmpty() && !userId.equals(str(p, "author_id"))) continue;
            found.add(p);
        }
        found.sort(Comparator.comparing(MlmApi::stamp).reversed());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : found) {
            items.add(map("id", num(p, "id"), "title", str(p, "title"), "image", str(p, "image"), "views", num(p, "views"),
                    "date", str(p, "date"), "time", str(p, "time"), "author_name", db.displayName(num(p, "author_id"))));
        }
        return paged(items, 10);
    }

    private Map<String, Object> postFromInput() {
        Map<String, Object> post = byId(db.posts, num(in, "post_id"));
        if (post == null) throw new Fail(400, "نوشته مورد نظر یافت نشد.");
        return post;
    }

    private Object postDetails() {
        Map<String, Object> post = postFromInput();
        post.put("views", num(post, "views") + 1);
        List<Map<String, Object>> cats = new ArrayList<>(), tags = new ArrayList<>();
        for (Object id : values(post, "categories")) {
            Map<String, Object> c = byId(db.postCategories, number(id));
            if (c != null) cats.add(map("id", num(c, "id"), "name", str(c, "name")));
        }
        for (Object id : values(post, "tags")) {
            Map<String, Object> t = byId(db.postTags, number(id));
            if (t != null) tags.add(map("id", num(t, "id"), "name", str(t, "name")));
        }
        return map("id", num(post, "id"), "title", str(post, "title"), "image", str(post, "image"), "url", "/blog/" + str(post, "slug") + "/",
                "date", str(post, "date"), "time", str(post, "time"), "description", str(post, "content"),
                "author_id", str(post, "author_id"), "author_name", db.displayName(num(post, "author_id")),
                "category", cats, "tags", tags, "views", num(post, "views"));
    }

    /** A product or a post, by the input's post_id. */
    private Map<String, Object> target() {
        long id = num(in, "post_id");
        Map<String, Object> t = db.product(id);
        if (t == null) t = byId(db.posts, id);
        if (t == null) throw new Fail(400, "مطلب مورد نظر یافت نشد.");
        return t;
    }

    private Object author() {
        Map<String, Object> a = db.user(num(target(), "author_id"));
        return map("author_id", num(a, "id"), "author_name", db.displayName(num(a, "id")), "author_avatar", avatar(a), "author_bio", str(a, "bio"));
    }

    private static String avatar(Map<String, Object> user) {
        String a = str(user, "avatar");
        return a.isEmpty() ? "/images/avatar-default.png" : a;
    }

    private Object comments() {
        Map<String, Object> target = target();
        long id = num(target, "id");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> c : db.comments) {
            if (num(c, "post_id") != id) continue;
            Map<String, Object> u = db.user(num(c, "user_id"));
            List<String> label = new ArrayList<>();
            if (u != null && num(u, "id") == num(target, "author_id")) label.add("نویسنده");
            else if (u != null && "administrator".equals(str(u, "role"))) label.add("مدیر");
            else if (u != null && db.purchased(num(u, "id"), id)) label.add("خریدار");
            items.add(map("id", str(c, "id"), "parent", str(c, "parent"), "name", str(c, "name"), "comment", str(c, "comment"),
                    "avatar", avatar(u), "date", str(c, "date"), "label", label));
        }
        items.sort(Comparator.comparing(c -> str(c, "date")));
        return map("items", items);
    }

    private Object newComment() {
        long postId = num(in, "post_id");
        if (db.product(postId) == null && byId(db.posts, postId) == null) throw new Fail(401, "مطلب مورد نظر یافت نشد.");
        String name = s("name"), email = s("email"), text = s("comment");
        long parent = num(in, "parent_id");
        if (name.isEmpty()) throw new Fail(401, "نام خود را وارد کنید.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(401, "ایمیل معتبر وارد کنید.");
        if (text.isEmpty()) throw new Fail(401, "متن دیدگاه را وارد کنید.");
        if (parent != 0) {
            Map<String, Object> p = byId(db.comments, parent);
            if (p == null || num(p, "post_id") != postId) throw new Fail(401, "دیدگاهی که به آن پاسخ می‌دهید یافت نشد.");
        }
        Map<String, Object> user = optionalUser();
        long id = db.newId(), now = Jalali.now();
        db.comments.add(map("id", id, "post_id", postId, "parent", parent, "user_id", user == null ? 0L : num(user, "id"), "name", name,
                "email", email, "comment", text, "date", Jalali.date(now, "-") + " " + Jalali.time(now)));
        return map("comment_id", id, "message", "دیدگاه شما ثبت شد.");
    }

    private Object articles(Map<String, Object> user) {
        Map<String, Object> product = productFromInput();
        if ("no".equals(str(obj(product, "meta"), "mlm_is_course"))) {
            throw new Fail(400, "این محصول دوره آموزشی نیست.");
        }
        boolean access = db.hasAccess(user, product);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> course : db.courseArticles) {
            if (num(course, "product_id") != num(product, "id")) continue;
            for (Map<String, Object> a : list(course, "items")) {
                List<Map<String, Object>> lessons = new ArrayList<>();
                for (Map<String, Object> l : list(a, "lessons")) {
                    boolean open = access || bool(l, "free");
                    lessons.add(map("title", str(l, "title"), "text", str(l, "text"), "access", open,
                            "link", open ? list(l, "link") : new ArrayList<>()));
                }
                items.add(map("title", str(a, "title"), "text", str(a, "text"), "image", str(a, "image"), "lessons", lessons));
            }
        }
        return map("items", items);
    }

    // ---- tickets

    private static final String[] TICKET_STATUS = {"", "در انتظار پاسخ", "پاسخ داده شده", "در حال بررسی", "بسته شده"};

    private static String statusFa(String status) {
        int i = (int) number(status);
        return i > 0 && i < TICKET_STATUS.length ? TICKET_STATUS[i] : "";
    }

    private Object contacts(Map<String, Object> user) {
        // The app's product spinner takes position 0 as "no product chosen": the list opens with that entry.
        List<Map<String, Object>> out = new ArrayList<>(List.of(map("title", "انتخاب محصول", "vendor", 0L, "post_id", null)));
        List<Long> seen = new ArrayList<>();
        for (Map<String, Object> p : db.products) {
            long id = num(p, "id");
            if (seen.contains(id) || !db.purchased(num(user, "id"), id) || num(p, "author_id") == num(user, "id")) continue;
            seen.add(id);
            out.add(map("title", str(p, "name"), "vendor", num(p, "author_id"), "post_id", id));
        }
        return out;
    }

    private Object newTicket(Map<String, Object> user) {
        String recipient = s("recipient"), subject = s("subject");
        String postId = s("post_id");
        String title = s("title"), content = s("content");
        long to = number(recipient);
        if (title.isEmpty()) throw new Fail(400, "عنوان تیکت را وارد کنید.");
        if (content.replaceAll("<[^>]*>", "").replace("\\", "").trim().isEmpty()) throw new Fail(400, "متن تیکت را وارد کنید.");
        if (to != 0 && db.user(to) == null) throw new Fail(400, "گیرنده تیکت یافت نشد.");
        if (to == num(user, "id")) throw new Fail(400, "نمی‌توانید برای خودتان تیکت ارسال کنید.");
        long id = db.newId();
        db.tickets.add(map("id", id, "sender_id", num(user, "id"), "recipient_id", to, "subject", subject.isEmpty() ? "2" : subject,
                "unit", s("unit"), "post_id", number(postId), "title", title, "content", content, "status", "1", "ts", Jalali.now(),
                "replies", new ArrayList<>()));
        return map("ticket_id", id, "message", "تیکت شما ثبت شد.");
    }

    private boolean visible(Map<String, Object> ticket, Map<String, Object> user) {
        long uid = num(user, "id");
        return num(ticket, "sender_id") == uid || num(ticket, "recipient_id") == uid
                || (num(ticket, "recipient_id") == 0 && "administrator".equals(str(user, "role")));
    }

    private static long lastActivity(Map<String, Object> ticket) {
        long ts = num(ticket, "ts");
        for (Map<String, Object> r : list(ticket, "replies")) ts = Math.max(ts, num(r, "ts"));
        return ts;
    }

    private Map<String, Object> searchTickets(Map<String, Object> user) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> t : db.tickets) if (visible(t, user)) mine.add(t);
        mine.sort(Comparator.comparingLong(t -> -lastActivity(t)));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> t : mine) {
            items.add(map("id", str(t, "id"), "title", str(t, "title"), "sender", db.displayName(num(t, "sender_id")),
                    "reciver", db.displayName(num(t, "recipient_id")), "status", str(t, "status"), "status_fa", statusFa(str(t, "status")),
                    "date", Jalali.date(lastActivity(t), "/")));
        }
        return paged(items, 20);
    }

    private Map<String, Object> ticketFromInput(Map<String, Object> user, String key) {
        Map<String, Object> t = byId(db.tickets, num(in, key));
        if (t == null || !visible(t, user)) throw new Fail(400, "تیکت مورد نظر یافت نشد.");
        return t;
    }

    private Object replyTicket(Map<String, Object> user) {
        Map<String, Object> t = ticketFromInput(user, "parent");
        if ("4".equals(str(t, "status"))) throw new Fail(400, "این تیکت بسته شده است و امکان پاسخ ندارد.");
        String content = s("content");
        if (content.replaceAll("<[^>]*>", "").replace("\\", "").trim().isEmpty()) throw new Fail(400, "متن پاسخ را وارد کنید.");
        list(t, "replies").add(map("sender_id", num(user, "id"), "content", content, "ts", Jalali.now()));
        t.put("status", num(user, "id") == num(t, "sender_id") ? "1" : "2");
        return map("message", "پاسخ شما ثبت شد.");
    }

    private Object ticketDetails(Map<String, Object> user) {
        Map<String, Object> t = ticketFromInput(user, "ticket_id");
        long ts = num(t, "ts");
        Map<String, Object> product = db.product(num(t, "post_id"));
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> r : list(t, "replies")) {
            long rts = num(r, "ts");
            replies.add(map("sender", db.displayName(num(r, "sender_id")), "content", str(r, "content"),
                    "date", Jalali.date(rts, "-") + " " + Jalali.time(rts), "local_date", Jalali.date(rts, "/") + " " + Jalali.time(rts)));
        }
        long last = lastActivity(t);
        return map("id", str(t, "id"), "status", str(t, "status"), "status_fa", statusFa(str(t, "status")),
                "sender", db.displayName(num(t, "sender_id")), "reciver", db.displayName(num(t, "recipient_id")), "title", str(t, "title"),
                "date", Jalali.date(ts, "-") + " " + Jalali.time(ts), "local_date", Jalali.date(ts, "/") + " " + Jalali.time(ts),
                "post_id", str(t, "post_id"), "post_title", product == null ? "" : str(product, "name"), "content", str(t, "content"),
                "replies", replies, "updated", Jalali.date(last, "/") + " " + Jalali.time(last));
    }

    // ---- wallet

    private static final String[] TYPE_FA = {"", "فروش", "بازاریابی", "", "", "تسویه حساب", "شارژ کیف پول", "کسر از حساب", "خرید"};

    private Object transactions(Map<String, Object> user) {
        String type = s("type");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> t : db.transactions) {
            if (num(t, "user_id") == num(user, "id") && (type.isEmpty() || number(type) == num(t, "type"))) mine.add(t);
        }
        mine.sort(Comparator.comparingLong(t -> -num(t, "ts")));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> t : mine) {
            int ty = (int) num(t, "type");
            String state = str(t, "state");
            long ts = num(t, "ts");
            items.add(map("id", num(t, "id"), "type", String.valueOf(ty), "type_fa", ty > 0 && ty < TYPE_FA.length ? TYPE_FA[ty] : "",
                    "text", str(t, "text"), "status", state.equals("done") ? "موفق" : state.equals("pending") ? "در انتظار بررسی" : "رد شده",
                    "amount", num(t, "amount"), "track", str(t, "track"), "date", Jalali.date(ts, "/"), "time", Jalali.shortTime(ts)));
        }
        return paged(items, 20);
    }

    private Object withdrawal(Map<String, Object> user) {
        long amount = number(s("amount"));
        String card = s("card").replace(" ", "").replace("-", "");
        String sheba = s("sheba").replace(" ", "").toUpperCase();
        String owner = s("owner");
        long min = num(db.settings, "min_withdrawal");
        if (amount < min) throw new Fail(400, "حداقل مبلغ برداشت " + money(min) + " است.");
        if (amount > db.balance(num(user, "id"))) throw new Fail(400, "موجودی کیف پول شما برای این برداشت کافی نیست.");
        if (!card.matches("\\d{16}")) throw new Fail(400, "شماره کارت باید ۱۶ رقم باشد.");
        if (!sheba.replaceFirst("^IR", "").matches("\\d{24}")) throw new Fail(400, "شماره شبا معتبر نیست.");
        if (owner.isEmpty()) throw new Fail(400, "نام صاحب حساب را وارد کنید.");
        Map<String, Object> t = db.addTransaction(num(user, "id"), Store.CHECKOUT, amount, "pending",
                "درخواست تسویه به کارت " + card.substring(0, 6) + "******" + card.substring(12) + " - " + owner, "");
        return map("transaction_id", num(t, "id"), "balance", db.balance(num(user, "id")), "message", "درخواست برداشت ثبت شد.");
    }
}
