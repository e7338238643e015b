/*
 * Unit checks of three SolteTra helpers that need no devices. The first is private-address
 * detection on camera URLs. The second is a front-camera value seen alike through getInstance and
 * new instances. The third is parsing two hex digits into a signed byte.
 */
package soltetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HelpersTest {

    @Test
    void onlyAHostInAPrivateRangeIsPrivate() {
        assertTrue(SolteTra.isPrivateIP("http://192.168.4.20:554/Streaming/Channels/101"));
        assertTrue(SolteTra.isPrivateIP("http://10.0.0.20:554/Streaming/Channels/101"));
        assertTrue(SolteTra.isPrivateIP("rtsp://172.31.0.20:554/cam/realmonitor?channel=1&subtype=0"));
        assertFalse(SolteTra.isPrivateIP("rtsp://172.32.0.20:554/cam/realmonitor?channel=1&subtype=0"));
        assertFalse(SolteTra.isPrivateIP("http://127.0.0.1:8554/camera1"));
    }

    @Test
    void frontCameraIsSharedByEveryInstance() {
        SolteTra.getInstance().returnCameraFront("3");

        assertEquals("3", SolteTra.getInstance().getCameraFront());
        // A fresh instance sees the same value, so the front camera must not be kept per object.
        assertEquals("3", new SolteTra().getCameraFront());
    }

    @Test
    void hexToByteReadsTwoHexDigits() {
        SolteTra solteTra = SolteTra.getInstance();

        assertEquals(127, solteTra.hexToByte("7f"));
        // ff is 255, which wraps to -1 as a signed byte; 7f = 127 is the largest positive value.
        assertEquals(-1, solteTra.hexToByte("ff"));
        // assertThrows also accepts subclasses of IllegalArgumentException here.
        assertThrows(IllegalArgumentException.class, () -> solteTra.hexToByte("g1"));
    }
}
