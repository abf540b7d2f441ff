/*
 * Builds the Swing panel for placing and removing traps and rally points on the owner's tile grid.
 * The user picks a utility block by name and an elevated flag, then enters add mode, which looks
 * up the block's image by name and shows it as the grid pointer, or remove mode, which shows the
 * erase cursor. Each mode sets the matching flag on the shared OptionPanel, and entering one calls
 * the other's cancel method so they stay exclusive. Cancel buttons are enabled only while their
 * mode is active.
 */
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

class AddUtilTab extends JPanel {
    /**
     * Owner shared by every handler; it supplies the utility list, the TileGrid and the add/remove
     * mode setters.
     */
    private OptionPanel opPan;

    private JRadioButton btnNorth, btnEast, btnSouth, btnWest;

    private JComboBox comboUtils;
    private JCheckBox chkFlag;
    private Border rotationBorder;

    private JButton addUtil, cancelAdd, remUtil, cancelRem;

    public AddUtilTab(OptionPanel opPan) {
        this.opPan = opPan;

        Border tempBorder = BorderFactory.createEtchedBorder();

        /*Trap/Rally Point Addition Panel*/
        JPanel optionPane = new JPanel();
        // JPanel's default FlowLayout wraps at this fixed width, stacking the label, combo and
        // checkbox.
        optionPane.setPreferredSize(new Dimension(230, 165)); //increase me as names become too big

        Border optionBorder = BorderFactory.createTitledBorder(tempBorder,
                "Add Trap/Rally Point:");
        optionPane.setBorder(optionBorder);

        // Names are shown in the order DataControl returns them, with no sorting.
        String[] utilNames = opPan.getDataControl().getUtilBlockNames();

        comboUtils = new JComboBox(utilNames);
        comboUtils.setMaximumRowCount(30);

        chkFlag = new JCheckBox("Set 'elevated' property?");
        chkFlag.setHorizontalTextPosition(SwingConstants.LEFT);

        JLabel lblUtil;
        lblUtil = new JLabel("Select a trap or rally point: ");


        optionPane.add(lblUtil);
        optionPane.add(comboUtils);
        optionPane.add(chkFlag);


        addUtil = new JButton("Add trap/rally point");
        addUtil.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == addUtil) {
                    addUtilClick();
                }
            }
        });
        optionPane.add(addUtil);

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

        /*Trap/Rally Point Removal Panel*/
        JPanel removePane = new JPanel();
        removePane.setPreferredSize(new Dimension(230, 95));

        Border remBorder = BorderFactory.createTitledBorder(tempBorder,
                "Remove trap or rally point:");
        removePane.setBorder(remBorder);

        remUtil = new JButton("Remove Trap/Rally");
        remUtil.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == remUtil) {
                    remUtilClick();
                }
            }
        });
        removePane.add(remUtil);

        cancelRem = new JButton("Cancel");
        cancelRem.setEnabled(false);
        cancelRem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == cancelRem) {
                    cancelRemClick();
                }
            }
        });

        removePane.add(remUtil);
        removePane.add(cancelRem);

        add(removePane);

    }

    /**
     * Enters remove mode; cancelAddClick runs first so any pending placement image is cleared.
     */
    public void remUtilClick() {
        opPan.setUtilRem(true);
        cancelAddClick();
        cancelRem.setEnabled(true);
        remUtil.setEnabled(false);
        opPan.getTileGrid().setCursor(TileGrid.cursorErase);
    }

    /**
     * Leaves remove mode; also called from addUtilClick so starting an add restores the remove
     * button and default cursor.
     */
    public void cancelRemClick() {
        opPan.setUtilRem(false);
        cancelRem.setEnabled(false);
        remUtil.setEnabled(true);
        opPan.getTileGrid().setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Leaves add mode, re-enables the selection controls and clears both forms of the grid's
     * pointer image.
     */
    public void cancelAddClick() {

        opPan.getTileGrid().setPointerPic(null, -1);

        opPan.setUtilAdd(false);
        addUtil.setEnabled(true);
        cancelAdd.setEnabled(false);

        chkFlag.setEnabled(true);
        comboUtils.setEnabled(true);

        opPan.getTileGrid().updateUI();
        opPan.getTileGrid().setPointerPic(null);
    }

    /**
     * The add flag is set before the image lookup, so add mode starts even if no block matches the
     * name.
     */
    public void addUtilClick() {

        opPan.setUtilAdd(true);

        //get placeholder image
        Image img = null;
        String name = getUtilBlock();
        Iterator it = opPan.getDataControl().getUtilList().iterator();
        while (it.hasNext()) {
            UtilityBlock uB = (UtilityBlock) it.next();
            // Linear search by name; the last match wins, and img stays null when nothing matches.
            if (name.equals(uB.getName())) {
                img = uB.getPic();
            }
        }

        opPan.getTileGrid().setPointerPic(img);

        // Leaves remove mode so add and remove are never both on.
        cancelRemClick();

        chkFlag.setEnabled(false);
        comboUtils.setEnabled(false);

        cancelAdd.setEnabled(true);

        addUtil.setEnabled(false);
    }

    /**
     * Reports the elevated checkbox, which stays locked while a placement is pending.
     */
    public boolean getFlag() {
        return chkFlag.isSelected();
    }

    public String getUtilBlock() {
        return (String) comboUtils.getSelectedItem();
    }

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
