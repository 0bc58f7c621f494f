package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

// Backend stand-in: the file host for packages (/download/...), on its own port. It writes its headers as a web
// server does ("Content-Length", "Content-Range", byte ranges), which com.sun.net.httpserver cannot: that one sends
// "Content-length", and Aria looks the length up by its exact name. It sends in pieces, as a network does.
class FileServer {
    private static final int PIECE = 512;
    private static final int PIECE_MS = 50;

    private final ServerSocket socket;

    interface Files {
        byte[] get(String path);
    }

    FileServer(final Files files) throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    final Socket client = socket.accept();
                    Thread worker = new Thread(() -> serve(client, files), "stub-file");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-files");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static void serve(Socket client, Files files) {
        try (Socket s = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = in.readLine();
            if (line == null) return;
            String[] req = line.split(" ");
            String range = null;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                if (line.toLowerCase().startsWith("range:")) range = line.substring(6).trim();
            }
            String path = req.length > 1 ? req[1] : "/";
            int q = path.indexOf('?');
            if (q >= 0) path = path.substring(0, q);
            byte[] body = files.get(path);
            OutputStream out = s.getOutputStream();
            if (body == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            int from = 0;
            int to = body.length - 1;
            String status = "200 OK";
            StringBuilder head = new StringBuilder();
            if (range != null && range.startsWith("bytes=")) {
                String[] bounds = range.substring(6).split("-", -1);
                // Only one range of the form bytes=from-to or bytes=from- is understood here. A
                // suffix range such as bytes=-500, which HTTP defines as the last 500 bytes, or a
                // list of ranges such as bytes=0-9,20-29 makes parseInt throw, and the catch below
                // then closes the connection without sending any answer.
                from = Integer.parseInt(bounds[0].trim());
                if (bounds.length > 1 && !bounds[1].trim().isEmpty()) to = Math.min(to, Integer.parseInt(bounds[1].trim()));
                if (from > to) {
                    out.write(("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + body.length
                            + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
                status = "206 Partial Content";
                head.append("Content-Range: bytes ").append(from).append('-').append(to).append('/').append(body.length).append("\r\n");
            }
            head.insert(0, "HTTP/1.1 " + status + "\r\nContent-Type: application/vnd.android.package-archive\r\n"
                    + "Accept-Ranges: bytes\r\nContent-Length: " + (to - from + 1) + "\r\n");
            head.append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            if ("HEAD".equals(req[0])) return;
            for (int i = from; i <= to; i += PIECE) {
                out.write(body, i, Math.min(PIECE, to + 1 - i));
                out.flush();
                Thread.sleep(PIECE_MS);
            }
        } catch (IOException | InterruptedException | RuntimeException ignored) {
            // the client went away (a paused download)
        }
    }
}
