/*
 * Stand-in for the vendor's cloud server, which can't be had here: a small HTTP server on 127.0.0.1
 * (plain JDK com.sun.net.httpserver + Gson) that does the work of the endpoints the app calls
 * (accounts and e-mail codes, tokens, vehicles and bindings, the vehicle catalogue, reports, battery
 * capacity records, feedback, app/firmware/package versions and file downloads). The endpoints are in
 * CloudApi, the state in CloudState. The app is pointed at it by the system property cloud.baseUrl.
 * It also serves the object storage that the OSS SDK talks to (properties oss.endpoint and
 * oss.endpoint.intl set to the base URL): path-style PUT and GET /<bucket>/<key>, told apart from the
 * API by the SDK's "OSS" Authorization header, whose signature is not checked. Objects of every bucket
 * share the store of /files/<key>.
 *
 * Diagnosis packages: plain files in stubs/server/packages/<path>/<ver>/ (property cloud.packages), served
 * as unencrypted 7z archives built on request: pkg/<path>/<ver>/data.7z (the upgrade center's file keys,
 * entries passenger/<path>/<ver>/..., unpacked into the app's data folder) and
 * car-file/<class>/cf/cardb/<path>/<ver>/data.<lang>.7z (the package upgrade task's, entries
 * cardb/<path>/<ver>/..., only for a package with data.<lang>).
 *
 * Start: CloudServer.start(0) in a test (any free port, state in memory), or main [port] (default
 * 8800, property cloud.port), which keeps its state in target/cloud/state.json.
 * Settings (system properties): cloud.dataDir (default target/cloud: state.json, mail/, files/),
 * cloud.catalog (default stubs/server/cloud-data.json), cloud.files (default stubs/server/files).
 * "Sending" an e-mail writes the code to the log and to <dataDir>/mail/<email>.txt.
 */
package cloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

public final class CloudServer {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final Pattern PKG_KEY = Pattern.compile(
            "pkg/(.+)/([^/]+)/data\\.7z|car-file/[^/]+/cf/cardb/(.+)/([^/]+)/data\\.([^/.]+)\\.7z");

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final CloudApi api;
    private final Path dataDir;
    private final Path filesDir;
    private final Path packagesDir;

    private CloudServer(int port, boolean persist) throws IOException {
        dataDir = Path.of(System.getProperty("cloud.dataDir", "target/cloud"));
        filesDir = Path.of(System.getProperty("cloud.files", "stubs/server/files"));
        packagesDir = Path.of(System.getProperty("cloud.packages", "stubs/server/packages")).toAbsolutePath();
        Path catalog = Path.of(System.getProperty("cloud.catalog", "stubs/server/cloud-data.json"));
        CloudState state = new CloudState(persist ? dataDir.resolve("state.json") : null);
        api = new CloudApi(state, JsonParser.parseString(Files.readString(catalog)).getAsJsonObject(),
                dataDir.resolve("mail"), this::findFile);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server with its state in memory only; port 0 takes any free port. */
    public static CloudServer start(int port) throws IOException {
        return new CloudServer(port, false);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("cloud.port", "8800"));
        CloudServer server = new CloudServer(port, true);
        log("listening on " + server.getBaseUrl() + " (state " + server.dataDir.resolve("state.json")
                + ", mail " + server.dataDir.resolve("mail") + ")");
        Thread.currentThread().join();
    }

