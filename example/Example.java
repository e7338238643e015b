/*
 * A caller's part, as the weighbridge desk program plays it. Run it with example/run.sh, which
 * starts the stand-ins and uses the settings in this folder.
 */
import com.github.sarxos.webcam.Webcam;

import soltetra.SolteTra;

public class Example {

    public static void main(String[] args) throws Exception {
        SolteTra solteTra = SolteTra.getInstance();
        solteTra.readwt();
        Thread.sleep(2000);
        System.out.println("getFinalWeight() = " + solteTra.getFinalWeight());

        solteTra.openCamerasMainStream();
        solteTra.openCameras();
        for (Webcam webcam : Webcam.getWebcams()) {
            System.out.println(webcam.getName() + (webcam.isOpen() ? " open" : " closed"));
        }
        String picture = solteTra.camInternalImageProcessing(Webcam.getWebcams().get(0).getImage(), 1);
        System.out.println("camInternalImageProcessing(camera 1) = " + picture.length() + " Base64 characters");

        System.out.println("makeDMGWebServicesCallUnconfirmRavanna(...) = "
                + solteTra.makeDMGWebServicesCallUnconfirmRavanna("ravanna/unconfirm", "SECURE-ACTION", 1, 0, 0));

        solteTra.closeCameras();
        solteTra.closePort();
        System.exit(0);
    }
}
