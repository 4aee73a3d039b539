// Stand-in for the game server, which cannot be had here: serves highscore.php under both base URLs of
// ApiUtils on the JDK's HTTP server, with the games of stubs/server/games.json and the users and scores
// it is sent, kept in memory. new GameServer(port) listens on 127.0.0.1 (port 0: any free one).
package gameserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final List<Map<String, String>> games;
    /** mobile id -> user name */
    private final Map<String, String> users = new HashMap<>();
    /** game id -> (mobile id -> best score) */
    private final Map<String, Map<String, Long>> scores = new HashMap<>();

    public GameServer(int port) throws IOException {
        games = gson.fromJson(Files.readString(Path.of("stubs/server/games.json")),
                new TypeToken<List<Map<String, String>>>() {}.getType());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        Object answer = exchange.getRequestURI().getPath().endsWith("/highscore.php") ? answer(q.get("c") + "/" + q.get("m"), q) : null;
        byte[] body = gson.toJson(answer != null ? answer : Map.of("result", "error", "mess", "unknown request")).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object answer(String request, Map<String, String> q) {
        switch (request) {
            case "game/listgame": {
                int offset = Math.min(Integer.parseInt(q.getOrDefault("offset", "0")), games.size());
                int limit = Integer.parseInt(q.getOrDefault("limit", String.valueOf(games.size())));
                return Map.of("result", "success", "data", games.subList(offset, Math.min(games.size(), offset + limit)));
            }
            case "users/inorup": {
                String before = users.put(q.get("mobile"), q.get("name"));
                return Map.of("result", "success", "mess", before == null ? "inserted" : "updated");
            }
            case "listscore/inorup": {
                long score;
                try {
                    score = Long.parseLong(q.getOrDefault("score", ""));
                } catch (NumberFormatException e) {
                    return Map.of("result", "error", "mess", "score is not a number");
                }
                Long best = scores.computeIfAbsent(q.get("gameId"), id -> new HashMap<>()).merge(q.get("mobileId"), score, Math::max);
                return Map.of("result", "success", "mess", "best score " + best);
            }
            case "listscore/top5": {
                List<Object> tops = new ArrayList<>();
                for (int i = 1; i <= 5; i++) {
                    String gameId = q.get("gameId" + i);
                    List<Map<String, Object>> ranked = ranked(gameId);
                    Map<String, Object> top = new LinkedHashMap<>();
                    games.stream().filter(g -> g.get("gId").equals(gameId)).findFirst()
                            .ifPresent(g -> top.put("gameinfo", Map.of("gId", g.get("gId"), "gName", g.get("gName"))));
                    top.put("num_player", ranked.size());
                    top.put("top5", ranked.subList(0, Math.min(5, ranked.size())));
                    tops.add(top);
                }
                return Map.of("result", "success", "tops", tops);
            }
            case "listscore/info": {
                List<Map<String, Object>> ranked = ranked(q.get("gameId"));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("ranktable", ranked);
                for (int i = 0; i < ranked.size(); i++) {
                    if (ranked.get(i).get("mobile").equals(q.get("mobileId"))) {
                        info.put("userinfo", Map.of("score", ranked.get(i).get("score"), "rank", i + 1));
                    }
                }
                return info;
            }
            default:
                return null;
        }
    }

    /** The game's players, best score first. */
    private List<Map<String, Object>> ranked(String gameId) {
        List<Map<String, Object>> list = new ArrayList<>();
        scores.getOrDefault(gameId, Map.of()).entrySet().stream()
                .sorted(Map.Entry.<String, Long>comparingByValue(Comparator.reverseOrder()).thenComparing(Map.Entry.comparingByKey()))
                .forEach(e -> list.add(Map.of("mobile", e.getKey(), "name", users.getOrDefault(e.getKey(), e.getKey()), "score", e.getValue())));
        return list;
    }
}
