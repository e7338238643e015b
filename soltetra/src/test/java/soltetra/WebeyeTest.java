/*
 * Checks the WEBEYE camera type. The library's built-in driver stays in place, and openCameras
 * brings up the VellaVia player window. The window's labels must show the URLs of camera 1 and
 * camera 2, in that order. minimizeCameras and restoreCameras must then iconify and restore that
 * same frame.
 */
package soltetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.ds.buildin.WebcamDefaultDriver;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class WebeyeTest {

    @Test
    void openCamerasStartsThePlayerWithCameras1And2AndMinimizeRestoreReachIt() {
        SolteTra solteTra = SolteTra.getInstance();
        assertInstanceOf(WebcamDefaultDriver.class, Webcam.getDriver());

        solteTra.openCameras();

        JFrame player = (JFrame) Ui.frameTitled("VellaVia player");
        assertNotNull(player);
        List<String> shown = new ArrayList<>();
        for (java.awt.Component label : player.getContentPane().getComponents()) {
            // Every component of the content pane is expected to be a JLabel; anything else fails
            // the cast.
            shown.add(((JLabel) label).getText());
        }
        assertEquals(List.of(SolteTra.camera1_url, SolteTra.camera2_url), shown);
        solteTra.minimizeCameras();
        assertEquals(Frame.ICONIFIED, player.getExtendedState());
        solteTra.restoreCameras();
        assertEquals(Frame.NORMAL, player.getExtendedState());
    }
}
