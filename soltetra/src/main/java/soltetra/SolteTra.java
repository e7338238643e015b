/*
 * Connects a weighing workflow to a serial-port weight source, IP or local cameras, and a .NET
 * assembly loaded through jni4net. The static initializer runs first. It reads
 * camera_utility.properties, config.properties and license.properties into static fields, loads
 * the assembly, and chooses a webcam driver from the camera type. Serial bytes arrive through
 * serialEvent, which picks a parser by portSchema; every parser ends in setWeight, which stores
 * finalWeight for getFinalWeight to return. makeDMGRequest closes the serial port, passes port
 * settings, camera URLs and the request to a DMG object, and reopens the port in a finally block.
 * The camera methods open or close the devices the chosen driver exposes, and
 * camInternalImageProcessing turns a captured frame into a size-checked Base64 string.
 */
package soltetra;

import com.client.DMGClientEncodeDecode;
import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamException;
import com.github.sarxos.webcam.WebcamPanel;
import com.github.sarxos.webcam.WebcamResolution;
import com.github.sarxos.webcam.ds.buildin.WebcamDefaultDriver;
import com.github.sarxos.webcam.ds.vlcj.VlcjDriver;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import net.sf.jni4net.Bridge;

import org.opencv.core.Core;

import uk.co.caprica.vlcj.medialist.MediaListItem;

import vellavia.DMG;
import vellavia.IVertexpi;
import vellavia.Initplayer;
import vellavia.MinPlayer;
import vellavia.ResPlayer;
import vellavia.VertexpiMinimizePlayer;
import vellavia.VertexpiPlayer;
import vellavia.VertexpiRestorePlayer;

public class SolteTra implements SerialPortEventListener, Runnable {

    /**
     * These paths are relative, so they resolve against the process working directory; the static
     * initializer reads all three files through these constants.
     */
    public final static File CONFIGFILE = new File("config.properties");
    public final static File LICCONFIGFILE = new File("license.properties");
    public final static File CAMERA_UTILITY = new File("camera_utility.properties");
    /**
     * Read from the ssoidlicense key of license.properties and passed unchanged to every
     * MakeDMGRequest call.
     */
    private static String ssoIdLicense;
    /**
     * Written by the serial event thread through setWeight and read from other threads through
     * getFinalWeight, hence volatile; it holds "000000" until the first parsed reading arrives.
     */
    private volatile String finalWeight = "000000";
    /**
     * The three del values come from config.properties, defaulting to "0d", "0" and "10". The
     * parsers read del1 as the lowercase hex text of the end byte and del3 as the decimal value of
     * an abort byte. del2 is a digit cutoff plus one, or for schema 9 the hex text of characters
     * to remove.
     */
    private static String del1 = null;
    private static String del2 = null;
    private static String del3 = null;
    /**
     * Read from the api_url key with all whitespace removed, then prefixed to every relative URL
     * in makeDMGRequest.
     */
    private static String apiUrl;
    /**
     * True only when config.properties sets substream to exactly "1"; it decides whether substream
     * media items are built and which devices openCameras opens.
     */
    private static boolean substream = false;
    private String sizeA = "12";
    private String sizeB = "12";
    private String defaultPort = "8080";
    /**
     * Tested only with contains for "CCTV", "Others" and "WEBEYE", so a value such as
     * "CCTV,WEBEYE" enables both branches; config.properties camera_type overrides this default.
     */
    private static String cameraType = "CCTV";
    //------------IP CAMERAS---------------
    public static String camera1_url = null;
    public static String camera2_url = null;
    public static String camera3_url = null;
    public static String camera4_url = null;
    /**
     * Substream URLs come from the cameraN_substream keys when present, otherwise from
     * toSubstreamUrl applied to the main URL read from the cameraN key; a missing main URL leaves
     * both null.
     */
    public static String camera1_url_substream = null;
    public static String camera2_url_substream = null;
    public static String camera3_url_substream = null;
    public static String camera4_url_substream = null;
    public String camera1_enable = "1";
    public String camera2_enable = "1";
    public String camera3_enable = "1";
    public String camera4_enable = "1";
    /**
     * Loaded from the cameraN_user and cameraN_password keys of camera_utility.properties; a
     * missing key leaves the field null.
     */
    public static String camera1_user = null;
    public static String camera2_user = null;
    public static String camera3_user = null;
    public static String camera4_user = null;
    public static String camera1_password = null;
    public static String camera2_password = null;
    public static String camera3_password = null;
    public static String camera4_password = null;
    /**
     * Replaced with the driver's current device list on each openCameras or openCamerasMainStream
     * call.
     */
    public List<Webcam> Webcams = null;
    public List<Webcam> Webcams_substream = null;
    /**
     * Read from the security_key key and forwarded to MakeDMGRequest.
     */
    private static String securityKey;
    /**
     * Kept as strings and parsed with Integer.parseInt when the dimension arrays are built, so a
     * non-numeric image_width or image_height throws NumberFormatException there.
     */
    private static String imageWidth = "1280";
    private static String imageHeight = "720";
    /**
     * Matched with contains: any value containing "4" takes the TYPE_BYTE_GRAY path even if it
     * also contains "2"; a value containing neither leaves frames in colour.
     */
    private static String grayscale = "4";
    /**
     * Used both as the ImageIO format name and as the saved file's extension, so it must name a
     * format ImageIO can write.
     */
    private static String imageType = "JPG";
    /**
     * Static, although returnCameraFront assigns it through an instance, so every instance sees
     * the same value.
     */
    public static String frontcamera = "1";
    public String rearCamera = "2";
    public String webcamOpened = "0";
    public DMGClientEncodeDecode DMGEncodeDecode = new DMGClientEncodeDecode();

    public static Boolean camera1_opened = false;
    public static Boolean camera2_opened = false;
    public static Boolean camera3_opened = false;
    public static Boolean camera4_opened = false;
    //------------------------------VERTEXPI VTXBOX INIT--------------------

    private static SolteTra instance = null;
    private Enumeration portEnumeration = null;
    private CommPortIdentifier currentPort = null;

