import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Priority Tab - For hiding or showing buildings
 * 
 */
class PriorityTab extends JPanel{
    private OptionPanel opPan;
    
    private JSlider pSlide;                 //Priority slider
    private JLabel lblSlider;               //Label for slider
    private JLabel lblSliderInfo;           //For displaying current priority

    public PriorityTab(OptionPanel op){
        opPan = op;
        lblSlider = new JLabel("Priority slider");
        pSlide = new JSlider(0,255,255);
        lblSliderInfo = new JLabel("Current priority limit on displayed"+
                " buildings: "+pSlide.getValue());

        pSlide.setPreferredSize(new Dimension(150, 22));
        pSlide.setMinorTickSpacing(1);
        pSlide.setMajorTickSpacing(1);
        pSlide.addChangeListener(new ChangeListener() {
            //Change the priority limit of the grid
            // respond to a change in the priority slider by changing
            //the priority limit and updating the label accordingly
            public void stateChanged(ChangeEvent e){
                opPan.getTileGrid().setPriorityLimit(pSlide.getValue());
                lblSliderInfo.setText("Current priority limit on displayed"+
                        " buildings: "+pSlide.getValue());
            }
        });
        
        this.add(lblSlider);
        this.add(pSlide);
        this.add(lblSliderInfo);
    }
}
