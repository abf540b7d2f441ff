/*
 * Starts the whole editor once through MainWindow.main and runs its File menu and layout checks on
 * that one window. All tests share MainWindow's static window, grid, DataControl and option panel.
 * Tests that depend on the castle's contents therefore choose New Castle first instead of relying
 * on the order the tests run in. File dialogs are answered with Gui.chosenFile, and messages are
 * read back from Gui's list.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of the main window and its File menu, from MainWindow.main. */
public class MainWindowTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startEditor() throws Exception {
        // The dialog-closing timer starts before the window exists, so any dialog the editor opens
        // will be handled.
        Gui.start();
        MainWindow.main(new String[0]);
        // Waits for the events main posted to be handled, so the window is built before any test
        // looks at it.
        Gui.flush();
    }

    private void menu(final String text) throws Exception {
        // Menu 0 of the bar is the File menu, which holds every item the tests use.
        JMenu file = MainWindow.window.getJMenuBar().getMenu(0);
        for (int i = 0; i < file.getItemCount(); i++) {
            final JMenuItem item = file.getItem(i);
            if (item.getText().equals(text)) {
                // The click runs on the event thread, and the wait holds the test until it
                // returns; a modal dialog it opens keeps handling events, so Gui's timer can
                // answer or close it meanwhile.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        item.doClick();
                    }
                });
                return;
            }
        }
        fail("no menu item " + text);
    }

    private static void assertFitsItsPanel(java.awt.Component c) {
        // Its bottom edge must lie within its parent's height, so the control is not cut off.
        assertTrue(c.getY() + c.getHeight() <= c.getParent().getHeight());
    }

    @Test
    public void startsAndNewCastleEmptiesIt() throws Exception {
        assertTrue(MainWindow.window.isShowing());
        assertTrue(MainWindow.grid.isShowing());
        JTabbedPane tabs = (JTabbedPane) Gui.find(MainWindow.opPan, JTabbedPane.class, null);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Traps/Rally Points", tabs.getTitleAt(3));
        java.awt.Component drag = Gui.find(tabs.getComponentAt(0), javax.swing.JCheckBox.class,
                "Enable click-and-drag deletion");
        assertFitsItsPanel(drag);
        java.awt.Container utilTab = (java.awt.Container) tabs.getComponentAt(3);
        // Children 0 and 1 of the traps tab are the add box and the remove box, and each must show
        // its Cancel button in full.
        for (int i = 0; i < 2; i++) { // the Cancel button of the add box and of the remove box
            assertFitsItsPanel(Gui.find(utilTab.getComponent(i), javax.swing.JButton.class, "Cancel"));
        }

        MainWindow.dc.addBuilding(new SH2Building(30, 5, 5, 0, 1, false));
        menu("New Castle");
        assertEquals(MainWindow.TITLE + " - New Castle", MainWindow.window.getTitle());
        assertEquals(0, MainWindow.dc.getBuildingList().size());
        // After New Castle the panel must work on the same DataControl that MainWindow now holds.
        assertSame(MainWindow.dc, MainWindow.opPan.getDataControl());
    }

    @Test
    public void saveAsThenOpenGivesTheCastleBack() throws Exception {
        menu("New Castle");
        DataControl dc = MainWindow.dc;
        dc.addBuilding(new SH2Building(30, 10, 20, 1, 9, true));
        dc.addBuilding(new SH2Building(200, 3, 4, 0, 2, false));
        dc.addBuilding(new SH2Building(70, 50, 60, 3, 5, false));
        dc.getUBByBlockID(1).addUtility(new Utility(7, 8, 1, true));
        dc.getUBByBlockID(1).addUtility(new Utility(9, 8, 1, false));
        dc.getUBByBlockID(22).addUtility(new Utility(40, 99, 22, false));

        // The name ends in "aic" without the dot, so the test expects the save to add ".aic" and
        // not treat it as already there.
        Gui.chosenFile = new File(folder.getRoot(), "mosaic"); // ends in "aic", but no ".aic"
        menu("Save As...");
        assertEquals("File saved sucessfully", Gui.lastMessage());
        File saved = new File(folder.getRoot(), "mosaic.aic");
        assertTrue(saved.exists());

        menu("New Castle");
        Gui.chosenFile = saved;
        menu("Open...");
        assertEquals(MainWindow.TITLE + " - mosaic.aic", MainWindow.window.getTitle());
        // The buildings come back sorted by rising priority (2, 5, 9), not in the order they were
        // added.
        String[] expected = {"200,3,4,0,2,false", "70,50,60,3,5,false", "30,10,20,1,9,true"};
        for (int i = 0; i < expected.length; i++) { // in priority order
            SH2Building b = (SH2Building) MainWindow.dc.getBuildingList().get(i);
            assertEquals(expected[i], b.getID() + "," + b.getX() + "," + b.getY() + ","
                    + b.getRotation() + "," + b.getPriority() + "," + b.getFlag());
        }
        assertEquals(3, MainWindow.dc.getBuildingList().size());
        assertTrue(MainWindow.dc.getUtilAtPoint(7, 8).isElevated());
        assertFalse(MainWindow.dc.getUtilAtPoint(9, 8).isElevated());
        // The elevated flags and the block of each trap must survive the file round trip.
        assertEquals(22, MainWindow.dc.getUtilAtPoint(40, 99).getBlockID());
        assertEquals(3, MainWindow.dc.getAllUtils().size());
    }

    @Test
    public void openRefusesOtherExtensions() throws Exception {
        // One name with another extension and one with no dot at all; both must be refused with
        // the same message.
        String[] names = {"castle.txt", "c1"};
        for (int i = 0; i < names.length; i++) {
            Gui.messages.clear();
            Gui.chosenFile = folder.newFile(names[i]);
            menu("Open...");
            assertEquals("File must have extension \".aic\"", Gui.lastMessage());
        }
    }

    @Test
    public void aboutOpensTheCredits() throws Exception {
        menu("About");
        Frame[] frames = Frame.getFrames();
        boolean shown = false;
        for (int i = 0; i < frames.length; i++) {
            // Checks for a frame titled "About..." that is showing, among all the frames the
            // program has made.
            shown |= frames[i].getTitle().equals("About...") && frames[i].isShowing();
        }
        assertTrue(shown);
    }
}
