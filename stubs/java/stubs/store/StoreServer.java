// Stand-in for the sticker store service at Common.BASE_URL_STICKER: getPreAll, pack images, pack and card zips, served on loopback from a data folder.
package stubs.store;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Data folder layout: sticker/PACK/*.png, background/PACK/*.png and card/NAME/*.png. Packs are
 * listed sorted by folder name.
 */
public class StoreServer {
    private final HttpServer server;
    private final File dataDir;

    private StoreServer(File dataDir) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public static StoreServer start(File dataDir) throws IOException {
        return new StoreServer(dataDir);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        try {
            if (path.equals("getPreAll")) {
                send(exchange, "application/json", new Gson().toJson(store()).getBytes("UTF-8"));
            } else if (path.startsWith("file/")) {
                send(exchange, "image/png", Files.readAllBytes(inside(path.substring("file/".length())).toPath()));
            } else if (path.startsWith("zip/") && path.endsWith(".zip")) {
                // zip/KIND/PACK.zip: the pack's images, flat
                File pack = inside(path.substring("zip/".length(), path.length() - ".zip".length()));
                send(exchange, "application/zip", zip(pack, ""));
            } else if (path.startsWith("card/") && path.endsWith(".zip")) {
                // card/NAME.zip: the card's images inside a folder named after it in lower case
                File card = inside(path.substring(0, path.length() - ".zip".length()));
                send(exchange, "application/zip", zip(card, card.getName().toLowerCase() + "/"));
            } else {
                throw new IOException("No route " + path);
            }
        } catch (IOException e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private Map<String, Object> store() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sticker", Collections.singletonMap("list", details("sticker")));
        data.put("backGround", Collections.singletonMap("list", details("background")));
        return Collections.singletonMap("data", data);
    }

    private List<Map<String, Object>> details(String kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        String base = baseUrl();
        for (File pack : sorted(new File(dataDir, kind))) {
            if (!pack.isDirectory()) continue;
            List<Map<String, String>> images = new ArrayList<>();
            for (File image : sorted(pack)) {
                images.add(Collections.singletonMap("url", base + "file/" + kind + "/" + pack.getName() + "/" + image.getName()));
            }
            if (images.isEmpty()) continue;
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", list.size() + 1);
            detail.put("displayName", pack.getName());
            detail.put("materialType", 0);
            detail.put("mainCover", images.get(0));
            detail.put("squareMainCover", images.get(0));
            detail.put("longMainCover", images.get(0));
            detail.put("detailmages", images);
            detail.put("binaryData", base + "zip/" + kind + "/" + pack.getName() + ".zip");
            list.add(detail);
        }
        return list;
    }

    private static byte[] zip(File folder, String prefix) throws IOException {
        if (!folder.isDirectory()) throw new IOException("No folder " + folder);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (File image : sorted(folder)) {
            if (!image.isFile()) continue;
            zip.putNextEntry(new ZipEntry(prefix + image.getName()));
            zip.write(Files.readAllBytes(image.toPath()));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    /** A file of the data folder; paths that leave it are not served. */
    private File inside(String relative) throws IOException {
        File file = new File(dataDir, relative).getCanonicalFile();
        if (!file.getPath().startsWith(dataDir.getPath() + File.separator)) throw new IOException("Outside " + relative);
        return file;
    }

    private static List<File> sorted(File folder) {
        File[] files = folder.listFiles();
        if (files == null) return new ArrayList<>();
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
