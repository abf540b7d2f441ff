/*
 * Builds a TileGrid and an OptionPanel on one DataControl, joined as MainWindow joins them, and
 * drives the panel's tabs by button and box text through Gui. Mouse work goes straight into
 * processClick, doDrag, doEndDrag and doRightClick, using pixels from Gui.px and Gui.py. Each test
 * then checks the result in the DataControl, in the panel's fields and labels, or in a pixel
 * painted from the grid.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/** The editing jobs of the option panel, on a grid and a DataControl as MainWindow joins them. */
public class EditorJobsTest {

    private DataControl dc;
    private TileGrid grid;
    private OptionPanel op;
    private JTabbedPane tabs;

    @Before
    public void setUp() throws Exception {
        Gui.start();
        dc = new DataControl();
        grid = new TileGrid(dc, 700);
        op = new OptionPanel(grid, dc);
        // The panel's first JTabbedPane holds the tabs that the tests pick by index: 1 the
        // building info tab, 2 the tab with the priority slider, 3 traps and rally points.
        tabs = (JTabbedPane) Gui.find(op, JTabbedPane.class, null);
    }

    private void showTab(int index) throws Exception {
        tabs.setSelectedIndex(index);
        // Flushing lets the events posted by the tab change be handled before the test clicks on
        // the grid.
        Gui.flush();
    }

    private void clickTile(int x, int y) {
        // Gui.px and Gui.py add 1 to the tile's corner pixel, so the click lands inside the tile
        // and not on its edge; py also flips y, so tile 0 is the bottom row.
        op.processClick(Gui.px(grid, x), Gui.py(grid, y));
    }

    private void dragTo(int x, int y) {
        op.doDrag(Gui.px(grid, x), Gui.py(grid, y));
    }

    /**
     * The category is picked before the building, both by item text in whichever combo box holds
     * them, and the priority goes into the first text field on the add tab.
     */
    private void startAdding(String category, String building, String priority) {
        Gui.select(op.addTab, category);
        Gui.select(op.addTab, building);
        ((JTextField) Gui.find(op.addTab, JTextField.class, null)).setText(priority);
        Gui.click(op.addTab, "Add Building");
    }

    private String describe(SH2Building b) {
        return b.getID() + "," + b.getX() + "," + b.getY() + "," + b.getRotation() + ","
                + b.getPriority() + "," + b.getFlag();
    }

    @Test
    public void addsBuildingsByClickUntilRightClick() throws Exception {
        Gui.click(op.addTab, "Increase priority automatically?");
        Gui.click(op.addTab, "Set special building option?");
        Gui.click(op.addTab, "east");
        startAdding("Military", "Barracks", "7");
        clickTile(10, 20);
        clickTile(30, 40);
        op.doRightClick();
        clickTile(50, 60);

        // The third click came after the right click ended adding, so only two buildings exist;
        // rotation 1 is east, and both keep priority 7, while the field reads 8 afterwards.
        assertEquals(2, dc.getBuildingList().size());
        assertEquals("30,10,20,1,7,true", describe((SH2Building) dc.getBuildingList().get(0)));
        assertEquals("30,30,40,1,7,true", describe((SH2Building) dc.getBuildingList().get(1)));
        assertEquals("8", ((JTextField) Gui.find(op.addTab, JTextField.class, null)).getText());
    }

    @Test
    public void refusesPrioritiesOutside1To255() throws Exception {
        // One value that is not a number, and the two integers just outside 1 to 255; each must
        // give the message and add nothing.
        String[] bad = {"abc", "0", "256"};
        for (int i = 0; i < bad.length; i++) {
            // Messages are cleared on every pass, so the last message is the one from this
            // attempt.
            Gui.messages.clear();
            startAdding("Civilian", "Hovel", bad[i]);
            clickTile(10, 10);
            assertEquals("Priority must be a number between 1 and 255 (inclusive)", Gui.lastMessage());
        }
        assertEquals(0, dc.getBuildingList().size());
    }

