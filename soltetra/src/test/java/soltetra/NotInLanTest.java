/*
 * Checks start-up with CCTV cameras on loopback. The dialog helper is started before getInstance
 * because start-up itself shows the "Camera not in LAN" warning. Start-up must still register both
 * main streams, and no substreams even though substreams are on.
 */
package soltetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.github.sarxos.webcam.Webcam;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

/**
 * CCTV settings whose cameras 1 and 2 are on 127.0.0.1, with substreams on.
 */
class NotInLanTest {

    @Test
    void startUpWarnsAndStillLoadsTheTwoMainStreams() throws Exception {
        CompletableFuture<String> dialog = Ui.dismissNextDialog();

        SolteTra solteTra = SolteTra.getInstance();

        assertEquals("Camera not in LAN", dialog.get());
        List<String> names = new ArrayList<>();
        Webcam.getWebcams().forEach(webcam -> names.add(webcam.getName()));
        assertEquals(List.of("CCTV1_MAINSTREAM", "CCTV2_MAINSTREAM"), names);
        // The C# player is WEBEYE's alone.
        solteTra.minimizeCameras();
        solteTra.restoreCameras();
        // frameTitled polls for 10 s, so null means the player never showed during minimize or
        // restore.
        assertNull(Ui.frameTitled("VellaVia player"));
    }
}
