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

public class VlcjDriver implements WebcamDriver {

    private static final long FIRST_FRAME_TIMEOUT_MS = 10000;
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
        private DirectMediaPlayer player;
        private BufferedImage frame;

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
        public synchronized Dimension getResolution() {
            return frame == null ? new Dimension(640, 480) : new Dimension(frame.getWidth(), frame.getHeight());
        }

        @Override
        public void setResolution(Dimension size) {
        }

        @Override
        public synchronized BufferedImage getImage() {
            long end = System.currentTimeMillis() + FIRST_FRAME_TIMEOUT_MS;
            try {
                while (frame == null && player != null && System.currentTimeMillis() < end) {
                    wait(100);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return frame;
        }

        @Override
        public synchronized void open() {
            factory = new MediaPlayerFactory("--no-audio", "--aout=dummy", "--quiet");
            player = factory.newDirectMediaPlayer(RV32BufferFormat::new, (mediaPlayer, buffers, format) -> {
                // The buffer can be taller than the video (decoders pad it): keep the video's own size.
                int width = format.getWidth();
                int height = format.getHeight();
                Dimension video = mediaPlayer.getVideoDimension();
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, width, height, buffers[0].getIntArray(0, width * height), 0, width);
                if (video != null && video.width <= width && video.height <= height) {
                    image = image.getSubimage(0, 0, video.width, video.height);
                }
                synchronized (this) {
                    frame = image;
                    notifyAll();
                }
            });
            if (!player.playMedia(item.mrl())) {
                close();
                throw new WebcamException("Cannot play " + item.mrl());
            }
        }

        @Override
        public synchronized void close() {
            if (player != null) {
                player.stop();
                player.release();
                factory.release();
                player = null;
                factory = null;
                frame = null;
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