    @Test
    public void dragsWallsAndMoatAlongALine() throws Exception {
        startAdding("Castle Structure", "Stone Wall", "3");
        // From (2,5) to (6,6) the x span 4 beats the y span 1, so a row of five walls is laid
        // along y 5.
        dragTo(2, 5);
        dragTo(6, 6);
        op.doEndDrag();
        op.doRightClick();
        startAdding("Castle Structure", "Moat", "4");
        dragTo(8, 4);
        dragTo(8, 1);
        op.doEndDrag();
        op.doRightClick();
        startAdding("Castle Structure", "Wooden Wall", "2");
        dragTo(20, 20);
        dragTo(20, 24);
        // Wooden walls: the drag ends with spans of 4 and 4, and the test expects a row along y 20
        // from x 20 to 24. That gives 5 stone walls, 4 moat tiles and 5 wooden walls, 14 in all.
        dragTo(24, 24); // equal spans: a line across, not the line down before it
        op.doEndDrag();

        assertEquals(14, dc.getBuildingList().size());
        assertEquals("201,24,20,0,2,false", describe(dc.getBuildingAtPoint(24, 20)));
        // The line down drawn before the last move must be gone, not kept beside the new one.
        assertNull(dc.getBuildingAtPoint(20, 24));
        for (int x = 2; x <= 6; x++) {
            assertEquals("200," + x + ",5,0,3,false", describe(dc.getBuildingAtPoint(x, 5)));
        }
        for (int y = 1; y <= 4; y++) {
            assertEquals("202,8," + y + ",0,4,false", describe(dc.getBuildingAtPoint(8, y)));
        }
    }

    @Test
    public void removesBuildingsByClickAndByDrag() throws Exception {
        dc.addBuilding(new SH2Building(50, 10, 10, 0, 1, false));
        dc.addBuilding(new SH2Building(200, 20, 10, 0, 1, false));
        dc.addBuilding(new SH2Building(200, 21, 10, 0, 1, false));
        dc.addBuilding(new SH2Building(200, 22, 10, 0, 1, false));
        Gui.click(op.addTab, "Remove Building");
        // Tile (11,11) is not the corner of building 50, so the test also checks that a click
        // anywhere on a building's area removes it.
        clickTile(11, 11);
        assertNull(dc.getBuildingAtPoint(10, 10));
        assertEquals(3, dc.getBuildingList().size());

        // Leaving remove mode first lets the drag-deletion box take effect when Remove Building is
        // pressed again.
        op.addTab.cancelRemClick();
        Gui.click(op.addTab, "Enable click-and-drag deletion");
        Gui.click(op.addTab, "Remove Building");
        dragTo(20, 10);
        dragTo(21, 10);
        // The drag passed over tiles 20 and 21 only, so the wall at 22 stays.
        assertEquals(1, dc.getBuildingList().size());
        assertNotNull(dc.getBuildingAtPoint(22, 10));
    }

    @Test
    public void editsABuildingOnTheInfoTab() throws Exception {
        SH2Building b = new SH2Building(30, 10, 10, 0, 1, false);
        dc.addBuilding(b);
        showTab(1);
        clickTile(12, 11);
        JPanel info = (JPanel) tabs.getComponentAt(1);
        ((JTextField) Gui.find(info, JTextField.class, null)).setText("42");
        Gui.click(info, "south");
        Gui.click(info, "Set special building option?");
        Gui.click(info, "Apply changes");
        // Apply changes must change the same building object the test holds, leaving its ID and
        // position as they were.
        assertEquals("30,10,10,2,42,true", describe(b));
    }

    @Test
    public void hidesBuildingsAbovePriorityLimit() throws Exception {
        dc.addBuilding(new SH2Building(30, 10, 10, 0, 50, false));
        // A new grid has zero size until setSize is called, and paintedPixel draws at the grid's
        // current size.
        grid.setSize(700, 700);
        int barracks = new Color(0xc8, 0x32, 0x32).getRGB();
        // Tile (11,11) lies inside the barracks at (10,10), which faces north and covers x 10-13
        // and y 10-12; 2 pixels in keeps the sample clear of grid lines.
        int x = Gui.px(grid, 11) + 2, y = Gui.py(grid, 11) + 2;
        assertEquals(barracks, paintedPixel(x, y));
        ((JSlider) Gui.find(tabs.getComponentAt(2), JSlider.class, null)).setValue(49);
        // A limit of 49, one below the barracks' priority of 50, must stop it being drawn.
        assertFalse(barracks == paintedPixel(x, y));
    }

