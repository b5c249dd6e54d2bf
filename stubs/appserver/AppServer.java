/*
 * Stand-in for the app server, which is the maker's and can't be had here. It answers the launch
 * request, a POST of package=..., from apps.json beside this file: for a package under "apps",
 * flag true with that app's versionCode, hardUpdate and url, and the apps that it lists under
 * moreApp and installapp, whose name, logo and image come from "listings"; for any other package,
 * flag false. It also serves the placeholder images in images/ beside this file, which those logos
 * and images point at.
 * Start it from the project's folder: mvn compile exec:java -Dexec.mainClass=appserver.AppServer
 * (the port is 8080, or the first argument).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppServer {

    static final Path DIR = Paths.get("stubs", "appserver");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, load());
        System.out.println("App server on http://localhost:" + port + "/");
    }

    public static JsonObject load() throws IOException {
        String text = new String(Files.readAllBytes(DIR.resolve("apps.json")), StandardCharsets.UTF_8);
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /**
     * Serves apps on this machine's loopback address; port 0 takes a free one.
     */
    public static HttpServer start(int port, JsonObject data) throws IOException {
        final JsonObject apps = data.getAsJsonObject("apps");
        final JsonObject listings = data.getAsJsonObject("listings");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/GetApp", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String packageName = null;
            for (String pair : body.split("&")) {
                if (pair.startsWith("package=")) {
                    packageName = URLDecoder.decode(pair.substring(8), "UTF-8");
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("flag", packageName != null && apps.has(packageName));
            if (answer.get("flag").getAsBoolean()) {
                answer.add("data", data(listings, apps.getAsJsonObject(packageName), "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/"));
            }
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            Path image = DIR.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(image)) {
                send(exchange, 200, "image/png", Files.readAllBytes(image));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
        server.start();
        return server;
    }

    static JsonObject data(JsonObject listings, JsonObject app, String images) {
        JsonObject data = new JsonObject();
        data.add("versionCode", app.get("versionCode"));
        data.add("hardUpdate", app.get("hardUpdate"));
        data.add("url", app.get("url"));
        JsonArray moreApp = new JsonArray();
        for (JsonElement name : app.getAsJsonArray("moreApp")) {
            JsonObject other = listings.getAsJsonObject(name.getAsString());
            JsonObject entry = new JsonObject();
            entry.add("name", other.get("name"));
            entry.addProperty("logo", images + other.get("logo").getAsString());
            entry.add("packageName", name);
            moreApp.add(entry);
        }
        JsonArray installapp = new JsonArray();
        for (JsonElement name : app.getAsJsonArray("installapp")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("image", images + listings.getAsJsonObject(name.getAsString()).get("image").getAsString());
            entry.add("packageName", name);
            installapp.add(entry);
        }
        data.add("moreApp", moreApp);
        data.add("installapp", installapp);
        return data;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
