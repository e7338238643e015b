/*
 * Stand-in for the C# class DMG of the VellaVia assembly, reached through the proxy vellavia.DMG.
 * MakeDMGRequest answers with the request it was handed instead of calling the DMG web service;
 * GetPortsList and readWeightFromSerial work on the serial ports that gnu.io sees.
 */
package clr.vellavia;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.InputStream;

import net.sf.jni4net.inj.IClrProxy;

/**
 * MakeDMGRequest checks whether the port can be opened within 1000 ms and echoes the settings,
 * with the delimiter in hex. readWeightFromSerial waits up to 2000 ms to own the port, sets the
 * baud, 7 or 8 data bits, one stop bit and no parity, and reads with a 5-second timeout. It closes
 * the port however the read ends.
 */
public final class DMG {

    private static final int READ_TIMEOUT_MS = 5000;

    private DMG() {
    }

    public static void __ctor(IClrProxy proxy) {
        system.Object.attach(proxy, new DMG());
    }

    public static String MakeDMGRequest(int portSchema, String delimiter, String del2, int delay, String portName,
            int baudRate, int dataBits, String url, String licence, String action, boolean multi, boolean flag1,
            boolean flag2, boolean flag3, String camera1, String camera2, String securityKey, String imageType,
            boolean ip) {
        StringBuilder delimiterHex = new StringBuilder();
        for (char c : delimiter.toCharArray()) {
            delimiterHex.append(String.format("%02x", (int) c));
        }
        boolean portFree;
        try {
            CommPortIdentifier.getPortIdentifier(portName).open("VellaVia", 1000).close();
            portFree = true;
        } catch (Exception e) {
            portFree = false;
        }
        return "DMG request url=" + url + " action=" + action + " licence=" + licence + " multi=" + multi
                + " flags=" + flag1 + "," + flag2 + "," + flag3 + " port=" + portName + " portFree=" + portFree
                + " baud=" + baudRate + " dataBits=" + dataBits + " schema=" + portSchema
                + " delimiter=" + delimiterHex + " del2=" + del2 + " delay=" + delay
                + " camera1=" + camera1 + " camera2=" + camera2 + " imageType=" + imageType + " ip=" + ip;
    }

    public static String GetPortsList(int portSchema, String delimiter, String del2, int delay, String portName,
            int baudRate, int dataBits, String url, String licence, String action, boolean multi, boolean flag1,
            boolean flag2, boolean flag3, String camera1, String camera2, String imageType, boolean ip) {
        return String.join(",", PortInfo.serialPorts());
    }

    /**
     * Reads one frame, up to the delimiter's first character, from the named port and answers
     * its digits.
     */
    public static String readWeightFromSerial(int portSchema, String delimiter, String del2, int delay,
            String portName, int baudRate, int dataBits, String url, String licence, String action, boolean multi,
            boolean flag1, boolean flag2, boolean flag3, String camera1, String camera2, String imageType,
            boolean ip) throws Exception {
        SerialPort port = (SerialPort) CommPortIdentifier.getPortIdentifier(portName).open("VellaVia", 2000);
        try {
            port.setSerialPortParams(baudRate, dataBits == 7 ? SerialPort.DATABITS_7 : SerialPort.DATABITS_8,
                    SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            port.enableReceiveTimeout(READ_TIMEOUT_MS);
            InputStream in = port.getInputStream();
            int end = delimiter.isEmpty() ? '\n' : delimiter.charAt(0);
            StringBuilder frame = new StringBuilder();
            for (int c = in.read(); c >= 0 && c != end; c = in.read()) {
                frame.append((char) c);
            }
            return frame.toString().replaceAll("[^0-9]", "");
        } finally {
            port.close();
        }
    }
}
