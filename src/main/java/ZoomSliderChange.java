/*
 * Forwards each change event it receives to the stored DisplayPanel's setZoom call, ignoring the
 * event's contents.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ZoomSliderChange implements ChangeListener{
	DisplayPanel dTab;
	public ZoomSliderChange(DisplayPanel dTab){
		this.dTab = dTab;
	}
	public void stateChanged(ChangeEvent e){
		dTab.setZoom();
	}
}// END ZOOM CHANGE LISTENER
