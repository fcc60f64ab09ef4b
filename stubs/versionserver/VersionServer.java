/*
 * STAND-IN for the scoring vendor's web server, which cannot be reached here. It answers the two
 * requests MainActivity.getUpdateVersion() makes at start, received as an HTTP proxy receives them
 * ("GET http://www.scoring-vendor.example/android/version_pcs.htm HTTP/1.1"), so the app's
 * addresses stay as written and the JVM's http.proxyHost / http.proxyPort point it here:
 *   GET /android/version_pcs.htm      the published version, read from a file a user can edit
 *                                      (stubs/published_version.txt by default)
 *   GET /stat/update_userstat.php?... the usage statistics: the query is appended to a log file
 *                                      and printed, answered 200
 * Run alone: java stubs/versionserver/VersionServer.java [port] [version file] [statistics log]
 */
package versionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class VersionServer {

    private final HttpServer server;
    private final Path versionFile;
    private final Path statisticsLog;

    public VersionServer(int port, Path versionFile, Path statisticsLog) throws IOException {
        this.versionFile = versionFile;
        this.statisticsLog = statisticsLog;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/android/version_pcs.htm", this::version);
        server.createContext("/stat/update_userstat.php", this::statistics);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void version(HttpExchange exchange) throws IOException {
        answer(exchange, Files.readString(versionFile, StandardCharsets.UTF_8).trim());
    }

    private void statistics(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        System.out.println("statistics: " + query);
        Files.writeString(statisticsLog, query + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        answer(exchange, "OK");
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path versionFile = Paths.get(args.length > 1 ? args[1] : "stubs/published_version.txt");
        Path statisticsLog = Paths.get(args.length > 2 ? args[2] : "target/statistics.log");
        VersionServer server = new VersionServer(port, versionFile, statisticsLog);
        server.start();
        System.out.println("Version server on 127.0.0.1:" + server.port() + ", version file " + versionFile);
    }
}
