// Stand-in for the game's score and photo server, which these machines cannot reach: a small HTTP
// server on 127.0.0.1 that serves what the app asks for from a folder its caller fills.
//   <folder>/results/<CODE>/<N>.json    round N of session CODE (the JSON that ResultUtil parses)
//   <folder>/pictures/<CODE>/<file>     a picture, with its thumbnail in <CODE>/THUMBS/TN<file>
// Score2.php?sessionCode=C&gameNum=&getGameCount=1 gives the number of rounds stored for C,
// Score2.php?sessionCode=C&gameNum=N round N's JSON; pictures/getPictures.php?code=C the JSON array
// of C's file names (404 for a code it has no folder for); pictures/uploadPicture.php stores the multipart form's picture for its code.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GameServer {

    private final File folder;
    private HttpServer server;

    public GameServer(File folder) {
        this.folder = folder;
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, ending in "/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.equals("/Score2.php")) {
                File rounds = new File(folder, "results/" + safe(query.get("sessionCode")));
                if ("1".equals(query.get("getGameCount"))) {
                    String[] files = rounds.list((dir, name) -> name.endsWith(".json"));
                    send(exchange, 200, String.valueOf(files == null ? 0 : files.length).getBytes(StandardCharsets.UTF_8), "text/plain");
                } else {
                    sendFile(exchange, new File(rounds, safe(query.get("gameNum")) + ".json"), "application/json");
                }
            } else if (path.equals("/pictures/getPictures.php")) {
                String[] files = new File(folder, "pictures/" + safe(query.get("code"))).list((dir, name) -> new File(dir, name).isFile());
                if (files == null) {
                    send(exchange, 404, new byte[0], "text/plain");
                    return;
                }
                Arrays.sort(files);
                StringBuilder json = new StringBuilder("[");
                for (String name : files) {
                    json.append(json.length() > 1 ? "," : "").append('"').append(name.replace("\"", "\\\"")).append('"');
                }
                send(exchange, 200, json.append(']').toString().getBytes(StandardCharsets.UTF_8), "application/json");
            } else if (path.equals("/pictures/uploadPicture.php") && exchange.getRequestMethod().equals("POST")) {
                upload(exchange);
            } else if (path.startsWith("/pictures/") && !path.contains("..")) {
                sendFile(exchange, new File(folder, path.substring(1)), "image/jpeg");
            } else {
                send(exchange, 404, new byte[0], "text/plain");
            }
        } finally {
            exchange.close();
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = readAll(exchange.getRequestBody());
        String code = null, fileName = null;
        byte[] picture = null;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int partStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            if (headers.contains("name=\"code\"")) {
                code = new String(content, StandardCharsets.UTF_8);
            } else if (headers.contains("name=\"picture\"")) {
                int f = headers.indexOf("filename=\"") + 10;
                fileName = headers.substring(f, headers.indexOf('"', f));
                picture = content;
            }
            start = next;
        }
        if (code == null || picture == null) {
            send(exchange, 400, new byte[0], "text/plain");
            return;
        }
        File thumbs = new File(folder, "pictures/" + safe(code) + "/THUMBS");
        thumbs.mkdirs();
        Files.write(new File(thumbs.getParentFile(), safe(fileName)).toPath(), picture);
        Files.write(new File(thumbs, "TN" + safe(fileName)).toPath(), picture);
        send(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8), "text/plain");
    }

    private static String safe(String name) {
        return name == null ? "" : new File(name).getName();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> result = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                result.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return result;
    }

    private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()), type);
        } else {
            send(exchange, 404, new byte[0], "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
