/*
 * Helpers that play a user on the virtual display by polling AWT's window lists rather than
 * waiting on events. dismissNextDialog runs on the common pool. A test therefore starts it before
 * the call that shows the dialog, since that call may not return until the dialog closes, and
 * reads the message from the future afterwards.
 */
package soltetra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Plays the user at the screen (Xvfb): answers a message dialog, finds a window.
 */
final class Ui {

    private Ui() {
    }

    /**
     * Waits for a message dialog, clicks its button and completes with the message it showed.
     */
    static CompletableFuture<String> dismissNextDialog() {
        return CompletableFuture.supplyAsync(() -> {
            // 300 rounds of 100 ms give a dialog 30 s to appear; after that the future completes
            // with "no dialog", so the test's equality check fails instead of hanging.
            for (int i = 0; i < 300; i++) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        // The first component of the dialog's content pane is taken to be a
                        // JOptionPane, as it is in dialogs that JOptionPane builds; any other
                        // dialog fails this cast.
                        JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                        // The click is posted to the event thread, where Swing components must be
                        // touched; the method returns without waiting for the dialog to close.
                        SwingUtilities.invokeLater(find(pane, JButton.class)::doClick);
                        return String.valueOf(pane.getMessage());
                    }
                }
                pause(100);
            }
            return "no dialog";
        });
    }

    static Frame frameTitled(String title) {
        // Polls for up to 10 s and answers null if no showing frame has exactly this title.
        for (int i = 0; i < 100; i++) {
            for (Frame frame : Frame.getFrames()) {
                if (title.equals(frame.getTitle()) && frame.isShowing()) {
                    return frame;
                }
            }
            pause(100);
        }
        return null;
    }

    /**
     * Depth-first search in component order that answers the first match, or null if there is
     * none.
     */
    static <T extends Component> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it; the pause is then simply cut
            // short.
            Thread.currentThread().interrupt();
        }
    }
}
