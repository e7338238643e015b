/*
 * Drives the vellavia.DMG proxy directly. The controller's port is closed first so that the stub
 * can open the scale's pty. readWeightFromSerial blocks until a frame ends, so it runs on another
 * thread. The test waits a second for that thread to open the port and only then sends the frame.
 */
package soltetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

import vellavia.DMG;
import vellavia.PortInfo;

/**
 * The proxies' calls that SolteTra doesn't make, once start-up has registered the assembly.
 */
class ProxiesTest {

    @Test
    void proxiesListTheScalesPortAndReadAWeightFromIt() throws Exception {
        Scale.start();
        SolteTra.getInstance().closePort();
        DMG dmg = new DMG();

        assertTrue(dmg.GetPortsList(6, "\r", "1", 50, "", 9600, 8, "", "", "", false, false, false, false, "", "", "JPG", true)
                .contains(Scale.PORT));
        assertTrue(PortInfo.FindComPorts().toString().contains(Scale.PORT));
        CompletableFuture<String> weight = CompletableFuture.supplyAsync(() -> dmg.readWeightFromSerial(
                6, "\r", "1", 50, Scale.PORT, 9600, 8, "", "", "", false, false, false, false, "", "", "JPG", true));
        Ui.pause(1000);
        Scale.send("+001250\r\n");
        // The sign and line end are stripped but leading zeros stay: +001250 gives 001250.
        assertEquals("001250", weight.get());
    }
}
