/*
 * Stand-in for the ad-data server: a small HTTP server on this machine that answers
 * GET /app/getAds?appKey=... with the JSON file it is given (404 for any other path, 400 without
 * an appKey). Used by the README's start and by the tests; point the app at it with the
 * AD_SERVER_URL preference (http://localhost:PORT/).
 */
package adserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class AdDataServer implements AutoCloseable {
    private final File jsonFile;
    private final ServerSocket socket;
    private final Thread thread;

    public AdDataServer(File jsonFile, int port) throws IOException {
        this.jsonFile = jsonFile;
        this.socket = new ServerSocket(port, 16, InetAddress.getLoopbackAddress());
        this.thread = new Thread(this::serve, "ad-data-server");
        this.thread.setDaemon(true);
        this.thread.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    private void handle(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            // headers are not needed
        }
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "";
        int queryStart = target.indexOf('?');
        String path = queryStart < 0 ? target : target.substring(0, queryStart);
        String params = queryStart < 0 ? "" : target.substring(queryStart + 1);
        int status;
        byte[] body;
        if (!"GET".equals(parts.length > 0 ? parts[0] : "") || !"/app/getAds".equals(path)) {
            status = 404;
            body = "{}".getBytes(StandardCharsets.UTF_8);
        } else if (!hasAppKey(params)) {
            status = 400;
            body = "{}".getBytes(StandardCharsets.UTF_8);
        } else {
            status = 200;
            body = Files.readAllBytes(jsonFile.toPath());
        }
        OutputStream out = client.getOutputStream();
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private static boolean hasAppKey(String params) {
        for (String pair : params.split("&")) {
            if (pair.startsWith("appKey=") && pair.length() > "appKey=".length()) return true;
        }
        return false;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    /** Runs the server alone: AdDataServer FILE.json [PORT]. */
    public static void main(String[] args) throws Exception {
        AdDataServer server = new AdDataServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("ad-data server on " + server.getBaseUrl());
        server.thread.join();
    }
}
