// Stand-in for the newspapers' feed servers, which can't be reached here: a small HTTP server on
// loopback that serves the files of a folder stored as HOST/PATH, and a handler for https URLs
// that sends each https://HOST/PATH request to it, so that the feed addresses in the app stay.
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.file.Files;

public class FeedServer {

    // The handler factory can be set once in a JVM, so the port it sends to is kept here.
    private static final String PORT="feedserver.port";

    /**
     * Serves the folder on a free loopback port and routes https requests to it.
     */
    public static HttpServer start(final File folder) throws IOException {
        HttpServer server=HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file=new File(folder, exchange.getRequestURI().getPath());
                if (file.isFile()) {
                    byte[] body=Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
        if (System.getProperty(PORT) == null) {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    return !protocol.equals("https") ? null : new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL url) throws IOException {
                            return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(),
                                    Integer.parseInt(System.getProperty(PORT)), "/" + url.getHost() + url.getFile()).openConnection();
                        }
                    };
                }
            });
        }
        System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
