package soltetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import camera.CctvCamera;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.ds.vlcj.VlcjDriver;

import java.awt.image.BufferedImage;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Cameras in the LAN: the test JVM runs in the network namespace where the camera stand-in
 * listens on 192.168.77.1. Runs for CCTV and Others, with substream 1 and 0.
 */
class CameraTest {

    private static CctvCamera camera;
    private static SolteTra solteTra;
    private static boolean cctv;
    private static boolean substream;

    @BeforeAll
    static void start() throws Exception {
        camera = new CctvCamera("192.168.77.1", 8554);
        Properties config = new Properties();
        try (FileReader reader = new FileReader("config.properties")) {
            config.load(reader);
        }
        // Calling equals on getProperty throws NullPointerException when a key is absent, so both
        // keys must be in the settings.
        cctv = config.getProperty("camera_type").equals("CCTV");
        substream = config.getProperty("substream").equals("1");
        solteTra = SolteTra.getInstance();
    }

    @AfterAll
    static void stop() throws Exception {
        solteTra.closeCameras();
        camera.close();
    }

    @Test
    void startUpSetsTheDriverOverEachMainStreamFollowedByItsSubstream() {
        // CCTV settings expect the vlcj driver; any other type expects this program's OpenCV
        // driver.
        assertEquals(cctv ? VlcjDriver.class : JavaCvDriver.class, Webcam.getDriver().getClass());
        List<String> expected = new ArrayList<>();
        String[] urls = {SolteTra.camera1_url, SolteTra.camera2_url, SolteTra.camera3_url, SolteTra.camera4_url};
        // Names are expected camera by camera. With a URL for camera 2 and substreams on,
        // CCTV2_MAINSTREAM comes directly before CCTV2. A camera without a URL adds nothing, so
        // with cameras 1 and 3 set and substream 0 the list is CCTV1_MAINSTREAM, CCTV3_MAINSTREAM.
        for (int n = 1; n <= 4; n++) {
            if (urls[n - 1] != null) {
                expected.add("CCTV" + n + "_MAINSTREAM");
                if (substream) {
                    expected.add("CCTV" + n);
                }
            }
        }
        List<String> names = new ArrayList<>();
        Webcam.getWebcams().forEach(webcam -> names.add(webcam.getName()));
        assertEquals(expected, names);
        // The derived substream URLs are checked only for settings whose camera 1 URL ends in
        // /Streaming/Channels/101. Cameras 1 to 3 each get their substream by a different path
        // pattern: channel 102, subtype=1 and livestream/0/1.
        if (SolteTra.camera1_url.endsWith("/Streaming/Channels/101")) {
            assertEquals(List.of("http://192.168.77.1:8554/Streaming/Channels/102",
                    "http://192.168.77.1:8554/cam/realmonitor?channel=1&subtype=1",
                    "http://192.168.77.1:8554/stander/livestream/0/1"),
                    List.of(SolteTra.camera1_url_substream, SolteTra.camera2_url_substream, SolteTra.camera3_url_substream));
        }
    }

    @Test
    void openCamerasMainStreamOpensTheMainStreamsOfCctvOnly() {
        solteTra.openCamerasMainStream();

        // Only the _MAINSTREAM devices may open, and for a type other than CCTV none at all.
        assertOpenWithImages(webcam -> cctv && webcam.getName().endsWith("_MAINSTREAM"));
        solteTra.closeCamerasMainStream();
        assertOpenWithImages(webcam -> false);
    }

    @Test
    void openCamerasOpensOthersSubstreamsOrEveryStream() {
        // The first device is opened by hand, so the predicate below expects it to remain open
        // whatever the type.
        Webcam first = Webcam.getWebcams().get(0);
        first.open();

        solteTra.openCameras();

        // For CCTV nothing else opens. For other types, every device opens when substreams are
        // off, and only the substream devices open when they are on.
        assertOpenWithImages(webcam -> webcam == first
                || !cctv && (!substream || !webcam.getName().endsWith("_MAINSTREAM")));
        solteTra.closeCameras();
        assertOpenWithImages(webcam -> false);
    }

    @Test
    void openCameraNumberOpensThatDeviceAndNoneBeyondTheList() {
        int last = Webcam.getWebcams().size() - 1;

        solteTra.openCameraNumber(last);

        assertTrue(Webcam.getWebcams().get(last).isOpen());
        // An index one past the end must throw rather than be ignored.
        assertThrows(IndexOutOfBoundsException.class, () -> solteTra.openCameraNumber(last + 1));
        solteTra.closeCameras();
    }

    /**
     * Exactly the cameras that expectedOpen picks are open, and each gives an image of its stream.
     */
    private static void assertOpenWithImages(Predicate<Webcam> expectedOpen) {
        for (Webcam webcam : Webcam.getWebcams()) {
            // The camera's name is the failure message, so a mismatch says which device failed.
            assertEquals(expectedOpen.test(webcam), webcam.isOpen(), webcam.getName());
            if (webcam.isOpen()) {
                BufferedImage image = webcam.getImage();
                assertNotNull(image, webcam.getName());
                // Width and height are compared as one WxH string, so a failure shows both at
                // once.
                assertEquals(CctvCamera.WIDTH + "x" + CctvCamera.HEIGHT, image.getWidth() + "x" + image.getHeight());
            }
        }
    }
}
