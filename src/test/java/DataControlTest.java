/*
 * Tests DataControl on its own, with no window: which tiles a placed building covers in each
 * direction, which building a tile reports where two overlap, and whether the editor keeps working
 * after a load fails. Each test gets a fresh DataControl. Gui.start clears old messages and starts
 * the timer that closes message dialogs, so the load error can be read back with Gui.lastMessage.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules of DataControl that the jobs rest on. */
public class DataControlTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DataControl dc;

    @Before
    public void setUp() {
        Gui.start();
        dc = new DataControl();
    }

    /** The tiles a building covers, as "x0-x1,y0-y1", found by looking at every tile. */
    private String covered(SH2Building b) {
        // The bounds start inverted so the first covered tile sets them; a building covering no
        // tile leaves them crossed and fails the area check below.
        int minX = 99, minY = 99, maxX = 0, maxY = 0, count = 0;
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                if (dc.getBuildingAtPoint(x, y) == b) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                    count++;
                }
            }
        }
        // The covered tiles must fill their bounding box exactly, so a gap, or a stray tile far
        // off, fails here instead of passing as a wider rectangle.
        assertEquals((maxX - minX + 1) * (maxY - minY + 1), count);
        return minX + "-" + maxX + "," + minY + "-" + maxY;
    }

    @Test
    public void buildingCoversItsTilesInEachDirection() {
        // Barracks is 4 wide and 3 high facing north
        String[] expected = {"20-23,20-22", "20-22,20-23", "20-23,20-22", "20-22,20-23"};
        // Rotations 1 and 3 swap width and height, so from the same corner (20,20) rotation 1
        // gives x 20-22 and y 20-23.
        for (int rotation = 0; rotation < 4; rotation++) {
            SH2Building b = new SH2Building(30, 20, 20, rotation, 1, false);
            dc.addBuilding(b);
            assertEquals("rotation " + rotation, expected[rotation], covered(b));
            dc.removeBuilding(b);
        }
    }

    @Test
    public void higherPriorityWinsWhereBuildingsOverlap() {
        SH2Building high = new SH2Building(50, 10, 10, 0, 9, false);
        SH2Building low = new SH2Building(200, 11, 11, 0, 2, false);
        dc.addBuilding(high);
        dc.addBuilding(low);
        assertSame(high, dc.getBuildingAtPoint(11, 11));
        // Re-adding the high building puts it after the low one in the list, yet the shared tile
        // must still report it, so priority decides and not the order of adding.
        dc.removeBuilding(high);
        dc.addBuilding(high);
        assertSame(high, dc.getBuildingAtPoint(11, 11));
        assertSame(high, dc.getBuildingAtPoint(10, 10));
    }

    @Test
    public void fileTooShortIsReportedAndEditorGoesOn() throws Exception {
        dc.getUBByBlockID(20).addUtility(new Utility(5, 5, 20, false));
        File shortFile = folder.newFile("short.aic");
        FileOutputStream out = new FileOutputStream(shortFile);
        out.write(new byte[] {2, 0, 0, 0, 30, 1, 1, 0, 1, 0, 0, 0});
        out.close();

        // The test expects the failed load to leave the earlier trap in place and to allow later
        // adding and saving.
        dc.loadBuildingsFromFile(shortFile);
        assertEquals("There was an error in loading the file.", Gui.lastMessage());
        dc.addBuilding(new SH2Building(200, 40, 40, 0, 1, false));
        assertEquals(200, dc.getBuildingAtPoint(40, 40).getID());
        assertEquals(20, dc.getUtilAtPoint(5, 5).getBlockID());
        assertTrue(dc.saveToFile(new File(folder.getRoot(), "after.aic")));
    }
}
