/*
 * Swing panel that lets the user edit one placed building's priority, special flag and direction.
 * editSH2Building loads a building into the form and enables its controls. Apply validates the
 * priority, writes all three values onto that same building object, removes and re-adds it through
 * the option panel's data control, and refreshes the tile grid. Cancel clears the form and
 * disables the controls again, so Apply can only be pressed after a building has been loaded.
 */
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

class BuildingInfoTab extends JPanel {

    /**
     * Supplies the data control and tile grid used when loading and saving a building.
     */
    private OptionPanel opPan;

    /**
     * A shared button group keeps one of these selected at a time; in this order they map to
     * rotation codes 0 to 3.
     */
    private JRadioButton btnNorth, btnEast, btnSouth, btnWest;
    private JTextField txtPriority;
    private JCheckBox chkFlag;
    private Border rotationBorder;

    private JButton saveEdit, cancelEdit;
    
    private JLabel lblCurrentBuilding;
    private JLabel lblPriority;
    
    /**
     * Building currently loaded into the form; saveEditClick looks for it in the building list by
     * reference, not by value.
     */
    private SH2Building buildingToEdit;

    public BuildingInfoTab(OptionPanel opPan) {
        this.opPan = opPan;
        
        /*Building Rotation Options List*/
        JPanel rotationPanel = new JPanel(new GridLayout(2, 2));
        ButtonGroup rotationGroup = new ButtonGroup();

        // North is preselected so that a direction is chosen even before any building is loaded.
        btnNorth = new JRadioButton("north", true);
        btnEast = new JRadioButton("east");
        btnSouth = new JRadioButton("south");
        btnWest = new JRadioButton("west");

        Border tempBorder = BorderFactory.createEtchedBorder();
        rotationBorder = BorderFactory.createTitledBorder(tempBorder,
                "Building direction:");

        rotationPanel.setBorder(rotationBorder);

        rotationGroup.add(btnNorth);
        rotationGroup.add(btnEast);
        rotationGroup.add(btnSouth);
        rotationGroup.add(btnWest);

        rotationPanel.add(btnNorth);
        rotationPanel.add(btnEast);
        rotationPanel.add(btnSouth);
        rotationPanel.add(btnWest);
        
        // Every edit control starts disabled until editSH2Building supplies a building to work on.
        btnNorth.setEnabled(false);
        btnEast.setEnabled(false);
        btnSouth.setEnabled(false);
        btnWest.setEnabled(false);

        /*Building Edit Panel*/
        JPanel optionPane = new JPanel();
        optionPane.setPreferredSize(new Dimension(230, 215)); //increase me as names become too big

        Border optionBorder = BorderFactory.createTitledBorder(tempBorder,
                "Edit building:");
        optionPane.setBorder(optionBorder);
        
        // Three columns are enough for the largest allowed priority, 255.
        txtPriority = new JTextField(3);
        txtPriority.setEnabled(false);

        chkFlag = new JCheckBox("Set special building option?");
        chkFlag.setHorizontalTextPosition(SwingConstants.LEFT);
        chkFlag.setEnabled(false);

        lblCurrentBuilding = new JLabel("      Click on a building...      ");
        lblPriority = new JLabel("Choose a priority: ");
        lblPriority.setEnabled(false);

        optionPane.add(lblCurrentBuilding);
        optionPane.add(lblPriority);
        optionPane.add(txtPriority);
        optionPane.add(chkFlag);
        optionPane.add(rotationPanel);

        saveEdit = new JButton("Apply changes");
        saveEdit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == saveEdit) {
                    saveEditClick();
                }
            }
        });
        saveEdit.setEnabled(false);
        optionPane.add(saveEdit);

        cancelEdit = new JButton("Cancel");
        cancelEdit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == cancelEdit) {
                    cancelEditClick();
                }
            }
        });
        cancelEdit.setEnabled(false);
        optionPane.add(cancelEdit);

        add(optionPane);
    }
    
    /**
     * Fills the form from the given building and enables every control; the displayed name comes
     * from the data control's build info for the building's ID.
     */
    public void editSH2Building(SH2Building b){
        buildingToEdit = b;
        
        String name = opPan.getDataControl().getBuildInfoByID(b.getID()).getName();
        lblCurrentBuilding.setText("Editing: " + name + " at (" + b.getX() + "," + b.getY() + ")");
        
        cancelEdit.setEnabled(true);
        saveEdit.setEnabled(true);
        
        lblPriority.setEnabled(true);
        chkFlag.setEnabled(true);
        txtPriority.setEnabled(true);
        
        btnNorth.setEnabled(true);
        btnEast.setEnabled(true);
        btnSouth.setEnabled(true);
        btnWest.setEnabled(true);
        
        txtPriority.setText(Integer.toString(b.getPriority()));
        
        if(b.getFlag()){
            chkFlag.setSelected(true);
        }
        else{
            chkFlag.setSelected(false);
        }
        
        // Rotation codes 0, 1 and 2 select north, east and south; any other value, for example 3
        // or 7, selects west.
        if(b.getRotation() == 0){
            btnNorth.setSelected(true);
        }
        else if(b.getRotation() == 1){
            btnEast.setSelected(true);
        }
        else if(b.getRotation() == 2){
            btnSouth.setSelected(true);
        }
        else{
            btnWest.setSelected(true);
        }
    }
    
    /**
     * Reads the form first; a priority of -1 means the text failed validation, so nothing is
     * written and an error message is shown instead.
     */
    public void saveEditClick(){
        ArrayList l = opPan.getDataControl().getBuildingList();
        Iterator it = l.iterator();
        SH2Building newB = null;
        SH2Building oldB = null;
        
        int priority = getPriority();
        int rotation = getRotation();
        boolean flag = getFlag();
        
        if(priority != -1){
            // The scan compares references, so oldB and newB end up as the same object; if
            // buildingToEdit is not in the list, both stay null and nothing changes.
            while(it.hasNext()){
                SH2Building b = (SH2Building)it.next();
                if(b == buildingToEdit){
                    oldB = b;
                    newB = b;
                }     
            }
            
            if(newB != null){
                newB.setFlag(flag);
                newB.setPriority(priority);
                newB.setRotation(rotation);
                // The updated object is removed and then added back through the data control
                // before the grid is asked to refresh.
                opPan.getDataControl().removeBuilding(oldB);
                opPan.getDataControl().addBuilding(newB);
                opPan.getTileGrid().updateUI();
            }
        }
        else{
            DataControl.displayError("Priority must be a number between 1 and 255 (inclusive)");
        }
    }
    
    /**
     * Returns the panel to the idle state the constructor sets up, but leaves the selected
     * direction radio button as it was.
     */
    public void cancelEditClick(){
        lblCurrentBuilding.setText("      Click on a building...      ");
        txtPriority.setText("");
        chkFlag.setSelected(false);
        
        cancelEdit.setEnabled(false);
        saveEdit.setEnabled(false);
        
        lblPriority.setEnabled(false);
        chkFlag.setEnabled(false);
        txtPriority.setEnabled(false);
        
        btnNorth.setEnabled(false);
        btnEast.setEnabled(false);
        btnSouth.setEnabled(false);
        btnWest.setEnabled(false);
    }
    
    /**
     * Returns the decoded priority, or -1 when the text fails validation, so callers must check
     * for -1.
     */
    public int getPriority() {
        if (isPriorityValid()) {
            String text = txtPriority.getText();
            // decode also accepts hex and octal forms, so "0x10" gives 16 and "010" gives 8.
            int num = Integer.decode(text);
            return num;
        }
        return -1;
    }
    
    public boolean getFlag() {
        return chkFlag.isSelected();
    }
    
    /**
     * Empty or non-numeric text makes decode throw; the exception is caught and treated as
     * invalid, and only values from 1 to 255 pass.
     */
    public boolean isPriorityValid() {
        String text = txtPriority.getText();
        try {
            int num = Integer.decode(text);
            if (num >= 1 && num <= 255) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Checks the buttons in order and returns 3 for west, matching the mapping used in
     * editSH2Building.
     */
    public int getRotation() {
        if (btnNorth.isSelected()) {
            return 0;
        }
        if (btnEast.isSelected()) {
            return 1;
        }
        if (btnSouth.isSelected()) {
            return 2;
        }
        return 3;
    }
    
}
