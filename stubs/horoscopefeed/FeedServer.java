// Stand-in for the horoscope RSS feed server (not reachable here). It serves RSS 2.0 on loopback at
// the port of the app's horos_rss, built anew on each request from a data file of "Sign|Reading"
// lines, so a reading changed in the file shows on the app's next fetch.
// Run from the project root: java stubs/horoscopefeed/FeedServer.java [data file]
package horoscopefeed;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {

    public static final int PORT = 8347;

    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/horoscopefeed/signs.txt");
        start(data);
        System.out.println("Horoscope feed on http://127.0.0.1:" + PORT + "/horoscope.rss from " + data);
    }

    public static HttpServer start(Path data) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", exchange -> {
            byte[] body = rss(data).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String rss(Path data) throws java.io.IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\"><channel><title>Daily Horoscope</title>\n");
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            int bar = line.indexOf('|');
            if (bar < 0) {
                continue;
            }
            xml.append("<item><title>").append(escape(line.substring(0, bar).trim()))
                    .append("</title><description>").append(escape(line.substring(bar + 1).trim()))
                    .append("</description></item>\n");
        }
        return xml.append("</channel></rss>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
