/*
 * Stand-in for the app's HTTPS backend (every host of the app, which can't be had here). One HTTPS
 * server on port 443 of the address that the hosts file (-Djdk.net.hosts.file) gives the app's
 * hosts. A JSON POST carrying "msgname" is answered by the handler of that msgname, anything else
 * by the handler of its path; images are small solid PNGs and pages plain HTML. Its data is in
 * data.json beside it, its state in memory; what it issues (codes, sessions) goes to its log.
 * Arguments: keystore (PKCS12), its password, log file, data file.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class BackendServer {

    /** One request as the handlers see it. */
    public static class Request {
        public String host;
        public String method;
        public String path;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> form = new HashMap<>();
        public String body;
        public JSONObject json;
        public JSONObject cont;
    }

    /** A handler: gives the reply body (JSON or HTML text) for a request. */
    public interface Api {
        Object answer(Request request) throws Exception;
    }

    public static final Map<String, Api> MESSAGES = new HashMap<>();
    public static final Map<String, Api> PATHS = new HashMap<>();
    public static JSONObject data;
    private static PrintWriter log;

    public static void main(String[] args) throws Exception {
        log = new PrintWriter(new FileWriter(args[2], true), true);
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(args[3])), StandardCharsets.UTF_8));
        FlightApi.register();
        StartApi.register();
        HomeApi.register();
        AmenitiesApi.register();
        MemberApi.register();
        StaffApi.register();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, args[1].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, args[1].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        InetAddress address = InetAddress.getByName("www.service.example");
        HttpsServer server = HttpsServer.create(new InetSocketAddress(address, 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        log("listening on " + address.getHostAddress() + ":443");
    }

    public static synchronized void log(String line) {
        log.println(line);
        System.out.println("[backend] " + line);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.host = exchange.getRequestHeaders().getFirst("Host");
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        parsePairs(exchange.getRequestURI().getRawQuery(), request.query);
        request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("x-www-form-urlencoded")) {
            parsePairs(request.body, request.form);
        } else if (request.body.trim().startsWith("{")) {
            try {
                request.json = new JSONObject(request.body);
                request.cont = request.json.optJSONObject("cont");
            } catch (Exception e) {
                request.json = null;
            }
        }
        String msgname = request.json == null ? null : request.json.optString("msgname", null);
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] reply;
        try {
            Api api = msgname != null ? MESSAGES.get(msgname) : null;
            if (api == null) {
                api = PATHS.get(request.path);
            }
            if (api != null) {
                Object answer = api.answer(request);
                String text = String.valueOf(answer);
                if (text.startsWith("<")) {
                    contentType = "text/html; charset=utf-8";
                }
                reply = text.getBytes(StandardCharsets.UTF_8);
            } else if (request.path.matches(".*(image/.+|\\.(png|jpg|jpeg|gif))$")) {
                contentType = "image/png";
                reply = image(request.path);
            } else if (request.method.equals("GET")) {
                contentType = "text/html; charset=utf-8";
                reply = page(request.path, request.path).getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                reply = "{\"message\":\"unknown request\"}".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            reply = ("{\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        log(status + " " + request.method + " " + request.host + request.path
                + (msgname != null ? " " + msgname : "") + " " + request.body.replaceAll("\\s+", " "));
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static void parsePairs(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The envelope of the /inf/data services: a result code and the content. */
    public static JSONObject envelope(String rspcode, Object cont) throws Exception {
        JSONObject reply = new JSONObject();
        reply.put("result", new JSONObject().put("rspcode", rspcode).put("rspdesc", rspcode.equals("0") ? "成功" : "失败"));
        reply.put("cont", cont);
        return reply;
    }

    /** A plain HTML page with a title and a body. */
    public static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>";
    }

    /** A small solid PNG whose colour follows the file name, so that images tell apart. */
    static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
