package soltetra;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The weighing scale of the tests: socat makes a pty pair; the settings name PORT (and the test
 * JVM gets -Dgnu.io.rxtx.SerialPorts=PORT), and frames are written on the other end.
 */
final class Scale {

    static final String PORT = "/tmp/security-scale";
    private static final Path FEED = Path.of("/tmp/security-scale-feed");
    private static Process socat;

    private Scale() {
    }

    static synchronized void start() throws Exception {
        if (socat != null) {
            return;
        }
        socat = new ProcessBuilder("socat", "pty,link=" + PORT + ",raw,echo=0", "pty,link=" + FEED + ",raw,echo=0")
                .inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(socat::destroy));
        for (int i = 0; i < 50 && !(Files.exists(Path.of(PORT)) && Files.exists(FEED)); i++) {
            Thread.sleep(100);
        }
    }

    static void send(String frame) throws IOException {
        try (OutputStream out = new FileOutputStream(FEED.toFile())) {
            out.write(frame.getBytes(StandardCharsets.ISO_8859_1));
        }
    }
}