    /** Paints the grid at its size into an image and reads one pixel of it. */
    private int paintedPixel(int pixelX, int pixelY) {
        // TYPE_INT_RGB reads back with full alpha, as Color.getRGB gives, so the two values can be
        // compared directly.
        BufferedImage image = new BufferedImage(grid.getWidth(), grid.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        grid.paint(g);
        g.dispose();
        return image.getRGB(pixelX, pixelY);
    }

    @Test
    public void addsAndRemovesTrapsAndRallyPoints() throws Exception {
        showTab(3);
        Gui.select(op.utilTab, "Archer Rally Point");
        Gui.click(op.utilTab, "Set 'elevated' property?");
        Gui.click(op.utilTab, "Add trap/rally point");
        for (int x = 0; x < 11; x++) {
            clickTile(x, 30);
        }
        // Eleven clicks on one row: ten fill the archer block and the eleventh is refused with
        // this message.
        assertEquals("Archer Rally Point is full. Maximum is 10 per rally point category and 20 per trap",
                Gui.lastMessage());
        UtilityBlock archers = dc.getUBByBlockID(1);
        assertEquals(10, archers.getLength());
        assertTrue(dc.getUtilAtPoint(3, 30).isElevated());

        Gui.click(op.utilTab, "Remove Trap/Rally");
        clickTile(4, 30);  // from the full block
        clickTile(9, 30);  // the last one
        assertEquals(8, archers.getLength());
        String left = "";
        for (int i = 0; i < archers.getLength(); i++) {
            left += archers.getUtils()[i].getX();
        }
        // After removing x 4 and x 9 the rest keep their order with the gap closed.
        assertEquals("01235678", left);
        assertEquals(8, dc.getAllUtils().size());
        assertEquals(2724, dc.makeSecondHalf().length);
    }

    @Test
    public void hoverNamesTileBuildingAndTrap() throws Exception {
        dc.addBuilding(new SH2Building(30, 10, 10, 0, 1, false));
        dc.getUBByBlockID(22).addUtility(new Utility(11, 11, 22, false));
        DisplayPanel display = (DisplayPanel) Gui.find(op, DisplayPanel.class, null);
        display.updatePosition(Gui.px(grid, 11), Gui.py(grid, 11));
        // The labels and the tooltip must both name the barracks and block 22's trap at the same
        // tile.
        assertEquals("Current grid co-ordinates:     (11,11)", display.coord.getText());
        assertEquals("Building: Barracks", display.currentBuilding.getText());
        assertEquals("Trap/Rally Point: Pitch Ditch", display.currentUtil.getText());
        assertEquals("<html>Barracks<br>Pitch Ditch<html>", grid.getToolTipText());

        display.updatePosition(Gui.px(grid, 40), Gui.py(grid, 40));
        assertEquals("Building: none", display.currentBuilding.getText());
        assertEquals("Trap/Rally Point: none", display.currentUtil.getText());
    }

    @Test
    public void zoomsAndTogglesTheGrid() throws Exception {
        DisplayPanel display = (DisplayPanel) Gui.find(op, DisplayPanel.class, null);
        display.zoomSlider.setValue(20);
        assertEquals(20, grid.getCurrentZoom());
        // At zoom 20 the 100-tile grid is 2000 pixels wide.
        assertEquals(2000, grid.getPreferredSize().width);
        // Pixel y 1801 is row 90 from the top, and with the flip that is tile 100 - 1 - 90 = 9.
        display.updatePosition(20 * 5 + 1, 20 * 90 + 1);
        assertEquals("Current grid co-ordinates:     (5,9)", display.coord.getText());

        grid.setSize(2000, 2000);
        int line = new Color(225, 225, 153).getRGB();
        // Pixel x 80 is the edge between tiles 3 and 4 at zoom 20; the grid-line colour is
        // expected there only after the checkbox is clicked.
        assertFalse(line == paintedPixel(80, 10));
        display.chkGrid.doClick();
        assertEquals(line, paintedPixel(80, 10));
    }
}
