import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/** listens for draging across tile grid, calls appropriate methods */
class GridMouseDrag implements MouseMotionListener {

    OptionPanel opPan;

    public GridMouseDrag(OptionPanel opPan) {
        this.opPan = opPan;
    }

    public void mouseDragged(MouseEvent e) {
        opPan.doDrag(e.getX(), e.getY());
    }

    public void mouseMoved(MouseEvent e) {
        // DO NOTHING
    }
}
