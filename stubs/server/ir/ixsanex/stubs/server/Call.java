// Stand-in for the WordPress site's API (wp-json/mlm-api/v1 and wp-json/wc/v3) in tests and manual
// runs: one HTTP request to the stub server and its answer.
package ir.ixsanex.stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Call {

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name = "", fileName = "", type = "application/octet-stream";
        byte[] bytes;
    }

    final HttpExchange exchange;
    final String method;
    final String path;
    final Map<String, String> query;
    final byte[] body;
    /** "http://host:port/" as the client addressed the server. */
    final String base;

    Call(HttpExchange exchange, String fallbackBase) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod().toUpperCase();
        path = exchange.getRequestURI().getPath();
        query = form(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        base = host == null || host.isEmpty() ? fallbackBase : "http://" + host + "/";
    }

    static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    String header(String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON object body (empty when there is none), with query parameters added for names the body lacks. */
    @SuppressWarnings("unchecked")
    Map<String, Object> input() {
        Map<String, Object> in = new LinkedHashMap<>();
        String t = text().trim();
        // A body starting with "{" is decoded as JSON whatever its Content-Type says, unlike
        // WordPress, whose REST request decodes a JSON body only when the Content-Type header
        // names a JSON type.
        if (t.startsWith("{")) {
            try {
                in.putAll((Map<String, Object>) Json.parse(t));
            } catch (IllegalArgumentException e) {
                throw new Store.Fail(400, "rest_invalid_json", "بدنه درخواست معتبر نیست.");
            }
        } else if (header("Content-Type").startsWith("application/x-www-form-urlencoded")) {
            in.putAll(form(t));
        }
        for (Map.Entry<String, String> q : query.entrySet()) in.putIfAbsent(q.getKey(), q.getValue());
        return in;
    }

    List<Part> multipart() {
        List<Part> parts = new ArrayList<>();
        String type = header("Content-Type");
        int b = type.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = type.substring(b + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || next < 0) break;
            Part part = new Part();
            for (String line : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.type = line.substring(13).trim();
                }
            }
            part.bytes = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            parts.add(part);
            at = next + 2;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        int i = header.indexOf("; " + name + "=\"");
        if (i < 0) i = header.indexOf(";" + name + "=\"");
        if (i < 0) return "";
        int start = header.indexOf('"', i) + 1;
        return header.substring(start, header.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    void json(int status, Object value) throws IOException {
        send(status, "application/json; charset=UTF-8", Json.write(value, base).getBytes(StandardCharsets.UTF_8));
    }

    void html(int status, String page) throws IOException {
        send(status, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    void send(int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = method.equals("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(bytes);
        }
    }
}
