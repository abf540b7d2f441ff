import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Test helper: closes the modal dialogs the editor opens, keeping their
 * messages, answers file choosers, and finds components the way a user would.
 */
class Gui {
    static ArrayList messages = new ArrayList();
    static File chosenFile; //Answer for the next file chooser

    private static Timer closer = new Timer(50, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                if (!(windows[i] instanceof JDialog) || !windows[i].isShowing()) {
                    continue;
                }
                JOptionPane pane = (JOptionPane) find(windows[i], JOptionPane.class, null);
                JFileChooser chooser = (JFileChooser) find(windows[i], JFileChooser.class, null);
                if (pane != null) {
                    messages.add(String.valueOf(pane.getMessage()));
                    windows[i].dispose();
                } else if (chooser != null) {
                    chooser.setSelectedFile(chosenFile);
                    chooser.approveSelection();
                }
            }
        }
    });

    static void start() {
        messages.clear();
        closer.start();
    }

    static String lastMessage() {
        return messages.isEmpty() ? null : (String) messages.get(messages.size() - 1);
    }

    /** First component of the type below c; for buttons, the one with this text. */
    static Component find(Component c, Class type, String text) {
        if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
            return c;
        }
        if (c instanceof Container) {
            Component[] kids = ((Container) c).getComponents();
            for (int i = 0; i < kids.length; i++) {
                Component found = find(kids[i], type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(Container c, String text) {
        ((AbstractButton) find(c, AbstractButton.class, text)).doClick();
    }

    /** Picks the item in whichever combo box below c holds it. */
    static void select(Container c, String item) {
        if (c instanceof JComboBox) {
            JComboBox box = (JComboBox) c;
            for (int i = 0; i < box.getItemCount(); i++) {
                if (item.equals(box.getItemAt(i))) {
                    box.setSelectedIndex(i);
                    return;
                }
            }
        }
        Component[] kids = c.getComponents();
        for (int i = 0; i < kids.length; i++) {
            if (kids[i] instanceof Container) {
                select((Container) kids[i], item);
            }
        }
    }

    /** Waits until the events posted so far have been handled. */
    static void flush() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    //Pixel on the grid of a tile, at the grid's zoom
    static int px(TileGrid grid, int x) {
        return x * grid.getCurrentZoom() + 1;
    }

    static int py(TileGrid grid, int y) {
        return (MainWindow.GRID_SIZE - 1 - y) * grid.getCurrentZoom() + 1;
    }
}
