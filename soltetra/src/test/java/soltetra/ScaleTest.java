/*
 * Checks the controller's port life cycle on schema 6. A zero frame reads as 0. A frame sent while
 * the port is closed leaves the last weight in place. readwt reopens the port, after which +012345
 * gives 123.
 */
package soltetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static soltetra.WeighingTest.awaitWeight;

import org.junit.jupiter.api.Test;

/**
 * Schema 6 on a port opened with 7 data bits.
 */
class ScaleTest {

    @Test
    void zeroFrameGivesZeroAndAClosedPortIgnoresFramesUntilReadwtOpensItAgain() throws Exception {
        Scale.start();
        SolteTra solteTra = SolteTra.getInstance();
        solteTra.readwt();
        Scale.send("+000000\r\n");
        assertEquals("0", awaitWeight(solteTra, "0"));

        solteTra.closePort();
        Scale.send("+077777\r\n");
        // The second gives the stray frame time to be read, if the port were still open.
        Ui.pause(1000);
        assertEquals("0", solteTra.getFinalWeight());

        solteTra.readwt();
        Scale.send("+012345\r\n");
        assertEquals("123", awaitWeight(solteTra, "123"));
    }
}
