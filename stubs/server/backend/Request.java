package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One call the app made to the stand-in backend: host and path as in the app's URL, the query and
 * form fields (or multipart text fields), the raw body, an uploaded file, and the signed-in account
 * known from the session cookie.
 */
public class Request {

    /** The session cookie's name: the app keeps its value under this name followed by "=". */
    static final String SESSION = "HC360.SSOUser";

    public final Backend backend;
    public final String method;
    public final String host;
    /** Path with repeated slashes folded, percent-decoded. */
    public final String path;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final byte[] body;
    private final String sessionId;
    private byte[] file;
    String setCookie;

    Request(Backend backend, HttpExchange exchange) throws IOException {
        this.backend = backend;
        this.method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        String h = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        this.host = h == null ? "" : h.replaceFirst(":\\d+$", "");
        this.path = Backend.fold(uri.getPath() == null ? "/" : uri.getPath());
        this.body = readAll(exchange.getRequestBody());
        parseQuery(uri.getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(body());
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        this.sessionId = cookie(exchange.getRequestHeaders().get("Cookie"));
    }

    /** A query, form or multipart text field; null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public Map<String, String> params() {
        return params;
    }

    public String body() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body as an object (null when the body is empty). */
    public JSONObject json() {
        return JSON.parseObject(body());
    }

    /** Bytes of the multipart upload's file part, or null. */
    public byte[] file() {
        return file;
    }

    /** The account signed in on this session, or null. */
    public Account account() {
        return sessionId == null ? null : backend.sessions.get(sessionId);
    }

    /** Starts a session for the account: the answer sets the session cookie. */
    public void login(Account account) {
        String id = UUID.randomUUID().toString().replace("-", "");
        backend.sessions.put(id, account);
        setCookie = SESSION + "=" + id + "; Path=/";
    }

    private static String cookie(List<String> headers) {
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(SESSION)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private void parseQuery(String query) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (headers.contains("filename=")) {
                file = content;
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
