/*
 * Routes button events on the tile grid to the option panel. A left click passes its pixel
 * position to processClick and a right click calls doRightClick. On release, the left button ends
 * a drag and the right button cancels it. Other buttons are ignored.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/** listens for clicks on tile grid, calls appropriate methods */
class GridMouseClick implements MouseListener {

    OptionPanel opPan;

    public GridMouseClick(OptionPanel opPan) {
        this.opPan = opPan;
    }

    public void mousePressed(MouseEvent e) {
        // DO NOTHING
    }

    public void mouseEntered(MouseEvent e) {
        // DO NOTHING
    }

    public void mouseExited(MouseEvent e) {
        // DO NOTHING
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getButton() == (MouseEvent.BUTTON1)) {
            opPan.processClick(e.getX(), e.getY());
        } else {
            if (e.getButton() == (MouseEvent.BUTTON3)) {
                opPan.doRightClick();
            }
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (e.getButton() == (MouseEvent.BUTTON1)) {
            opPan.doEndDrag();
        } else if (e.getButton() == (MouseEvent.BUTTON3)) {
            opPan.doCancelDrag();
        }
    }
} // end of GridMouseClick class