    /**
     * The port and its open flag are static and shared; portOpened is 1 while this class holds the
     * port and 0 after closePort, and openSerialPort checks it before opening.
     */
    private static SerialPort serialPort = null;
    private static String serialPortName = null;
    private static int baudRate = 19200;
    private static int dataBits = 8;
    /**
     * Selects the parser in serialEvent: 6, 7, 9, 10 and 100 have dedicated readers, and every
     * other value, including this default 4, uses the 20-byte chunk reader.
     */
    private static int portSchema = 4;
    private static int portOpened = 0;
    /**
     * Counts DATA_AVAILABLE events only; other serial events do not change it.
     */
    private static int eventCount = 0;
    /**
     * A new thread is started on each successful port open; it runs run, which only sleeps 100 ms
     * and ends.
     */
    private Thread readerThread;
    private InputStream inputStream;

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static SolteTra getInstance() {
        // Creates the instance lazily; the static initializer has already run by the time this
        // method executes, because calling a static method loads the class.
        if (instance == null) {
            instance = new SolteTra();
        }
        return instance;
    }

    /**
     * Acts only when the camera type contains "WEBEYE", building a fresh MinPlayer on each call;
     * other camera types do nothing.
     */
    public void minimizeCameras() {
        if (cameraType.contains("WEBEYE")) {
            VertexpiMinimizePlayer wcPlayerMin = new MinPlayer();
            wcPlayerMin.MinimizePlayer();
        }

    }

    /**
     * Mirrors minimizeCameras with a fresh ResPlayer, and also does nothing unless the camera type
     * contains "WEBEYE".
     */
    public void restoreCameras() {
        if (cameraType.contains("WEBEYE")) {
            VertexpiRestorePlayer wcPlayerRes = new ResPlayer();
            wcPlayerRes.RestorePlayer();
        }

    }

