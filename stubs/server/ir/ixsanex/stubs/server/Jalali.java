// Stand-in for the WordPress site's API (wp-json/mlm-api/v1 and wp-json/wc/v3) in tests and manual
// runs: the site's date formats (Jalali calendar, Tehran time) for the stub server.
package ir.ixsanex.stubs.server;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

final class Jalali {

    static final ZoneId ZONE = ZoneId.of("Asia/Tehran");

    private Jalali() {
    }

    static long now() {
        return Instant.now().getEpochSecond();
    }

    static int[] fromGregorian(int gy, int gm, int gd) {
        int[] daysBefore = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + daysBefore[gm - 1];
        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        int jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        return new int[]{jy, jm, jd};
    }

    private static LocalDateTime local(long epochSeconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZONE);
    }

    /** Jalali date of the instant, parts joined by sep: "1403-01-15" or "1403/01/15". */
    static String date(long epochSeconds, String sep) {
        LocalDateTime t = local(epochSeconds);
        int[] j = fromGregorian(t.getYear(), t.getMonthValue(), t.getDayOfMonth());
        return String.format(Locale.ROOT, "%04d%s%02d%s%02d", j[0], sep, j[1], sep, j[2]);
    }

    static String time(long epochSeconds) {
        return local(epochSeconds).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    static String shortTime(long epochSeconds) {
        return local(epochSeconds).format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    /** WooCommerce's local date format, "yyyy-MM-dd'T'HH:mm:ss". */
    static String iso(long epochSeconds) {
        return local(epochSeconds).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    static String isoGmt(long epochSeconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneId.of("UTC"))
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    /** Start of the Tehran day holding the instant. */
    static long dayStart(long epochSeconds) {
        return local(epochSeconds).toLocalDate().atStartOfDay(ZONE).toEpochSecond();
    }

    /** Seed dates are given as days before now plus a clock time "HH:mm". */
    static long daysAgo(long days, String at) {
        LocalDateTime t = LocalDateTime.now(ZONE).minusDays(days).withSecond(0).withNano(0);
        if (at != null && at.length() >= 5) {
            t = t.withHour(Integer.parseInt(at.substring(0, 2))).withMinute(Integer.parseInt(at.substring(3, 5)));
        }
        return t.atZone(ZONE).toEpochSecond();
    }
}
