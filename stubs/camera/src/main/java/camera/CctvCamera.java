/*
 * Stand-in for a CCTV/IP camera: serves an endless MJPEG stream (multipart/x-mixed-replace) over
 * HTTP on the given address and port. Each frame shows the request path and a frame counter over
 * a grain like a sensor's, so that its pictures weigh what a real camera's do.
 * Run: java camera.CctvCamera ADDRESS PORT
 */
package camera;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Threads work like this: the constructor binds the server socket and starts a daemon accept
 * thread, which starts one daemon thread per client. Each client thread reads the request line for
 * its path, skips the headers, then writes a JPEG part every 200 ms until a write fails or close()
 * shuts the server. The grain comes from a Random seeded with the counter, so the same path and
 * counter always give the same picture.
 */
public final class CctvCamera implements Closeable {

    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;
    private static final long FRAME_INTERVAL_MS = 200;
    private final ServerSocket server;

    public CctvCamera(String address, int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName(address));
        Thread acceptor = new Thread(this::accept, "camera " + address + ":" + port);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static void main(String[] args) throws IOException {
        new CctvCamera(args[0], Integer.parseInt(args[1]));
        System.out.println("Camera stand-in on " + args[0] + ":" + args[1]);
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread stream = new Thread(() -> stream(client));
                stream.setDaemon(true);
                stream.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void stream(Socket client) {
        try (client) {
            BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] requestLine = String.valueOf(request.readLine()).split(" ");
            String path = requestLine.length > 1 ? requestLine[1] : "/";
            for (String header = request.readLine(); header != null && !header.isEmpty(); header = request.readLine()) {
                // The headers are read and not needed.
            }
            OutputStream out = client.getOutputStream();
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: multipart/x-mixed-replace; boundary=frame\r\n"
                    + "Cache-Control: no-cache\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            for (long counter = 1; !server.isClosed(); counter++) {
                byte[] jpeg = frame(path, counter);
                out.write(("--frame\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.write(jpeg);
                out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                Thread.sleep(FRAME_INTERVAL_MS);
            }
        } catch (IOException | InterruptedException e) {
            // The viewer went away.
        }
    }

    private static byte[] frame(String path, long counter) throws IOException {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Random grain = new Random(counter);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                image.setRGB(x, y, grain.nextInt(0x1000000));
            }
        }
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(20, 60, 90));
        g.fillRect(10, 20, 400, 110);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(path, 20, 60);
        g.drawString("#" + counter, 20, 110);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
