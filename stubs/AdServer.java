/*
 * Stand-in for the ad server (api.adservice.example) that AdsLoader talks to; not the real
 * service. Start it with `java stubs/AdServer.java [port]` (0 or no port: a free one); it listens
 * on 127.0.0.1 and prints "listening on 127.0.0.1:PORT". Point the emulator's HTTP at it with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT: the URLs in the code then reach it unchanged.
 *
 * GetUserAgent?model=M    a user-agent string made from M
 * GetAds (POST aid, width, height, ua, AppStore, wrapper)
 *                         the ad as a JSON object; "noad" as the aid gives isAdFound false and
 *                         "noimage" an ad whose image is missing
 * AdImage?w=W&h=H         a PNG of that size that it draws
 * Click, Beacon           a short 200 answer
 * Each request is logged on standard output.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public class AdServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AdServer::handle);
        server.start();
        System.out.println("listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(body));
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/Advertisement/1.1/";
        if (path.endsWith("/GetUserAgent")) {
            send(exchange, "text/plain", ("Mozilla/5.0 (" + params.get("model") + "; MIDP-2.0; CLDC-1.1)").getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/GetAds")) {
            boolean full = "true".equals(params.get("wrapper"));
            int width = number(params.get("width"), 240);
            int height = full ? number(params.get("height"), 320) * 3 / 5 : 50;
            String aid = params.get("aid");
            String json = "noad".equals(aid) ? "{\"isAdFound\":false}"
                    : "{\"isAdFound\":true,\"url\":\"" + base + "Click?aid=" + aid + "\",\"image\":\""
                    + ("noimage".equals(aid) ? base + "Missing.png" : base + "AdImage?w=" + (full ? width * 4 / 5 : width) + "&h=" + height)
                    + "\",\"type\":\"image\",\"text\":\"Stand-in ad\",\"ShowAt\":\"" + (full ? "full" : "banner")
                    + "\",\"BeaconURL\":\"" + base + "Beacon?aid=" + aid + "\"}";
            send(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/AdImage")) {
            BufferedImage image = new BufferedImage(number(params.get("w"), 240), number(params.get("h"), 50), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0, 120, 200));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.setColor(Color.WHITE);
            g.drawString("Stand-in ad", 4, Math.min(image.getHeight() - 4, 20));
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, "image/png", png.toByteArray());
        } else if (path.endsWith("/Click") || path.endsWith("/Beacon")) {
            send(exchange, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static int number(String value, int otherwise) {
        try {
            int number = Integer.parseInt(value);
            return number > 0 ? number : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }
}
