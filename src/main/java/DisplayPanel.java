/*
 * Shows the zoom slider, the grid toggle, the cursor's grid coordinates, and the names of the
 * building and trap or rally point under the cursor. Slider and checkbox changes go through
 * listener objects back to setZoom and setGrid, which pass the values on to the option panel and
 * tile grid. Mouse movement over the grid arrives at updatePosition.
 */
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

class DisplayPanel extends JPanel {

    OptionPanel opPan;
    JSlider zoomSlider;
    JCheckBox chkGrid;
    JLabel coord, currentBuilding, currentUtil;

    public DisplayPanel(OptionPanel opPan) {
        this.opPan = opPan;
        Border tempBorder = BorderFactory.createEtchedBorder();
        Border displayBorder = BorderFactory.createTitledBorder(tempBorder, "Info & options:");

        setBorder(displayBorder);

        JLabel lblZoom = new JLabel("Zoom:");
        add(lblZoom);

        // add zoom slider
        zoomSlider = new JSlider(7, 25, 7);
        // The slider runs from 7 to 25 and starts at 7. Its value becomes the grid zoom, which
        // updatePosition divides pixel coordinates by.
        zoomSlider.setPreferredSize(new Dimension(150, 22));
        zoomSlider.addChangeListener(new ZoomSliderChange(this));
        add(zoomSlider);

        chkGrid = new JCheckBox("Toggle grid drawing");
        chkGrid.setHorizontalTextPosition(SwingConstants.LEFT);
        chkGrid.setSelected(false);
        chkGrid.addActionListener(new ChkGridChange(this));
        add(chkGrid);

        coord = new JLabel("         ");
        // The option panel's tile grid must exist before this panel is built.
        opPan.getTileGrid().addMouseMotionListener(new GridMouseMove(this));
        add(coord);
        currentBuilding = new JLabel("Building: none");
        add(currentBuilding);
        currentUtil = new JLabel("Trap/Rally Point: none");
        add(currentUtil);
    }

    /**
     * Pixel x divided by zoom gives the column. The row is flipped, so pixel rows 0 to zoom-1 map
     * to GRID_SIZE-1. Example at zoom 7: pixel (35,10) gives column 5 and row GRID_SIZE-2.
     */
    public void updatePosition(int x, int y) {
        opPan.getTileGrid().doMouseMove(x, y);
        int zoom = opPan.getTileGrid().getCurrentZoom();
        String txtX = Integer.toString(x / zoom);
        String txtY = Integer.toString(MainWindow.GRID_SIZE - (y / zoom) - 1);
        coord.setText("Current grid co-ordinates:     (" + txtX + "," + txtY + ")");
        String tool = "";
        SH2Building b = opPan.getDataControl().getBuildingAtPoint(x / zoom, MainWindow.GRID_SIZE - (y / zoom) - 1);
        if (b != null) {
            // Cannot be null here, since getBuildingAtPoint only returns buildings that have a
            // definition.
            SH2BuildingInfo info = opPan.getDataControl().getBuildInfoByID(b.getID());
            currentBuilding.setText("Building: " + info.getName());
            tool = info.getName();
        } else {
            currentBuilding.setText("Building: none");
            opPan.getTileGrid().setToolTipText(null);
        }
        Utility u = opPan.getDataControl().getUtilAtPoint(x / zoom, MainWindow.GRID_SIZE - (y / zoom) - 1);
        if (u != null) {
            String name = opPan.getDataControl().getUBByBlockID(u.getBlockID()).getName();
            currentUtil.setText("Trap/Rally Point: " + name);
            // When both a building and a utility are present, the tooltip shows them on two lines
            // via HTML; otherwise it shows whichever name exists.
            if (!tool.equals("")) {
                opPan.getTileGrid().setToolTipText("<html>" + tool + "<br>" + name + "<html>");
            } else {
                opPan.getTileGrid().setToolTipText(name);
            }
        } else {
            currentUtil.setText("Trap/Rally Point: none");
            opPan.getTileGrid().setToolTipText(tool);
        }
    }

    public void setZoom() {
        opPan.setZoom(zoomSlider.getValue());
    }

    public void setGrid() {
        opPan.getTileGrid().setDrawGrid(chkGrid.isSelected());
    }
}
