/*
 * Checks that the two DMG calls hand their arguments and the scale settings to the C# side while
 * the serial port is released, then that the port reads frames again afterwards. The stub DMG
 * echoes what it was handed. The integer arguments show up as booleans: 1, 0, 1 gives multi=true
 * and flags=true,false,true for unconfirm, and 0, 1, 0 gives multi=false and
 * flags=false,true,false for confirm-tp.
 */
package soltetra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Runs with camera type WEBEYE and with CCTV.
 */
class DmgTest {

    @Test
    void dmgCallsHandTheRequestToCSharpWhileThePortIsReleased() throws Exception {
        Scale.start();
        SolteTra solteTra = SolteTra.getInstance();
        solteTra.readwt();
        // portFree=true shows the stub could open the port itself, so the controller must have
        // released it before the call; ip is true unless camera 1 is on 127.0.0.1.
        String handed = " port=/tmp/security-scale portFree=true baud=9600 dataBits=8 schema=6 delimiter=0d del2=1 delay=50"
                + " camera1=" + SolteTra.camera1_url + " camera2=" + SolteTra.camera2_url + " imageType=JPG ip="
                + !SolteTra.camera1_url.startsWith("http://127.0.0.1");

        assertEquals("DMG request url=http://127.0.0.1:8080/dmg/ravanna/unconfirm action=UNCONFIRM licence="
                + " multi=true flags=true,false,true" + handed,
                solteTra.makeDMGWebServicesCallUnconfirmRavanna("ravanna/unconfirm", "UNCONFIRM", 1, 0, 1));
        assertEquals("DMG request url=http://127.0.0.1:8080/dmg/ravanna/confirm-tp action=CONFIRM licence="
                + " multi=false flags=false,true,false" + handed,
                solteTra.makeDMGWebServicesCallConfirmRavannaTP("ravanna/confirm-tp", "CONFIRM", 0, 1, 0));
        // The port is open again: a frame of the scale is read.
        Scale.send("+000420\r\n");
        assertEquals("420", WeighingTest.awaitWeight(solteTra, "420"));
    }
}
