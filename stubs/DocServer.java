// Stand-in for the document-workflow server's page android.aspx, which can't be had here.
// It answers the app's form POSTs from the data in stubs/data.tsv and serves the task images
// in stubs/files/, on loopback only. Start: java stubs/DocServer.java [port, default 8080]
package stubs;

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
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DocServer {

    private final Path dir;
    /** login -> id, login, password, name */
    private final Map<String, String[]> users = new LinkedHashMap<>();
    /** journal, document id, kind, name, size */
    private final List<String[]> files = new ArrayList<>();
    /** task id -> the last resolution stored for it, as form fields */
    public final Map<String, Map<String, String>> resolutions = new ConcurrentHashMap<>();
    /** login -> the records that add1 / add2 stored for that user */
    public final Map<String, List<String>> records = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new DocServer(Paths.get("stubs")).start(port);
        System.out.println("DocServer: http://127.0.0.1:" + port + "/android.aspx");
    }

    public DocServer(Path dir) throws IOException {
        this.dir = dir;
        for (String line : Files.readAllLines(dir.resolve("data.tsv"), StandardCharsets.UTF_8)) {
            String[] cells = line.split("\t");
            if (cells[0].equals("user")) {
                users.put(cells[2], new String[] {cells[1], cells[2], cells[3], cells[4]});
            } else if (cells[0].equals("file")) {
                files.add(new String[] {cells[1], cells[2], cells[3], cells[4], cells[5]});
            }
        }
    }

    public DocServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        if (exchange.getRequestMethod().equals("GET")) {
            Path file = dir.resolve("files").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
            body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            if (body.length == 0) status = 404;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            String answer;
            try (InputStream in = exchange.getRequestBody()) {
                answer = answer(form(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
            if (answer == null) status = 403;
            else if (answer.isEmpty()) status = 400;
            body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** The answer to one request; null for unknown credentials, "" for an unknown type. */
    String answer(Map<String, String> f) {
        String[] user = users.get(f.get("logg"));
        if (user == null || !user[2].equals(f.get("pass"))) return null;
        String type = f.getOrDefault("type", "");
        String unik = f.getOrDefault("unik", "");
        String journal = type.startsWith("vn") ? "vn" : "in";
        List<String[]> rows = new ArrayList<>();
        if (type.equals("getallkol") || type.equals("vngetallkol")) {
            String[] counts = new String[5];
            for (int kind = 1; kind <= 5; kind++) {
                counts[kind - 1] = Integer.toString(filesOf(journal, unik, kind).size());
            }
            rows.add(counts);
        } else if (type.equals("vxfile") || type.equals("vnfile")) {
            for (String[] file : filesOf(journal, unik, Integer.parseInt(f.getOrDefault("tipdop", "0")))) {
                rows.add(new String[] {file[3], file[4]});
            }
        } else if (type.equals("getusv")) {
            for (String[] other : users.values()) {
                if (other != user) rows.add(new String[] {other[0], other[3]});
            }
        } else if (type.matches("saveresol[1-4]")) {
            Map<String, String> resolution = new LinkedHashMap<>();
            resolution.put("journal", type.substring(9));
            for (String field : new String[] {"motvresol", "motvdatresol", "motvdatisp", "motvisp", "mnomdok"}) {
                resolution.put(field, f.getOrDefault(field, ""));
            }
            resolutions.put(unik, resolution);
            System.out.println("DocServer: task " + unik + " resolution " + resolution);
            rows.add(resolution.values().toArray(new String[0]));
        } else if (type.equals("add1") || type.equals("add2")) {
            String[] record = {type, f.getOrDefault("dattime", ""), unik};
            records.computeIfAbsent(user[1], k -> new ArrayList<>()).add(String.join(" ", record));
            rows.add(record);
        } else {
            return "";
        }
        StringBuilder table = new StringBuilder("<table>");
        for (String[] row : rows) {
            table.append("<tr>");
            for (String cell : row) table.append("<td>").append(cell).append("</td>");
            table.append("</tr>");
        }
        return table.append("</table>").toString();
    }

    private List<String[]> filesOf(String journal, String document, int kind) {
        List<String[]> found = new ArrayList<>();
        for (String[] file : files) {
            if (file[0].equals(journal) && file[1].equals(document) && file[2].equals(Integer.toString(kind))) {
                found.add(file);
            }
        }
        return found;
    }
}
