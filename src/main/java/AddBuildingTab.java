/*
 * Builds the Swing panel for placing and removing buildings on the owner's tile grid: the user
 * picks a category, a building, a priority, a special-option flag and a direction, then switches
 * the owner into add mode or remove mode. Entering add mode calls cancelRemClick and entering
 * remove mode calls cancelAddClick, so the two modes are never on together. Each mode toggles the
 * matching flag on the shared OptionPanel, swaps the grid's pointer image or cursor, and locks the
 * input controls until its Cancel button is pressed. Priority text is parsed with Integer.decode
 * and must fall in 1 to 255.
 */
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

class AddBuildingTab extends JPanel {
    /**
     * Owner shared by every handler; it supplies the DataControl with the building lists, the
     * TileGrid, and the add/remove mode setters.
     */
    private OptionPanel opPan;

    private JRadioButton btnNorth, btnEast, btnSouth, btnWest;
    private JTextField txtPriority;
    private JComboBox comboCategory;
    private JComboBox comboBuildings;
    private JCheckBox chkFlag;
    private Border rotationBorder;

    private JButton addBuilding, cancelAdd, remBuilding, cancelRem;

    private JCheckBox chkDrag;
    private JCheckBox autoPriorityInc;


    public AddBuildingTab(OptionPanel opPan) {
        this.opPan = opPan;

        /*Building Rotation Options List*/
        JPanel rotationPanel = new JPanel(new GridLayout(2, 2));
        // The group keeps exactly one direction selected, and north starts selected, so
        // getRotation always matches a button the user sees.
        ButtonGroup rotationGroup = new ButtonGroup();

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

        /*Building Addition Panel*/
        JPanel optionPane = new JPanel();
        // JPanel's default FlowLayout wraps at this fixed width, which stacks the label/control
        // pairs down the panel.
        optionPane.setPreferredSize(new Dimension(230, 280)); //increase me as names become too big

        Border optionBorder = BorderFactory.createTitledBorder(tempBorder,
                "Add building:");
        optionPane.setBorder(optionBorder);

        comboCategory = new JComboBox(opPan.getDataControl().getCatNames());

        // The index is set before the listener is attached, so no item event reaches
        // updateBuildingBox while comboBuildings is still null; the category list must be
        // non-empty or this call throws.
        comboCategory.setSelectedIndex(0);
        comboCategory.addItemListener(new ItemListener() {

            // Item events fire for both the old item's deselection and the new item's selection,
            // so the building list is rebuilt twice per change, with the same result.
            public void itemStateChanged(ItemEvent e) {
                updateBuildingBox();

            }
        });

        /*Now alphabetize the buildings*/
        String selectedCat = (String) comboCategory.getSelectedItem();
        String[] buildingNames = opPan.getDataControl().getBuildingNames(selectedCat);
        // Case-insensitive bubble sort in place, e.g. ["barn", "Alley", "cart"] becomes ["Alley",
        // "barn", "cart"] after the first swap; it matches the sort in updateBuildingBox so the
        // list order is the same at startup and after a category change.
        for (int i = 0; i < buildingNames.length; i++) {
            for (int j = 0; j < buildingNames.length - 1; j++) {
                if (buildingNames[j].compareToIgnoreCase(buildingNames[j + 1]) > 0) {
                    String tmp = buildingNames[j + 1];
                    buildingNames[j + 1] = buildingNames[j];
                    buildingNames[j] = tmp;
                }
            }
        }

        //fill box with all buildings in starting category
        comboBuildings = new JComboBox(buildingNames);
        comboBuildings.setMaximumRowCount(30);

        // Three columns fit the largest decimal priority, 255.
        txtPriority = new JTextField(3);

        autoPriorityInc = new JCheckBox("Increase priority automatically?");
        autoPriorityInc.setHorizontalTextPosition(SwingConstants.LEFT);

        chkFlag = new JCheckBox("Set special building option?");
        chkFlag.setHorizontalTextPosition(SwingConstants.LEFT);

        JLabel lblCat, lblBuild, lblPriority;
        lblCat = new JLabel(" Category:  ");
        lblBuild = new JLabel(" Building:  ");
        lblPriority = new JLabel("Choose a priority: ");


        optionPane.add(lblCat);
        optionPane.add(comboCategory);
        optionPane.add(lblBuild);
        optionPane.add(comboBuildings);
        optionPane.add(lblPriority);
        optionPane.add(txtPriority);
        optionPane.add(autoPriorityInc);
        optionPane.add(chkFlag);
        optionPane.add(rotationPanel);

        addBuilding = new JButton("Add Building");
        addBuilding.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == addBuilding) {
                    addBuildingClick();
                }
            }
        });
        optionPane.add(addBuilding);

        cancelAdd = new JButton("Cancel");
        cancelAdd.setEnabled(false);
        cancelAdd.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == cancelAdd) {
                    cancelAddClick();
                }
            }
        });
        optionPane.add(cancelAdd);

        add(optionPane);

        /*Building Removal Panel*/
        JPanel removePane = new JPanel();
        removePane.setPreferredSize(new Dimension(230, 110));

        Border remBorder = BorderFactory.createTitledBorder(tempBorder,
                "Remove building:");
        removePane.setBorder(remBorder);

        remBuilding = new JButton("Remove Building");
        remBuilding.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == remBuilding) {
                    remBuildingClick();
                }
            }
        });
        removePane.add(remBuilding);

        cancelRem = new JButton("Cancel");
        cancelRem.setEnabled(false);
        cancelRem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == cancelRem) {
                    cancelRemClick();
                }
            }
        });

        removePane.add(remBuilding);
        removePane.add(cancelRem);

        add(removePane);

        chkDrag = new JCheckBox("Enable click-and-drag deletion");
        chkDrag.setHorizontalTextPosition(SwingConstants.LEFT);
        removePane.add(chkDrag);

    }

    /**
     * Reloads the building combo for the selected category, sorted the same way as in the
     * constructor.
     */
    public void updateBuildingBox() {
        /*Alphabetize and update*/
        String selectedCat = (String) comboCategory.getSelectedItem();
        String[] buildingNames = opPan.getDataControl().getBuildingNames(selectedCat);
        for (int i = 0; i < buildingNames.length; i++) {
            for (int j = 0; j < buildingNames.length - 1; j++) {
                if (buildingNames[j].compareToIgnoreCase(buildingNames[j + 1]) > 0) {
                    String tmp = buildingNames[j + 1];
                    buildingNames[j + 1] = buildingNames[j];
                    buildingNames[j] = tmp;
                }
            }
        }

        // Adding the first item to the emptied combo selects it, so the alphabetically first
        // building becomes the current choice.
        comboBuildings.removeAllItems();
        for (int i = 0; i < buildingNames.length; i++) {
            comboBuildings.addItem(buildingNames[i]);
        }
    }

    /**
     * Enters remove mode; cancelAddClick runs first so a pending placement is dropped, which also
     * applies the priority auto-increment.
     */
    public void remBuildingClick() {
        opPan.setBuildingRem(true);
        cancelAddClick();
        cancelRem.setEnabled(true);
        remBuilding.setEnabled(false);
        // Drag and auto-increment options are frozen while removal is active and restored by
        // cancelRemClick.
        chkDrag.setEnabled(false);
        autoPriorityInc.setEnabled(false);
        opPan.getTileGrid().setCursor(TileGrid.cursorErase);
    }

    /**
     * Leaves remove mode; also called from addBuildingClick, so starting an add restores the
     * remove controls and cursor.
     */
    public void cancelRemClick() {
        opPan.setBuildingRem(false);
        cancelRem.setEnabled(false);
        remBuilding.setEnabled(true);
        chkDrag.setEnabled(true);
        autoPriorityInc.setEnabled(true);
        opPan.getTileGrid().setCursor(Cursor.getDefaultCursor());
    }

    public void cancelAddClick() {

        // Clears the placement image; -1 is passed as the rotation along with the null building.
        opPan.getTileGrid().setPointerPic(null, -1);

        opPan.setBuildingAdd(false);
        addBuilding.setEnabled(true);
        cancelAdd.setEnabled(false);

        btnEast.setEnabled(true);
        btnNorth.setEnabled(true);
        btnSouth.setEnabled(true);
        btnWest.setEnabled(true);

        chkFlag.setEnabled(true);
        comboBuildings.setEnabled(true);
        comboCategory.setEnabled(true);
        txtPriority.setEnabled(true);

        autoPriorityInc.setEnabled(true);

        opPan.getTileGrid().updateUI();

        // Auto-increment reads the current priority, e.g. "7" becomes "8"; if the text is invalid
        // getPriority gives -1 and the field becomes "0", and "255" becomes "256", which the next
        // addBuildingClick rejects.
        if (getAutoInc()) {
            txtPriority.setText(Integer.toString(getPriority() + 1));
        }
    }

    /**
     * Enters add mode only when the priority is valid; otherwise it shows an error and leaves
     * every control unchanged.
     */
    public void addBuildingClick() {
        int priority = getPriority();
        if (priority != -1) {
            Iterator it = opPan.getDataControl().getBuildingInfoList().iterator();
            SH2BuildingInfo found = null;
            // Linear search of all building infos by name; if names repeat, the last match is
            // used.
            while (it.hasNext()) {
                SH2BuildingInfo tmp = (SH2BuildingInfo) it.next();
                if (tmp.getName().equals(getBuilding())) {
                    found = tmp;
                }
            }

            // Non-rotatable buildings are forced to north, so getRotation passes 0 for them.
            if (!found.isRotatable()) {
                btnNorth.setSelected(true);
            }

            // The flag is set on the grid before the pointer image so the placement carries the
            // chosen option.
            opPan.getTileGrid().setFlag(getFlag());
            opPan.getTileGrid().setPointerPic(found, getRotation());

            opPan.setBuildingAdd(true);
            // Leaves remove mode so add and remove are never both on.
            cancelRemClick();

            btnEast.setEnabled(false);
            btnNorth.setEnabled(false);
            btnSouth.setEnabled(false);
            btnWest.setEnabled(false);

            chkFlag.setEnabled(false);
            comboBuildings.setEnabled(false);
            txtPriority.setEnabled(false);

            cancelAdd.setEnabled(true);
            autoPriorityInc.setEnabled(false);
            comboCategory.setEnabled(false);

            addBuilding.setEnabled(false);
        } else {
            DataControl.displayError("Priority must be a number between 1 and 255 (inclusive)");
        }
    }

    public boolean getAutoInc() {
        return autoPriorityInc.isSelected();
    }

    public boolean getDragErase() {
        return chkDrag.isSelected();
    }

    public boolean getFlag() {
        return chkFlag.isSelected();
    }

    public String getBuilding() {
        return (String) comboBuildings.getSelectedItem();
    }

    /**
     * Returns -1 as the invalid sentinel; Integer.decode also accepts "0x10" (16), "#FF" (255) and
     * a leading zero as octal, so "010" is 8.
     */
    public int getPriority() {
        if (isPriorityValid()) {
            String text = txtPriority.getText();
            int num = Integer.decode(text);
            return num;
        }
        return -1;
    }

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
     * Maps north, east, south and west to 0 to 3; west is the fallback when no earlier button is
     * selected.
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