    /**
     * camera opening function from here
     */
    public void openCameras() {
        // For "Others" each device has any lock file released and locking disabled before opening,
        // so a stale lock does not block the open. With substream on, only devices whose names
        // lack "_MAINSTREAM" are opened; the static initializer gives substream items names such
        // as "CCTV1". Without substream, an already open device is closed and reopened.
        try {
            Webcams = Webcam.getWebcams();
            boolean opencv = cameraType.contains("Others");
            boolean webeye = cameraType.contains("WEBEYE");
            if (cameraType != null && opencv) {
                for (Webcam webcam : Webcam.getWebcams()) {
                    System.out.println("A-" + webcam.getDevice().getName());
                    if (webcam.getLock().isLocked()) {
                        System.out.println("F-" + webcam.getLock().getLockFile());
                        webcam.getLock().unlock();
                    }
                    webcam.getLock().disable();
                    Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, webcam.getDevice().getName());
                    String name = webcam.getName();
                    if (substream) {
                        if (!name.contains("_MAINSTREAM")) {
                            if (!webcam.isOpen()) {
                                webcam.open();
                            }
                            Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, name);
                        }
                    } else {

                        if (!webcam.isOpen()) {
                            webcam.open();

                        } else {

                            webcam.close();
                            webcam.open();
                        }
                        Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, name);
                    }
                }
            }
            // The WEBEYE player is initialized on its own thread with the camera1 and camera2
            // URLs, so openCameras returns without waiting for it; failures inside that thread do
            // not reach the catch below.
            if (webeye) {
                new Thread(new Runnable() {
                    public final void run() {
                        VertexpiPlayer wc = new Initplayer();
                        wc.PlayerInitialize(camera1_url, camera2_url);
                    }
                }).start();

            }
        } catch (WebcamException we) {
             Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, we);
        }

    }

    /**
     * camera opening module described from here
     */
    public void openCamerasMainStream() {
        // Only devices whose names contain "_MAINSTREAM" are opened, and only for a type
        // containing "CCTV". A type containing only "Others" passes the outer check, but the loop
        // just logs each device name. A NumberFormatException from the size strings is not caught
        // by the WebcamException handler.
        try {
            Webcams = Webcam.getWebcams();
            Dimension[] dimensions = new Dimension[]{
                new Dimension(1280, 720),
                WebcamResolution.PAL.getSize(),
                WebcamResolution.HD720.getSize(),
                WebcamResolution.QVGA.getSize(),
                new Dimension(Integer.parseInt(imageWidth), Integer.parseInt(imageHeight)),};
            boolean cctv = cameraType.contains("CCTV");
            boolean opencv = cameraType.contains("Others");
            if (cameraType != null && (cctv || opencv)) {
                for (Webcam webcam : Webcam.getWebcams()) {
                    Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, webcam.getDevice().getName());
                    String name;
                    if (cameraType != null && cameraType.contains("CCTV")) {
                        name = webcam.getName();
                        if (name.contains("_MAINSTREAM")) {
                            if (!webcam.isOpen()) {
                                webcam.open();
                            }
                            Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, name);
                        }
                    }

                }
            }

        } catch (WebcamException we) {
             Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, we);
        }
    }

    /**
     * closing the camera
     */
    public void closeCameras() {
        // Closes every device the driver lists, main and substream alike, but only for CCTV or
        // Others types; WEBEYE players are untouched.
        boolean cctv = cameraType.contains("CCTV");
        boolean opencv = cameraType.contains("Others");
        if (cameraType != null && (cctv || opencv)) {
            for (Webcam webcam : Webcam.getWebcams()) {
                webcam.close();
            }
        }
    }

    /**
     * Closes just the "_MAINSTREAM" items, leaving substream devices opened by openCameras
     * running.
     */
    public void closeCamerasMainStream() {
        boolean cctv = cameraType.contains("CCTV");
        boolean opencv = cameraType.contains("Others");
        if (cameraType != null && (cctv || opencv)) {
            for (Webcam webcam : Webcam.getWebcams()) {
                String name = webcam.getName();
                if (name.contains("_MAINSTREAM")) {
                    webcam.close();
                }
            }
        }
    }

    /**
     * cameraNumber is a zero-based index into the driver's device list, so an index past the end
     * throws IndexOutOfBoundsException before anything opens. The device is opened if needed and
     * wrapped in a 300x295 panel that fills its area and carries the device name.
     */
    public void openCameraNumber(int cameraNumber) {

        Webcam webcam = Webcam.getWebcams().get(cameraNumber);
        Dimension[] dimensions = new Dimension[]{
            WebcamResolution.HD720.getSize(),
            new Dimension(Integer.parseInt(imageWidth), Integer.parseInt(imageHeight))
           
        };

        
        if (!webcam.isOpen()) {
            webcam.open();
        }
        WebcamPanel panel = new WebcamPanel(webcam, new Dimension(300, 295), true);
        panel.setFillArea(true);
        panel.setBorder(BorderFactory.createEmptyBorder());
        panel.setName(webcam.getName());
    }

    /**
     * Returns "" after showing a dialog when the frame is null or the encoded size stays outside
     * 100 to 500 KB; it returns null only when the first writes throw IOException. Each frame is
     * saved under user.dir/CAMPICS as <millis>_<camera>.<imageType>, and each adjusted version
     * overwrites that file.
     */
    public String camInternalImageProcessing(BufferedImage image, int cameraNumber) {
        String imageInBase64 = null;
        try {
            BufferedImage originalImage = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (image == null) {
                JOptionPane.showMessageDialog(null, "Camera " + cameraNumber + " not working");
                return "";
            } else {
                originalImage = image;
                Timestamp stamp = new Timestamp(System.currentTimeMillis());
                String currentPath = System.getProperty("user.dir");
                File file = new File(currentPath + "/CAMPICS/" + stamp.getTime() + "_" + cameraNumber + "." + imageType);
                // Drawing into a TYPE_BYTE_GRAY image lets Java2D do the colour conversion; the
                // "2" branch instead averages the channels itself and writes the result back into
                // the caller's image.
                if (grayscale.contains("4")) {
                    BufferedImage grayImage = new BufferedImage(originalImage.getWidth(), originalImage.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
                    Graphics2D g = grayImage.createGraphics();
                    g.drawImage(originalImage, 0, 0, null);
                    originalImage = grayImage;
                } else if (grayscale.contains("2")) {
                    for (int i = 0; i < originalImage.getHeight(); i++) {
                        for (int j = 0; j < originalImage.getWidth(); j++) {
                            int rgb = originalImage.getRGB(j, i);
                            Color c = new Color(rgb);
                            // Integer average of the three channels, e.g. red 200, green 100, blue
                            // 30 gives 330 / 3 = 110. The mask keeps the original alpha byte, and
                            // 110 is written into all three colour bytes.
                            int avg = (c.getRed() + c.getGreen() + c.getBlue()) / 3;
                            rgb = (rgb & 0xFF000000) | (avg << 16) | (avg << 8) | avg;
                            originalImage.setRGB(j, i, rgb);
                        }
                    }
                }
                ImageIO.write(originalImage, imageType, file);
                ImageIO.write(originalImage, imageType, baos);
                byte[] imageInByte;
                // Integer division truncates, so 102399 bytes counts as 99 KB and takes the
                // too-small branch, while 102400 bytes counts as exactly 100 KB and passes.
                int sizeInKB = baos.toByteArray().length / 1024;
                Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, "sizeInKB = " + sizeInKB);
                if (sizeInKB < 100 || sizeInKB > 500) {
                    int i = 0;
                    // i runs from 0 to 5, so at most six adjustments are tried. Each pass rescales
                    // the current image again, so the changes compound, and the KB size is
                    // measured again from the rewritten buffer.
                    while ((sizeInKB < 100 || sizeInKB > 500) && i <= 5) {
                        if (sizeInKB < 100) {
                            try {
                                float scaleFactor = 2.5f;
                                float offset = 20f;
                                // Each sample becomes sample * 2.5 + 20, clamped to the valid
                                // range; a gray sample of 100 becomes 270, which clamps to 255.
                                RescaleOp rescaleOp = new RescaleOp(scaleFactor, offset, null);
                                originalImage = rescaleOp.filter(originalImage, null);
                                ImageIO.write(originalImage, imageType, file);
                                // The buffer is reset before rewriting; without the reset, the new
                                // encoding would be appended to the old bytes and the measured
                                // size would only grow.
                                baos.reset();
                                ImageIO.write(originalImage, imageType, baos);
                            } catch (IOException ex) {
                                Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
                            }

                        } else if (sizeInKB > 500) {
                            try {
                                float scaleFactor = 0.5f;
                                float offset = 0.8f;
                                // Each sample becomes sample * 0.5 + 0.8, so a sample of 200
                                // becomes 100.8 and is stored as an integer, darkening the frame
                                // on each pass.
                                RescaleOp rescaleOp = new RescaleOp(scaleFactor, offset, null);
                                originalImage = rescaleOp.filter(originalImage, null);
                                ImageIO.write(originalImage, imageType, file);
                                baos.reset();
                                ImageIO.write(originalImage, imageType, baos);
                            } catch (IOException ex) {
                                Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        sizeInKB = baos.toByteArray().length / 1024;
                        Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, "IMAGE SIZE CCTV " + cameraNumber + " =" + sizeInKB);
                        i++;
                    }
                    // The size is measured once more after the loop, because the loop can end on
                    // its sixth try with the size still out of range.
                    sizeInKB = baos.toByteArray().length / 1024;
                    if (sizeInKB < 100 || sizeInKB > 500) {
                        JOptionPane.showMessageDialog(null, "PCamera Image not proper");
                        return "";
                    } else {
                        imageInByte = baos.toByteArray();
                        imageInBase64 = Base64.getEncoder().encodeToString(imageInByte);
                        return imageInBase64;
                    }

                } else {
                    imageInByte = baos.toByteArray();
                    imageInBase64 = Base64.getEncoder().encodeToString(imageInByte);
                    return imageInBase64;
                }
            }

        } catch (IOException ex) {
             Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
        }
        return imageInBase64;
    }

    public static boolean isPrivateIP(String uri_data) {
        boolean status = false;
        URI uri = null;
        try {
            uri = new URI(uri_data);
        } catch (Exception ex) {
             Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (uri_data != null && !uri_data.isEmpty()) {
            if (uri != null) {
                if (uri.getHost().startsWith("192.168.") || uri.getHost().startsWith("10.") || uri.getHost().matches("172\\.(1[6-9]|2[0-9]|3[01])\\..*")) {
                    status = true;
                }
                Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, "LOCAL NETWORK IP 1 = " + status + "-" + uri_data);
            }
        }
        return status;
    }

    /**
     * Derives the substream URL from a main stream URL for the known camera URL schemes.
     */
    private static String toSubstreamUrl(String url) {
        // Only the first matching pattern is rewritten: ".../Streaming/Channels/101" becomes
        // ".../Streaming/Channels/102". A URL matching none of the patterns is returned unchanged,
        // so its substream equals its main stream.
        if (url == null) {
            return null;
        }
        if (url.contains("stander/livestream/0/0")) {
            return url.replace("stander/livestream/0/0", "stander/livestream/0/1");
        }
        if (url.contains("cam/realmonitor?channel=1&subtype=0")) {
            return url.replace("cam/realmonitor?channel=1&subtype=0", "cam/realmonitor?channel=1&subtype=1");
        }
        if (url.contains("Streaming/Channels/101")) {
            return url.replace("Streaming/Channels/101", "Streaming/Channels/102");
        }
        if (url.contains("ch0_0.264")) {
            return url.replace("ch0_0.264", "ch0_1.264");
        }
        if (url.contains("0.sdp")) {
            return url.replace("0.sdp", "1.sdp");
        }
        return url;
    }

    public void returnCameraFront(String frontcamera) {
        // Assigns the static field through the instance, so the change is visible to every caller
        // of getCameraFront.
        this.frontcamera = frontcamera;
    }

    public String getCameraFront() {
        return frontcamera;
    }

    public void readwt() {
        // Public entry for starting serial reading; it only delegates to openSerialPort.
        openSerialPort();
    }

    public String makeDMGWebServicesCallUnconfirmRavanna(String DMGUrl, String actionSecureCode, Integer opt1, Integer opt2, Integer opt3) {
        Boolean firstWeighingCompleted = false;
        Boolean secondWeighingCompleted = false;

        Boolean tpWeight = false;
        // Each flag becomes true only when the option equals exactly 1; any other number leaves it
        // false, and a null Integer throws NullPointerException on unboxing.
        if (opt1 == 1) {
            firstWeighingCompleted = true;
        }
        if (opt2 == 1) {
            secondWeighingCompleted = true;
        }
        if (opt3 == 1) {
            tpWeight = true;
        }
        // Passes multi as true, which is the only difference from
        // makeDMGWebServicesCallConfirmRavannaTP, which passes false.
        return makeDMGRequest(DMGUrl, actionSecureCode, true, firstWeighingCompleted, secondWeighingCompleted, tpWeight);
    }

    public String makeDMGWebServicesCallConfirmRavannaTP(String DMGUrl, String actionSecureCode, Integer opt1, Integer opt2, Integer opt3) {
        Boolean firstWeighingCompleted = false;
        Boolean secondWeighingCompleted = false;
        Boolean tpWeight = false;
        if (opt1 == 1) {
            firstWeighingCompleted = true;
        }
        if (opt2 == 1) {
            secondWeighingCompleted = true;
        }
        if (opt3 == 1) {
            tpWeight = true;
        }
        return makeDMGRequest(DMGUrl, actionSecureCode, false, firstWeighingCompleted, secondWeighingCompleted, tpWeight);
    }

    private String makeDMGRequest(String url, String action, Boolean multi, Boolean firstWeighingCompleted, Boolean secondWeighingCompleted, Boolean tpWeight) {
        String result = null;
        // apiUrl is prefixed unconditionally; if api_url was missing from config, apiUrl is null
        // and the result starts with "null".
        url = apiUrl + url;
        // The serial port is released before the C# call, which is handed the port name, baud rate
        // and data bits, and it is reopened after the call, also when the call throws.
        closePort();
        IVertexpi dmg = new DMG();
        System.out.println("Port Closed and now sending process to CSharp From Java");

        // delayTime is del3 times 5: del3 "10" gives 50. A one-character del1 becomes "-", which
        // hexToChars turns into an empty string because its loop needs two characters.
        String del1Upper = del1.toUpperCase();
        int delayTime = Integer.parseInt(del3) * 5;
        if (del1Upper.length() == 1) {
            del1Upper = "-";
        }
        String del1Final = hexToChars(del1Upper);

        // ip ends false only when the camera type contains "WEBEYE" but neither "CCTV" nor
        // "Others"; every other type, including one matching none of the three, leaves it true.
        Boolean ip = true;
        Boolean cctv = cameraType.contains("CCTV");
        Boolean opencv = cameraType.contains("Others");
        Boolean webeye = cameraType.contains("WEBEYE");

        if (cctv) {
            ip = true;
        } else if (opencv) {
            ip = true;

        } else if (webeye) {
            ip = false;

        }

        try {
            // The request gets the serial settings along with the URLs and licence values; any
            // exception still propagates to the caller once the finally block has reopened the
            // port.
            result = dmg.MakeDMGRequest(portSchema, del1Final, del2, delayTime, serialPortName, baudRate, dataBits, url, ssoIdLicense, action, multi, firstWeighingCompleted, secondWeighingCompleted, tpWeight, camera1_url, camera2_url, securityKey, imageType, ip);

            System.out.println(result);

            System.out.println("Sending process to Java from CSharp" + del2);
        } finally {
            openSerialPort();
        }

        return result;
    }

    public String getFinalWeight() {
        return finalWeight;
    }

    /**
     * Search for and open the port.
     */
    private void openSerialPort() {
        // Scans every port identifier and stops at the first whose name equals serialPortName from
        // config. If none matches, nothing is opened, no stream or listener exists, and no error
        // is raised.
        portEnumeration = CommPortIdentifier.getPortIdentifiers();
        Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, "List of all serial ports on this system:");
        while (portEnumeration.hasMoreElements()) {
            currentPort = (CommPortIdentifier) portEnumeration.nextElement();
            Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, "Checking ports " + currentPort.getName() + " - " + serialPortName);
            System.out.println(currentPort.getName() + "-" + serialPortName);
            if (currentPort.getName().equals(serialPortName)) {

                Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, "Port found on: " + serialPortName);

                try {
                    // When portOpened is already 1, the existing serialPort is reused rather than
                    // reopened; open waits up to 20000 ms for the port owner to release it.
                    if (portOpened == 0) {
                        serialPort = (SerialPort) currentPort.open(this.getClass().getName(), 20000);
                        portOpened = 1;
                    }
                    Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, "Serial Port Found" + serialPort);
                } catch (PortInUseException e) {
                    Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, "Port already in use! 1");
                    // On PortInUseException, this class's own handle is closed and one more open
                    // is tried. If that fails too, the method returns before any stream,
                    // parameters or listener are set.
                    try {
                        closePort();
                        serialPort = (SerialPort) currentPort.open(this.getClass().getName(), 20000);
                        portOpened = 1;
                        Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, "Port Opened Again");
                    } catch (PortInUseException ex) {
                        Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, "Port already in use! 2");
                        return;
                    }
                }
                try {
                    // The stream is kept in a field because serialEvent and the read helpers read
                    // from it; it is set to null if it cannot be obtained.
                    inputStream = new DataInputStream(serialPort.getInputStream());
                } catch (IOException ex) {
                    Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, "Cannot open Input Stream " + ex);
                    inputStream = null;
                }

                try {
                    // Only a configured value of 7 selects seven data bits; any other value,
                    // including unusual ones such as 5 or 6, falls back to eight, always with one
                    // stop bit and no parity.
                    if (dataBits == 7) {
                        serialPort.setSerialPortParams(baudRate,
                                SerialPort.DATABITS_7,
                                SerialPort.STOPBITS_1,
                                SerialPort.PARITY_NONE);
                    } else {
                        serialPort.setSerialPortParams(baudRate,
                                SerialPort.DATABITS_8,
                                SerialPort.STOPBITS_1,
                                SerialPort.PARITY_NONE);
                    }
                } catch (UnsupportedCommOperationException e) {
                    Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, "Wrong settings for the serial port: " + e.getMessage());
                }
                try {
                    serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
                } catch (UnsupportedCommOperationException e) {
                    Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, "Check the flow control setting: " + e.getMessage());
                }
                // When the port was reused, the listener added by the earlier open is still
                // registered, so addEventListener throws TooManyListenersException, which is
                // logged and ignored.
                if (portOpened == 1) {
                    try {
                        Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, "Adding Serialport listener");
                        serialPort.addEventListener(this);
                    } catch (TooManyListenersException e) {
                        Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, e);
                    }
                }
                // Without notifyOnDataAvailable the library would not raise DATA_AVAILABLE, and
                // serialEvent would never parse anything.
                serialPort.notifyOnDataAvailable(true);
                readerThread = new Thread(this);
                readerThread.start();

                break;
            }
        }
    }

    /**
     * Close the port
     */
    public void closePort() {
        // Closes the stream first, then removes the listener before closing the port, so no event
        // arrives for a closed port. Clearing portOpened makes the next openSerialPort call open
        // the port again.
        if (serialPort != null) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, "Serial Port Closed");
            }
            serialPort.removeEventListener();
            serialPort.close();
            portOpened = 0;
            Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, "Port Closed");
        }
    }

    /**
     * Handle an event on the serial port. Read the data and store it as the weight.
     */
    public synchronized void serialEvent(SerialPortEvent oEvent) {
        // Synchronized, so at most one event on this instance is parsed at a time; events other
        // than DATA_AVAILABLE are ignored.
        if (oEvent.getEventType() == SerialPortEvent.DATA_AVAILABLE) {
            eventCount += 1;

            if (portSchema == 6) {
                try {
                    // del3 is the decimal value of the byte that ends a frame and del2 minus one
                    // is the number of trailing digits to drop, floored at zero; e.g. del2 "2"
                    // gives a cutoff of 1.
                    int lim = Integer.parseInt(del3);
                    StringBuffer readBuffer = new StringBuffer();
                    int cutoff = Integer.parseInt(del2) - 1;
                    if (cutoff < 0) {
                        cutoff = 0;
                    }
                    int c;
                    // read blocks until the end byte arrives, so the event thread waits inside
                    // this loop; carriage returns are skipped and every other byte is kept.
                    while ((c = inputStream.read()) != lim) {
                        if (c != 13) { // Ignore CR
                            readBuffer.append((char) c);
                        }
                    }

                    String val = readBuffer.toString();
                    try {
                        // Traced example: frame "ST,+001234kg" gives digits "001234".
                        // Integer.valueOf removes the zeros to give "1234", and a cutoff of 1
                        // drops the last digit, so "123" is stored. A frame with no digits fails
                        // parsing and is silently dropped.
                        String valDigit = val.replaceAll("[^0-9]", "");
                        valDigit = Integer.valueOf(valDigit).toString();
                        if (valDigit.length() > cutoff) {
                            valDigit = valDigit.substring(0, valDigit.length() - cutoff);
                        }
                        setWeight(valDigit);
                    } catch (Exception e) {

                    }
                } catch (IOException ex) {
                     Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (portSchema == 7) {
                readDelimited(inputStream);

            } else if (portSchema == 9) {
                readWithCleaning(inputStream);

            } else if (portSchema == 10) {
                readNumeric(inputStream);
            } else if (portSchema == 100) {
                readReversed(inputStream);
            } else {
                Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, "READING DATA = ");
                // Reads the bytes available in 20-byte chunks, and each chunk replaces the weight.
                // A chunk with no digits sets the weight to "0".
                byte[] readBuffer = new byte[20];
                try {
                    int numBytes;
                    while (inputStream.available() > 0 && (numBytes = inputStream.read(readBuffer)) >= 0) {
                        String stringBytes = new String(readBuffer, 0, numBytes);
                        stringBytes = stringBytes.replaceAll("[^0-9]", "");
                        setWeight(stringBytes);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Bytes are collected until one whose lowercase unpadded hex text equals del1; byte 10, for
     * example, gives "a". A byte equal to del3 ends the read with no update. Then digits are
     * extracted, leading zeros removed and the cutoff applied as in schema 6.
     */
    private void readDelimited(InputStream in) {

        try {
            String hexVal;
            int lim = Integer.parseInt(del3);
            StringBuffer readBuffer = new StringBuffer();
            int cutoff = Integer.parseInt(del2) - 1;
            if (cutoff < 0) {
                cutoff = 0;
            }
            while (true) {
                int c = in.read();
                if (c == lim) {
                    return;
                }
                hexVal = Integer.toHexString(c);
                readBuffer.append((char) c);
                if (hexVal.equals(del1)) {
                    lim = Integer.parseInt(del3);
                    String val = readBuffer.toString();
                    // The end byte is already in the buffer, so this replaceAll removes it with
                    // the other non-digits; a frame without digits throws NumberFormatException,
                    // which is logged.
                    String valDigit = val.replaceAll("[^0-9]", "");
                    valDigit = Integer.valueOf(valDigit).toString();
                    if (valDigit.length() > cutoff) {
                        valDigit = valDigit.substring(0, valDigit.length() - cutoff);
                    }
                    setWeight(valDigit);
                    return;
                }
            }
        } catch (IOException | NumberFormatException ex) {
             Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Schema 9 ends frames the same way as readDelimited, but first removes every occurrence of
     * the characters that del2 encodes in hex, and applies no digit cutoff.
     */
    private void readWithCleaning(InputStream in) {

        try {
            int lim = Integer.parseInt(del3);
            StringBuffer readBuffer = new StringBuffer();
            while (true) {
                int c = in.read();
                if (c == lim) {

                    return;
                }
                String hexVal = Integer.toHexString(c);
                readBuffer.append((char) c);
                if (hexVal.equals(del1)) {
                    lim = Integer.parseInt(del3);
                    String val = readBuffer.toString();
                    String newval;

                    // del2 is decoded two hex digits at a time, e.g. "4142" removes each "AB"
                    // before digits are extracted; the whole value is then parsed, so no digits
                    // are dropped from the end.
                    newval = val.replace(hexToChars(del2), "");
                    try {
                        String valDigit = newval.replaceAll("[^0-9]", "");
                        valDigit = Integer.valueOf(valDigit).toString();
                        setWeight(valDigit);
                    } catch (Exception e) {
                         Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, e);
                    }
                    return;
                }
            }
        } catch (IOException ex) {
             Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Unlike schema 6, the cutoff is applied before leading zeros are removed, and only when the
     * digit string is longer than the cutoff.
     */
    private void readNumeric(InputStream in) {

        try {
            int lim = Integer.parseInt(del3);
            StringBuffer readBuffer = new StringBuffer();
            int cutoff = Integer.parseInt(del2) - 1;
            if (cutoff < 0) {
                cutoff = 0;
            }
            while (true) {
                int c = in.read();
                if (c == lim) {
                    return;
                }
                String hexVal = Integer.toHexString(c);
                readBuffer.append((char) c);
                if (hexVal.equals(del1)) {
                    lim = Integer.parseInt(del3);
                    String val = readBuffer.toString();
                    String valDigit = val;
                    try {
                        valDigit = valDigit.replaceAll("[^0-9]", "");
                    } catch (NumberFormatException nfe) {
                        Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, "Not a number");
                    }
                    try {
                        // Example with cutoff 1: "001234" becomes "00123", then "123". A digit
                        // string no longer than the cutoff, such as "0", skips this block and goes
                        // to setWeight with any leading zeros still in place.
                        if (valDigit.length() > cutoff) {
                            valDigit = valDigit.substring(0, valDigit.length() - cutoff);
                            valDigit = Integer.valueOf(valDigit).toString();
                        }
                        setWeight(valDigit);
                    } catch (Exception e) {
                         Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, e);
                    }
                    return;
                }
            }
        } catch (IOException ex) {
             Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Collects a frame the same way as readDelimited, then reverses it before extracting digits,
     * for frames that carry the weight digits in reverse order.
     */
    private void readReversed(InputStream in) {

        try {
            int lim = Integer.parseInt(del3);
            StringBuffer readBuffer = new StringBuffer();

            while (true) {
                int c = in.read();
                if (c == lim) {
                    return;
                }
                String hexVal = Integer.toHexString(c);
                readBuffer.append((char) c);
                if (hexVal.equals(del1)) {
                    lim = Integer.parseInt(del3);
                    String val = readBuffer.toString();

                    // Example: frame "4321" plus the end byte reverses to the end byte followed by
                    // "1234". Only the digits survive, so 1234 is parsed and stored.
                    String newval = new StringBuilder(val).reverse().toString();
                    String valDigit = newval.replaceAll("[^0-9]", "");
                    valDigit = valDigit.replaceAll("\\D+", "");

                    try {
                        setWeight(Integer.valueOf(valDigit).toString());
                    } catch (Exception e) {
                         Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, e);
                    }
                    return;
                }
            }
        } catch (IOException ex) {
             Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Sets the received data into a variable
     */
    private void setWeight(String weight) {
        // A positive value is stored as given, so "00120" is stored with its leading zeros. Zero,
        // a negative value or an empty string stores "0", and a non-numeric or out-of-range string
        // throws NumberFormatException to the caller. Each path then pauses the calling serial
        // thread for 10 ms.
        if (weight.length() > 0) {
            if (Integer.parseInt(weight) > 0) {
                this.finalWeight = weight;

                try {
                    Thread.sleep(10);
                } catch (InterruptedException ex) {
                     Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
                }

                return;
            } else {
                this.finalWeight = "0";

                try {
                    Thread.sleep(10);
                } catch (InterruptedException ex) {
                     Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
                }

                return;
            }
        } else {
            this.finalWeight = "0";

            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                 Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
            }

            return;
        }
    }

    /**
     * Turns each pair of hex digits into one character, e.g. "4142" gives "AB". A trailing odd
     * digit is ignored, so "414" gives "A", and a one-character input gives an empty string. Empty
     * input returns the literal two-character text "00", not a character, and non-hex pairs throw
     * NumberFormatException.
     */
    private static String hexToChars(String s) {
        if (s.length() == 0) {
            return "00";
        }

        StringBuilder temp = new StringBuilder("");

        for (int i = 0; i < s.length() - 1; i += 2) {
            String hex = s.substring(i, i + 2);
            temp.append((char) (Integer.parseInt(hex, 16)));
        }

        return temp.toString();
    }

    public byte hexToByte(String s) {
        // Combines the first two characters as high and low nibbles, e.g. "7F" is 7 * 16 + 15 =
        // 127. "FF" is 255, which the byte cast turns into -1. Characters after the second are
        // ignored, and a string shorter than two characters throws
        // StringIndexOutOfBoundsException.
        return (byte) ((hexDigit(s.charAt(0)) << 4) + hexDigit(s.charAt(1)));
    }

    private static int hexDigit(char ch) {

        // Character.digit accepts both upper and lower case hex letters and returns -1 for
        // anything else, which is turned into an IllegalArgumentException naming the character.
        int integer = Character.digit(ch, 16);
        if (integer == -1) {
            throw new IllegalArgumentException(
                    "Invalid Hexadecimal Character: " + ch);
        }

        return integer;
    }

    @Override
    public void run() {

        // The reader thread started by openSerialPort only waits 100 ms and ends; interruption
        // ends the wait early and is ignored.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
    }

    static {
        // The order matters: camera URLs load first, then config values such as cameraType and the
        // substream flag, then the .NET bridge, and only then is the driver chosen from those
        // values. An unexpected exception anywhere, such as a non-numeric port_schema, lands in
        // the outer catch and skips every later step.
        try {
            try {
                //Camera settings
                Properties prop = new Properties();
                // The empty prop only acts as the defaults table, so getProperty returns null for
                // any key missing from the file.
                Properties prop1 = new Properties(prop);
                FileReader reader = new FileReader(SolteTra.CAMERA_UTILITY);
                prop1.load(reader);
                //FOR INDIVIDUAL CAMERA

                if (prop1.getProperty("camera1") != null) {
                    // A main URL is only assigned when its key exists; otherwise it stays null,
                    // and toSubstreamUrl then yields a null substream URL too.
                    camera1_url = prop1.getProperty("camera1");
                }

                if (prop1.getProperty("camera1_substream") != null) {
                    camera1_url_substream = prop1.getProperty("camera1_substream");
                } else {
                    camera1_url_substream = toSubstreamUrl(camera1_url);
                }
                if (prop1.getProperty("camera2") != null) {
                    camera2_url = prop1.getProperty("camera2");
                }
                if (prop1.getProperty("camera2_substream") != null) {
                    camera2_url_substream = prop1.getProperty("camera2_substream");
                } else {
                    camera2_url_substream = toSubstreamUrl(camera2_url);
                }
                if (prop1.getProperty("camera3") != null) {
                    camera3_url = prop1.getProperty("camera3");
                }
                if (prop1.getProperty("camera3_substream") != null) {
                    camera3_url_substream = prop1.getProperty("camera3_substream");
                } else {
                    camera3_url_substream = toSubstreamUrl(camera3_url);
                }
                if (prop1.getProperty("camera4") != null) {
                    camera4_url = prop1.getProperty("camera4");
                }
                if (prop1.getProperty("camera4_substream") != null) {
                    camera4_url_substream = prop1.getProperty("camera4_substream");
                } else {
                    camera4_url_substream = toSubstreamUrl(camera4_url);
                }

                camera1_user = prop1.getProperty("camera1_user");
                camera2_user = prop1.getProperty("camera2_user");
                camera3_user = prop1.getProperty("camera3_user");
                camera4_user = prop1.getProperty("camera4_user");
                camera1_password = prop1.getProperty("camera1_password");
                camera2_password = prop1.getProperty("camera2_password");
                camera3_password = prop1.getProperty("camera3_password");
                camera4_password = prop1.getProperty("camera4_password");
                reader.close();

            } catch (FileNotFoundException ex) {
                 Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                 Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
            }

            //------------------------------VERTEXPI VTXBOX INIT--------------------
            FileReader reader = null;
            try {
                Properties prop = new Properties();
                Properties prop1 = new Properties(prop);
                FileReader reader1 = new FileReader(SolteTra.CONFIGFILE);
                prop1.load(reader1);

                Properties prop2 = new Properties();
                Properties prop3 = new Properties(prop2);
                try {
                    reader = new FileReader(SolteTra.LICCONFIGFILE);
                } catch (FileNotFoundException ex) {
                     Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
                }
                try {
                    // If license.properties is missing, reader stays null and load fails. A
                    // NullPointerException is not an IOException, so it escapes to the outer
                    // catch.
                    prop3.load(reader);
                } catch (IOException ex) {
                     Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
                }

                if (prop1.getProperty("del1") != null) {
                    del1 = prop1.getProperty("del1");
                } else {
                    del1 = "0d";
                }

                if (prop1.getProperty("del2") != null) {
                    del2 = prop1.getProperty("del2");
                } else {
                    del2 = "0";
                }
                if (prop1.getProperty("del3") != null) {
                    del3 = prop1.getProperty("del3");
                } else {
                    del3 = "10";
                }
                if (prop1.getProperty("substream") != null) {
                    // Only the exact text "1" enables substreams; "true" or " 1" leaves them off.
                    substream = ((prop1.getProperty("substream")).equals("1"));
                } else {
                    substream = false;
                }
                if (prop1.getProperty("camera_type") != null) {
                    cameraType = prop1.getProperty("camera_type");
                }
                if (prop1.getProperty("image_width") != null) {
                    imageWidth = prop1.getProperty("image_width");
                }
                if (prop1.getProperty("image_height") != null) {
                    imageHeight = prop1.getProperty("image_height");
                }

                if (prop1.getProperty("image_type") != null) {
                    imageType = prop1.getProperty("image_type");
                }

                if (prop1.getProperty("grayscale") != null) {
                    grayscale = prop1.getProperty("grayscale");
                }
                try {
                    ssoIdLicense = prop3.getProperty("ssoidlicense");
                    securityKey = prop1.getProperty("security_key");
                    apiUrl = prop1.getProperty("api_url");
                    // A missing api_url makes replaceAll throw NullPointerException. The
                    // surrounding catch logs it and leaves apiUrl null, while ssoIdLicense and
                    // securityKey, assigned just before, keep their values.
                    apiUrl = apiUrl.replaceAll("\\s", "");
                } catch (Exception ex) {
                     Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
                }

                if (prop1.getProperty("default_baud_rate") != null) {
                    // Defaults of 19200 baud, port schema 4 and eight data bits stay in force when
                    // these keys are absent; present values must be plain integers or parseInt
                    // throws.
                    baudRate = Integer.parseInt(prop1.getProperty("default_baud_rate"));
                }
                if (prop1.getProperty("port_schema") != null) {
                    portSchema = Integer.parseInt(prop1.getProperty("port_schema"));
                }
                if (prop1.getProperty("default_data_bits") != null) {
                    dataBits = Integer.parseInt(prop1.getProperty("default_data_bits"));
                } else {
                    dataBits = 8;
                }
                if (prop1.getProperty("default_serial_ports") != null) {
                    serialPortName = prop1.getProperty("default_serial_ports");
                }
                reader1.close();
            } catch (FileNotFoundException ex) {
                 Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                 Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
            }

            //CLR Bridge for C# processing
            try {
                // The bridge is initialized and the assembly registered here, before any of the
                // imported vellavia types are constructed in makeDMGRequest or the WEBEYE player
                // methods.
                Bridge.init();
            } catch (IOException ex) {
                 Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
            }
            System.out.println("Loading C# dll from " + System.getProperty("user.dir") + "/lib/VellaVia.j4n.dll");
            Bridge.LoadAndRegisterAssemblyFrom(new File(System.getProperty("user.dir") + "/lib/VellaVia.j4n.dll"));
            System.out.println("C# dll loaded");
            String vertexpiCameraUtilityPath = System.getProperty("user.dir") + "/" + "camera_utility.properties";
            File vertexpiCameraUtility = new File(vertexpiCameraUtilityPath);
            // Driver selection only happens when camera_utility.properties exists under user.dir;
            // otherwise the webcam library keeps whatever driver it would choose by default.
            if (vertexpiCameraUtility.exists() && !vertexpiCameraUtility.isDirectory()) {

                try {
                    Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, "DEFAULT CAMERA TYPE=" + cameraType);
                    boolean cctv = cameraType.contains("CCTV");
                    boolean opencv = cameraType.contains("Others");
                    if (cameraType != null && (cctv || opencv)) {
                        List<MediaListItem> mediaItems = null;
                        MediaListItem mlm1 = new MediaListItem("CCTV1_MAINSTREAM", camera1_url, new ArrayList<>());
                        MediaListItem mlm2 = new MediaListItem("CCTV2_MAINSTREAM", camera2_url, new ArrayList<>());
                        MediaListItem mlm3 = null;
                        MediaListItem mlm4 = null;

                        MediaListItem mls1 = null;
                        MediaListItem mls2 = null;
                        MediaListItem mls3 = null;
                        MediaListItem mls4 = null;
                        Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, "LOCAL NETWOR OR NOT = " + SolteTra.isPrivateIP(camera1_url));
                        if (SolteTra.isPrivateIP(camera1_url) && SolteTra.isPrivateIP(camera2_url)) {
                            mlm1 = new MediaListItem("CCTV1_MAINSTREAM", camera1_url, new ArrayList<>());
                            mlm2 = new MediaListItem("CCTV2_MAINSTREAM", camera2_url, new ArrayList<>());
                            // The length check of more than four characters rejects empty or stub
                            // URLs. The substream items for cameras 1 and 2 are built only when
                            // both are present, both private and substreams are enabled.
                            if (camera1_url_substream != null && camera1_url_substream.length() > 4) {
                                if (camera1_url_substream != null && SolteTra.isPrivateIP(camera1_url_substream)) {
                                    if (camera2_url_substream != null && camera2_url_substream.length() > 4) {
                                        if (SolteTra.isPrivateIP(camera2_url_substream) && substream) {
                                            mls1 = new MediaListItem("CCTV1", camera1_url_substream, new ArrayList<>());
                                            mls2 = new MediaListItem("CCTV2", camera2_url_substream, new ArrayList<>());
                                        }
                                    }
                                }
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, "Camera not in LAN");
                        }
                        // Cameras 3 and 4 are optional; each is added only when its URL is longer
                        // than four characters and points to a private address, and its substream
                        // item also needs the substream flag.
                        if (camera3_url != null && camera3_url.length() > 4) {
                            if (SolteTra.isPrivateIP(camera3_url)) {
                                mlm3 = new MediaListItem("CCTV3_MAINSTREAM", camera3_url, new ArrayList<>());
                                if (camera3_url_substream != null && camera3_url_substream.length() > 4) {
                                    if (SolteTra.isPrivateIP(camera3_url_substream) && substream) {
                                        mls3 = new MediaListItem("CCTV3", camera3_url_substream, new ArrayList<>());
                                    }
                                }
                            }
                        }
                        if (camera4_url != null && camera4_url.length() > 4) {
                            if (SolteTra.isPrivateIP(camera4_url)) {
                                mlm4 = new MediaListItem("CCTV4_MAINSTREAM", camera4_url, new ArrayList<>());
                                if (camera4_url_substream != null && camera4_url_substream.length() > 4) {
                                    if (SolteTra.isPrivateIP(camera4_url_substream) && substream) {
                                        mls4 = new MediaListItem("CCTV4", camera4_url_substream, new ArrayList<>());
                                    }
                                }
                            }
                        }
                        // Each later check replaces the list, so the last matching case wins. Each
                        // main item is followed by its substream item; nulls are dropped below.
                        if (substream) {
//CCTV1, CCTV2 ENABLED
                            mediaItems = Arrays.asList(mlm1, mls1, mlm2, mls2);
//CCTV1, CCTV2, CCTV4 ENABLED
                            if (mlm4 != null) {
                                // Order in each list is main item then its substream; a camera
                                // whose substream was not built leaves a null here, removed below.
                                mediaItems = Arrays.asList(mlm1, mls1, mlm2, mls2, mlm4, mls4);
                            }
//CCTV1, CCTV2, CCTV3 ENABLED & CCTV4 DISABLED
                            if (mlm3 != null) {
                                mediaItems = Arrays.asList(mlm1, mls1, mlm2, mls2, mlm3, mls3);
                                Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, "Added CAM1, CAM2 and CAM3 substreams");
                            }
//CCTV1, CCTV2, CCTV3 & CCTV4 ENABLED
                            if (mlm3 != null && mlm4 != null) {
                                mediaItems = Arrays.asList(mlm1, mls1, mlm2, mls2, mlm3, mls3, mlm4, mls4);
                            }
                        } else {
//CCTV1, CCTV2 ENABLED
                            mediaItems = Arrays.asList(mlm1, mlm2);
//CCTV1, CCTV2, CCTV4 ENABLED
                            if (mlm4 != null) {
                                mediaItems = Arrays.asList(mlm1, mlm2, mlm4);
                            }
//CCTV1, CCTV2, CCTV3 ENABLED & CCTV4 DISABLED
                            if (mlm3 != null) {
                                mediaItems = Arrays.asList(mlm1, mlm2, mlm3);
                            }
//CCTV1, CCTV2, CCTV3 & CCTV4 ENABLED
                            if (mlm3 != null && mlm4 != null) {
                                mediaItems = Arrays.asList(mlm1, mlm2, mlm3, mlm4);
                            }
                        }
                        if (mediaItems != null) {
                            // Arrays.asList returns a fixed-size list whose removeIf throws
                            // UnsupportedOperationException as soon as it must remove an element,
                            // so a mutable copy is made before the nulls are dropped.
                            mediaItems = new ArrayList<>(mediaItems);
                            mediaItems.removeIf(Objects::isNull);
                            // A type containing both "CCTV" and "Others" takes the VLC driver. The
                            // item names given above, such as "CCTV1_MAINSTREAM", become the
                            // device names that the open and close methods filter on.
                            if (cctv) {
                                Webcam.setDriver(new VlcjDriver(mediaItems));
                                Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, "Loading VLC Driver");
                            } else if (opencv) {
                                // The OpenCV native library must be loaded before the JavaCV
                                // driver is built; if it cannot be found, the UnsatisfiedLinkError
                                // is not caught by these handlers.
                                System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
                                Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, "Core.NATIVE_LIBRARY_NAME = " + Core.NATIVE_LIBRARY_NAME);
                                Webcam.setDriver(new JavaCvDriver(mediaItems));
                                Logger.getLogger(SolteTra.class.getName()).log(Level.INFO, "Loading JavaCV Driver");

                            }
                        }
                    } else {
                        // A camera type matching neither "CCTV" nor "Others", including WEBEYE,
                        // uses the library's built-in local camera driver.
                        Webcam.setDriver(new WebcamDefaultDriver());
                    }

                } catch (HeadlessException ex) {
                    // Only a HeadlessException, such as one thrown by the "Camera not in LAN"
                    // dialog without a display, is caught here; the driver then stays unset by
                    // this block.
                    Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, "Could not set the webcam driver. Trying defaults...");
                }
            }
        } catch (Exception ex) {
             Logger.getLogger(SolteTra.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
