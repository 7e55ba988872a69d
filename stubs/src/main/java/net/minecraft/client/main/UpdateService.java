// Stand-in for the outside service the pack's update check asks: a project's file list, answered on 127.0.0.1.
package net.minecraft.client.main;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpServer;

public final class UpdateService implements AutoCloseable {
    private final HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    /** Answers GET /<id> with the file <id>.json of the folder (404 when there is none), on 127.0.0.1 at the port (0: a free one). */
    public UpdateService(Path folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            final var id = exchange.getRequestURI().getPath().substring(1);
            asked.add(address(id) + " by " + exchange.getRequestHeaders().getFirst("User-Agent"));
            final var file = folder.resolve(id + ".json");
            if (Files.isRegularFile(file)) {
                final var body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    /** The address of the project's file list. */
    public String address(String id) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + id;
    }

    /** Stand-in only: each address asked so far, with the asker's User-Agent. */
    public List<String> asked() {
        return asked;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