    /** The value for the app's cloud.baseUrl property, e.g. http://127.0.0.1:8800/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The file that holds the last code "mailed" to this address. */
    public Path mailFile(String email) {
        return api.mailFile(email);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    static void log(String msg) {
        System.out.println("[cloud] " + msg);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (method.equals("GET") && path.startsWith("car-file/")) {
                files(ex, method, path, false);
                return;
            }
            if (path.startsWith("files/")) {
                files(ex, method, path.substring("files/".length()), false);
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("OSS")) {
                files(ex, method, path.substring(path.indexOf('/') + 1), true);
                return;
            }
            CloudApi.Req req = readRequest(ex, method, path);
            JsonObject out = api.call(req);
            if (out == null) {
                log(method + " /" + path + " -> 404");
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            log(method + " /" + path + " -> " + out.get("code") + " " + out.get("msg"));
            send(ex, 200, "application/json; charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private CloudApi.Req readRequest(HttpExchange ex, String method, String path) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject json = null;
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        } else if (body.strip().startsWith("{")) {
            json = JsonParser.parseString(body).getAsJsonObject();
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String baseUrl = host != null ? "http://" + host + "/" : getBaseUrl();
        return new CloudApi.Req(method, path, params, json,
                ex.getRequestHeaders().getFirst("Authorization"), baseUrl);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** An uploaded file (dataDir/files) before a shipped one (stubs/server/files); null if neither. */
    private Path findFile(String key) {
        for (Path dir : new Path[]{dataDir.resolve("files"), filesDir}) {
            Path file = dir.resolve(key).normalize();
            if (file.startsWith(dir) && Files.isRegularFile(file)) return file;
        }
        return null;
    }

    /**
     * GET downloads a file (with Range for resumed downloads); PUT stores an uploaded one. For the
     * OSS SDK (oss) a stored object's answer carries its ETag and errors are OSS error XML.
     */
    private void files(HttpExchange ex, String method, String key, boolean oss) throws IOException {
        String where = method + (oss ? " object " : " /files/") + key;
        if (oss) ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        if (method.equals("PUT")) {
            Path dir = dataDir.resolve("files");
            Path file = dir.resolve(key).normalize();
            if (key.isBlank() || !file.startsWith(dir)) {
                if (oss) ossError(ex, 400, "InvalidObjectName", key);
                else send(ex, 400, "text/plain", "Bad key".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Files.createDirectories(file.getParent());
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Files.write(file, body);
            log(where + " -> stored " + body.length + " bytes");
            if (oss) {
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                send(ex, 200, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/json; charset=UTF-8",
                        CloudApi.ok(new JsonPrimitive(key), null).toString().getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        byte[] archive = method.equals("GET") ? packageArchive(key) : null;
        Path file = method.equals("GET") && archive == null ? findFile(key) : null;
        if (file == null && archive == null) {
            log(where + " -> 404");
            if (oss) ossError(ex, 404, "NoSuchKey", key);
            else send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = archive != null ? archive : Files.readAllBytes(file);
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m != null && m.matches()) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(m.group(2)), bytes.length - 1);
            if (from >= bytes.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            log(where + " -> 206 bytes " + from + "-" + to);
            send(ex, 206, "application/octet-stream", java.util.Arrays.copyOfRange(bytes, from, to + 1));
            return;
        }
        log(where + " -> 200 " + bytes.length + " bytes");
        send(ex, 200, "application/octet-stream", bytes);
    }

    /** The package archive that key names (PKG_KEY), built from the package's folder; null if there is none. */
    private byte[] packageArchive(String key) throws IOException {
        Matcher m = PKG_KEY.matcher(key);
        if (!m.matches()) return null;
        boolean upgradeCenter = m.group(1) != null;
        String pkg = upgradeCenter ? m.group(1) : m.group(3);
        String ver = upgradeCenter ? m.group(2) : m.group(4);
        Path dir = packagesDir.resolve(pkg).resolve(ver).normalize();
        if (!dir.startsWith(packagesDir) || !Files.isDirectory(dir)) return null;
        if (!upgradeCenter && !Files.isRegularFile(dir.resolve("data." + m.group(5)))) return null;
        String prefix = (upgradeCenter ? "passenger/" : "cardb/") + pkg + "/" + ver + "/";
        SeekableInMemoryByteChannel channel = new SeekableInMemoryByteChannel();
        try (SevenZOutputFile out = new SevenZOutputFile(channel); Stream<Path> list = Files.list(dir)) {
            for (Path f : (Iterable<Path>) list.sorted()::iterator) {
                out.putArchiveEntry(out.createArchiveEntry(f.toFile(), prefix + f.getFileName()));
                out.write(Files.readAllBytes(f));
                out.closeArchiveEntry();
            }
            out.finish();
            return java.util.Arrays.copyOf(channel.array(), (int) channel.size());
        }
    }

    /** An error in the XML that the OSS SDK parses into its ServiceException. */
    private static void ossError(HttpExchange ex, int status, String code, String key) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + (status == 404 ? "The specified key does not exist." : "The object name is invalid.")
                + "</Message><RequestId>" + ex.getResponseHeaders().getFirst("x-oss-request-id")
                + "</RequestId><HostId>127.0.0.1</HostId><Key>" + key.replace("&", "&amp;").replace("<", "&lt;")
                + "</Key></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            return java.util.HexFormat.of().withUpperCase().formatHex(java.security.MessageDigest.getInstance("MD5").digest(bytes));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
