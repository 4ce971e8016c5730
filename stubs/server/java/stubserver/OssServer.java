// Stand-in for Aliyun OSS, path-style: ListObjects (v1) and Get/HeadObject over the folders rootDir/<bucket>/.
package stubserver;

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;

public class OssServer {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Path root;
    private final HttpServer http;

    public static OssServer start(int port, Path rootDir) throws IOException {
        return new OssServer(port, rootDir);
    }

    private OssServer(int port, Path rootDir) throws IOException {
        root = rootDir.toAbsolutePath().normalize();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] a) throws IOException {
        System.out.println("OssServer listening on " + start(a.length > 0 ? Integer.parseInt(a[0]) : 9000,
                Path.of(a.length > 1 ? a[1] : "stubs/server/data/oss")).url());
    }

    // /<bucket>[/] lists, /<bucket>/<key> reads; the query of signed URLs is ignored.
    private void handle(HttpExchange ex) {
        // Real OSS checks the request signature and rejects a bad or expired one with 403; here
        // every request is served.
        try (ex) {
            // HttpServer adds the Date header itself
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").substring(8).toUpperCase());
            String[] p = ex.getRequestURI().getPath().substring(1).split("/", 2);
            Path dir = root.resolve(p[0]).normalize(), f = dir.resolve(p.length > 1 ? p[1] : "").normalize();
            if (!root.equals(dir.getParent()) || !Files.isDirectory(dir)) error(ex, 404, "NoSuchBucket", "<BucketName>" + esc(p[0]) + "</BucketName>");
            else if (f.equals(dir)) list(ex, p[0], dir);
            else if (!f.startsWith(dir) || !Files.isRegularFile(f)) error(ex, 404, "NoSuchKey", "<Key>" + esc(p[1]) + "</Key>");
            else {
                // Real OSS honours a Range header with 206 Partial Content; this stub ignores it
                // and always returns the whole object with 200.
                byte[] data = Files.readAllBytes(f);
                ex.getResponseHeaders().set("ETag", etag(data));
                ex.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(Files.getLastModifiedTime(f).toInstant().atZone(ZoneOffset.UTC)));
                String n = f.toString().toLowerCase();
                // Real OSS returns the Content-Type stored with the object; this stub guesses it
                // from the extension and knows only mp4 and png.
                send(ex, 200, n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".png") ? "image/png" : "application/octet-stream", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ListObjects v1 with prefix, marker, max-keys (default 100) and delimiter; keys in lexical order.
    private void list(HttpExchange ex, String bucket, Path dir) throws Exception {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
        }
        String prefix = q.getOrDefault("prefix", ""), marker = q.getOrDefault("marker", ""), delim = q.getOrDefault("delimiter", "");
        int max = Math.max(1, Math.min(1000, q.getOrDefault("max-keys", "").matches("\\d{1,4}") ? Integer.parseInt(q.get("max-keys")) : 100));
        TreeSet<String> keys = new TreeSet<>();
        try (var s = Files.walk(dir)) {
            s.filter(Files::isRegularFile).forEach(f -> keys.add(dir.relativize(f).toString().replace('\\', '/')));
        }
        StringBuilder items = new StringBuilder(), prefixes = new StringBuilder();
        String last = null, cpLast = null;
        int n = 0;
        for (String k : keys.tailSet(marker, false)) {
            int d = delim.isEmpty() || !k.startsWith(prefix) ? -1 : k.indexOf(delim, prefix.length());
            String cp = d < 0 ? null : k.substring(0, d + delim.length());
            if (!k.startsWith(prefix) || cp != null && (cp.equals(cpLast) || cp.compareTo(marker) <= 0)) continue;
            if (n++ == max) break;
            if (cp != null) prefixes.append("<CommonPrefixes><Prefix>").append(esc(last = cpLast = cp)).append("</Prefix></CommonPrefixes>\n");
            else {
                Path f = dir.resolve(k);
                // Type, StorageClass and Owner are fixed values here, whereas real OSS reports
                // each object's own.
                items.append("<Contents><Key>").append(esc(last = k)).append("</Key><LastModified>")
                        .append(ISO.format(Files.getLastModifiedTime(f).toInstant())).append("</LastModified><ETag>").append(etag(Files.readAllBytes(f)))
                        .append("</ETag><Type>Normal</Type><Size>").append(Files.size(f)).append("</Size><StorageClass>Standard</StorageClass>")
                        .append("<Owner><ID>0</ID><DisplayName>0</DisplayName></Owner></Contents>\n");
            }
        }
        boolean more = n > max;
        send(ex, 200, "application/xml", (XML + "<ListBucketResult>\n<Name>" + esc(bucket) + "</Name>\n<Prefix>" + esc(prefix) + "</Prefix>\n<Marker>"
                + esc(marker) + "</Marker>\n<MaxKeys>" + max + "</MaxKeys>\n<Delimiter>" + esc(delim) + "</Delimiter>\n<IsTruncated>" + more
                + "</IsTruncated>\n" + (more ? "<NextMarker>" + esc(last) + "</NextMarker>\n" : "") + items + prefixes + "</ListBucketResult>\n").getBytes("UTF-8"));
    }

    private static void error(HttpExchange ex, int status, String code, String extra) throws IOException {
        // Real OSS puts a readable sentence in Message and its own host in HostId; this stub
        // repeats the code and uses localhost.
        send(ex, status, "application/xml", (XML + "<Error>\n<Code>" + code + "</Code>\n<Message>" + code + "</Message>\n<RequestId>"
                + ex.getResponseHeaders().getFirst("x-oss-request-id") + "</RequestId>\n<HostId>localhost</HostId>\n" + extra + "\n</Error>\n").getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.getResponseHeaders().set("Content-Type", type);
        if (head) ex.getResponseHeaders().set("Content-Length", "" + body.length);
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    private static String etag(byte[] data) throws Exception {
        return "\"" + HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(data)) + "\"";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
