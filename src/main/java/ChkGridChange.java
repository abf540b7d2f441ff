/*
 * Action listener that refreshes a display panel's grid by calling setGrid on every event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChkGridChange implements ActionListener{
    
    DisplayPanel dTab;
    public ChkGridChange(DisplayPanel dTab){
        this.dTab = dTab;
    }
    
    public void actionPerformed(ActionEvent e){
        dTab.setGrid();
    }
    
}
