// Stand-in for the REST Countries v2 server, run on this machine: GET /rest/v2/all answers the
// countries in all.json (the API's own JSON shape), with their flag URLs pointed at this server,
// and each of those flags is a small SVG, one plain rectangle in a colour of the country's own.
// Start it from the project root: java stubs/server/countries/CountriesServer.java [port]
package countries;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class CountriesServer {
    private final HttpServer server;
    private final String base;

    public CountriesServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        final String all = Files.readString(Path.of("stubs/server/countries/all.json"))
                .replace("https://restcountries.eu", base);
        server.createContext("/rest/v2/all", exchange -> send(exchange, 200, "application/json", all));
        server.createContext("/data/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (!all.contains("\"" + base + path + "\"")) {
                send(exchange, 404, "text/plain", "no such flag");
                return;
            }
            // The colour comes from the path's hash, so a flag's colour stays the same between
            // runs; the real flags are images, not one rectangle.
            int colour = (path.hashCode() * 0x9E3779B9) & 0xffffff;
            send(exchange, 200, "image/svg+xml", String.format("<svg xmlns=\"http://www.w3.org/2000/svg\" "
                    + "width=\"60\" height=\"40\"><rect width=\"60\" height=\"40\" fill=\"#%06x\"/></svg>", colour));
        });
        server.start();
    }

    /** The address that TimezoneListing.url is set to. */
    public String url() {
        return base + "/rest/v2/all";
    }

    public void stop() {
        server.stop(0);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        CountriesServer server = new CountriesServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Countries stand-in at " + server.url());
    }
}
