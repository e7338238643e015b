/*
 * Supplies the webcam library with devices built from media list items, each read through an
 * OpenCV VideoCapture opened on the item's MRL. getDevices wraps every item in a JavaCvDevice. A
 * device holds no capture until open(), so getImage answers null before open and after close. open
 * replaces the 640x480 placeholder with the stream's own frame size, and setResolution changes
 * nothing. Frames arrive as BGR or gray bytes and are copied straight into a BufferedImage raster
 * of the matching type.
 */
package soltetra;

import com.github.sarxos.webcam.WebcamDevice;
import com.github.sarxos.webcam.WebcamDriver;
import com.github.sarxos.webcam.WebcamException;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.videoio.VideoCapture;
import org.opencv.videoio.Videoio;

import uk.co.caprica.vlcj.medialist.MediaListItem;

/**
 * Webcam driver over OpenCV: one device per media item, named by the item's name, grabbing
 * frames of the item's URL with VideoCapture. OpenCV's native library must be loaded first.
 */
public class JavaCvDriver implements WebcamDriver {

    private final List<MediaListItem> items;

    public JavaCvDriver(List<MediaListItem> items) {
        this.items = items;
    }

    @Override
    public List<WebcamDevice> getDevices() {
        List<WebcamDevice> devices = new ArrayList<>();
        for (MediaListItem item : items) {
            devices.add(new JavaCvDevice(item));
        }
        return devices;
    }

    @Override
    public boolean isThreadSafe() {
        // False tells the webcam library that this driver's devices must not be called from
        // several threads at once.
        return false;
    }

    private static final class JavaCvDevice implements WebcamDevice {

        private final MediaListItem item;
        private VideoCapture capture;
        /**
         * Placeholder size until open() reads the stream's real frame size; getResolutions offers
         * only this one value.
         */
        private Dimension resolution = new Dimension(640, 480);

        JavaCvDevice(MediaListItem item) {
            this.item = item;
        }

        @Override
        public String getName() {
            return item.name();
        }

        @Override
        public Dimension[] getResolutions() {
            return new Dimension[]{resolution};
        }

        @Override
        public Dimension getResolution() {
            return resolution;
        }

        @Override
        public void setResolution(Dimension size) {
        }

        @Override
        public synchronized BufferedImage getImage() {
            Mat frame = new Mat();
            // A failed read or an empty Mat gives null, the same as having no capture, rather than
            // an exception.
            if (capture == null || !capture.read(frame) || frame.empty()) {
                return null;
            }
            // VideoCapture frames are 8-bit BGR with three channels, or one for gray, which is the
            // byte layout of TYPE_3BYTE_BGR and TYPE_BYTE_GRAY, so no conversion is needed; a
            // 640x480 colour frame is 640*480*3 = 921600 bytes.
            int type = frame.channels() == 1 ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_3BYTE_BGR;
            BufferedImage image = new BufferedImage(frame.cols(), frame.rows(), type);
            // Mat.get copies rows*cols*channels bytes into the raster's own backing array, so this
            // fills the image in place.
            frame.get(0, 0, ((DataBufferByte) image.getRaster().getDataBuffer()).getData());
            // Frees the frame's native memory, which the Java garbage collector does not track.
            frame.release();
            return image;
        }

        @Override
        public synchronized void open() {
            capture = new VideoCapture(item.mrl());
            // A bad URL does not throw in the constructor; isOpened is the only sign, and clearing
            // the field keeps isOpen false.
            if (!capture.isOpened()) {
                capture = null;
                throw new WebcamException("Cannot open " + item.mrl());
            }
            // OpenCV reports frame width and height as doubles, so they are cast to int.
            resolution = new Dimension((int) capture.get(Videoio.CAP_PROP_FRAME_WIDTH),
                    (int) capture.get(Videoio.CAP_PROP_FRAME_HEIGHT));
        }

        @Override
        public synchronized void close() {
            if (capture != null) {
                capture.release();
                capture = null;
            }
        }

        @Override
        public void dispose() {
            // Disposing only closes; the device can be opened again afterwards.
            close();
        }

        @Override
        public synchronized boolean isOpen() {
            return capture != null;
        }
    }
}
