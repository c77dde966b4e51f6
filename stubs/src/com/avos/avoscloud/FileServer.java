// Stand-in for the backend's file hosting (com.avos.avoscloud): a small HTTP server on this machine
// that serves the stored files, so that their URLs load like the cloud's. The host and port come
// from the system properties avoscloud.file.host (127.0.0.1) and avoscloud.file.port (a free one).
package com.avos.avoscloud;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class FileServer {
    private static ServerSocket server;

    private FileServer() {
    }

    static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket(Integer.getInteger("avoscloud.file.port", 0), 50,
                    InetAddress.getByName(System.getProperty("avoscloud.file.host", "127.0.0.1")));
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the file server", e);
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try (Socket client = server.accept()) {
                        serve(client);
                    } catch (IOException e) {
                        Log.w(AVOSCloud.TAG, "file request failed", e);
                    }
                }
            }
        }, "avoscloud-files");
        thread.setDaemon(true);
        thread.start();
    }

    static synchronized String baseUrl() {
        return "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/files/";
    }

    private static void serve(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String[] request = String.valueOf(in.readLine()).split(" ");
        OutputStream out = client.getOutputStream();
        // The query string is dropped, so the w and h of a thumbnail URL change nothing and the
        // whole file is served, where the cloud sends a scaled image.
        String path = request.length > 1 ? Uri.parse(request[1]).getPath() : null;
        String key = path != null && path.startsWith("/files/") ? path.substring(7) : "";
        File file = key.isEmpty() || key.contains("/") ? null : LocalStore.file(key);
        if (file == null || !file.isFile() || !"GET".equals(request[0])) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String type = URLConnection.guessContentTypeFromName(file.getName());
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + (type == null ? "application/octet-stream" : type)
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }
}
