/*
 * Stand-in for the C# class PortInfo of the VellaVia assembly, reached through the proxy
 * vellavia.PortInfo: FindComPorts lists the serial ports that gnu.io sees.
 */
package clr.vellavia;

import gnu.io.CommPortIdentifier;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import net.sf.jni4net.inj.IClrProxy;

public final class PortInfo {

    private PortInfo() {
    }

    public static void __ctor(IClrProxy proxy) {
        system.Object.attach(proxy, new PortInfo());
    }

    public static system.Object FindComPorts() {
        return system.Object.of(serialPorts());
    }

    static List<String> serialPorts() {
        List<String> names = new ArrayList<>();
        Enumeration<?> ports = CommPortIdentifier.getPortIdentifiers();
        while (ports.hasMoreElements()) {
            CommPortIdentifier port = (CommPortIdentifier) ports.nextElement();
            if (port.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                names.add(port.getName());
            }
        }
        return names;
    }
}
