// Stand-in for the provider's playlist server sv1.iptv-host.example:9514, on 127.0.0.1:9514: GET /get.php
// gives its subscribers (username and password both the code) an M3U playlist, other codes an empty body.
package server;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;

public class PlaylistServer {

    static final String[] CHANNELS = {"Info, 24h", "Sport", "Cinema"};

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 9514), 0);
        server.createContext("/get.php", exchange -> {
            String query = exchange.getRequestURI().getQuery() + "&", body = "";
            for (String code : new String[]{"1234", "56 78"}) {
                if (!query.startsWith("username=" + code + "&password=" + code + "&")) continue;
                body = "#EXTM3U\n";
                for (int i = 0; i < CHANNELS.length; i++) {
                    body += "#EXTINF:-1 tvg-name=\"" + CHANNELS[i] + "\"," + CHANNELS[i]
                            + "\nhttp://sv1.iptv-host.example:9514/live/" + code + "/" + (i + 1) + ".ts\n";
                }
            }
            exchange.sendResponseHeaders(200, body.isEmpty() ? -1 : body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
    }
}
