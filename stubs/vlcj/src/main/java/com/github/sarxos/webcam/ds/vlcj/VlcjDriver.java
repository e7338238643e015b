/*
 * Stand-in for webcam-capture's VLC driver (com.github.sarxos.webcam.ds.vlcj, not served): one
 * device per media item, named by the item's name, that plays the item's MRL with vlcj and libvlc
 * and hands back its latest frame.
 */
package com.github.sarxos.webcam.ds.vlcj;

import com.github.sarxos.webcam.WebcamDevice;
import com.github.sarxos.webcam.WebcamDriver;
import com.github.sarxos.webcam.WebcamException;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import uk.co.caprica.vlcj.medialist.MediaListItem;
import uk.co.caprica.vlcj.player.MediaPlayerFactory;
import uk.co.caprica.vlcj.player.direct.DirectMediaPlayer;
import uk.co.caprica.vlcj.player.direct.format.RV32BufferFormat;

/**
 * getDevices makes a new device for each media item on every call. A device's open() starts a
 * direct player whose frame callback copies the RV32 buffer into the device's fields under its
 * monitor and notifies. getImage polls those fields in 100 ms waits for up to 10 seconds and crops
 * the buffer to the video size. close() stops the player outside the monitor, then clears the
 * fields. getImage gives null when the device is closed, interrupted or out of time.
 */
public class VlcjDriver implements WebcamDriver {

    private static final long IMAGE_TIMEOUT_MS = 10000;
    private final List<MediaListItem> items;

    public VlcjDriver(List<MediaListItem> items) {
        this.items = items;
    }

    @Override
    public List<WebcamDevice> getDevices() {
        List<WebcamDevice> devices = new ArrayList<>();
        for (MediaListItem item : items) {
            devices.add(new VlcjDevice(item));
        }
        return devices;
    }

    @Override
    public boolean isThreadSafe() {
        return false;
    }

    private static final class VlcjDevice implements WebcamDevice {

        private final MediaListItem item;
        private MediaPlayerFactory factory;
        private volatile DirectMediaPlayer player;
        private int[] pixels;
        private int bufferWidth;
        private int bufferHeight;

        VlcjDevice(MediaListItem item) {
            this.item = item;
        }

        @Override
        public String getName() {
            return item.name();
        }

        @Override
        public Dimension[] getResolutions() {
            return new Dimension[]{getResolution()};
        }

        @Override
        public Dimension getResolution() {
            DirectMediaPlayer playing = player;
            Dimension video = playing == null ? null : playing.getVideoDimension();
            return video == null || video.width <= 0 ? new Dimension(640, 480) : video;
        }

        @Override
        public void setResolution(Dimension size) {
        }

        @Override
        public BufferedImage getImage() {
            long end = System.currentTimeMillis() + IMAGE_TIMEOUT_MS;
            DirectMediaPlayer playing;
            while ((playing = player) != null && System.currentTimeMillis() < end) {
                // The buffer can be taller than the video (decoders pad it): the picture takes the
                // video's own size, once libvlc knows it.
                Dimension video = playing.getVideoDimension();
                synchronized (this) {
                    if (pixels != null && video != null && video.width > 0 && video.width <= bufferWidth
                            && video.height <= bufferHeight) {
                        BufferedImage image = new BufferedImage(bufferWidth, bufferHeight, BufferedImage.TYPE_INT_RGB);
                        image.setRGB(0, 0, bufferWidth, bufferHeight, pixels, 0, bufferWidth);
                        return image.getSubimage(0, 0, video.width, video.height);
                    }
                    try {
                        wait(100);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return null;
                    }
                }
            }
            return null;
        }

        @Override
        public void open() {
            factory = new MediaPlayerFactory("--no-audio", "--aout=dummy", "--quiet");
            // The callback only copies the frame: calling libvlc from it can deadlock stop().
            player = factory.newDirectMediaPlayer(RV32BufferFormat::new, (mediaPlayer, buffers, format) -> {
                int[] frame = buffers[0].getIntArray(0, format.getWidth() * format.getHeight());
                synchronized (this) {
                    pixels = frame;
                    bufferWidth = format.getWidth();
                    bufferHeight = format.getHeight();
                    notifyAll();
                }
            });
            if (!player.playMedia(item.mrl())) {
                close();
                throw new WebcamException("Cannot play " + item.mrl());
            }
        }

        @Override
        public void close() {
            // Not under the device's lock: stop() waits for the frame callback, which takes it.
            DirectMediaPlayer playing = player;
            if (playing != null) {
                playing.stop();
                playing.release();
                factory.release();
                synchronized (this) {
                    player = null;
                    factory = null;
                    pixels = null;
                }
            }
        }

        @Override
        public void dispose() {
            close();
        }

        @Override
        public synchronized boolean isOpen() {
            return player != null;
        }
    }
}
