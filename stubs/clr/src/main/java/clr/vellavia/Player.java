/*
 * Stand-in for the C# player classes of the VellaVia assembly (Initplayer, MinPlayer, ResPlayer),
 * reached through the proxies of those names: a plain window showing the two camera URLs instead
 * of the camera player.
 */
package clr.vellavia;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;

import net.sf.jni4net.inj.IClrProxy;

public final class Player {

    private static JFrame window;

    private Player() {
    }

    public static void __ctor(IClrProxy proxy) {
        system.Object.attach(proxy, new Player());
    }

    public static synchronized void PlayerInitialize(String camera1, String camera2) {
        window = new JFrame("VellaVia player");
        window.setLayout(new GridLayout(2, 1));
        window.add(new JLabel(camera1));
        window.add(new JLabel(camera2));
        window.setSize(400, 100);
        window.setVisible(true);
    }

    public static synchronized boolean MinimizePlayer() {
        return setState(Frame.ICONIFIED);
    }

    public static synchronized boolean RestorePlayer() {
        return setState(Frame.NORMAL);
    }

    private static boolean setState(int state) {
        if (window == null) {
            return false;
        }
        window.setExtendedState(state);
        return true;
    }
}
