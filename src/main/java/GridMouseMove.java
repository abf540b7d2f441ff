/*
 * Forwards plain mouse movement over the tile grid, not drags, to the display panel's
 * updatePosition with pixel coordinates.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/** listens for mouse moving over grid */
class GridMouseMove implements MouseMotionListener {

    DisplayPanel dPan;

    public GridMouseMove(DisplayPanel dPan) {
        this.dPan = dPan;
    }

    public void mouseDragged(MouseEvent e) {
        // DO NOTHING
    }

    public void mouseMoved(MouseEvent e) {
        dPan.updatePosition(e.getX(), e.getY());
    }
}
