/*
 * Builds and shows the editor's single window: a shared DataControl model, a TileGrid view inside
 * a scroll pane, and an OptionPanel to its right that holds both the grid and the model. The File
 * menu works on the static dc field. New replaces dc and pushes it into the grid and the option
 * panel. Open loads into the current dc, and Save As writes it out. All the wiring happens once in
 * main, and the frame is made visible only after every component and the menu bar are attached.
 */
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class MainWindow
{
    public static JFrame window;                  //Main application's window
    /**
     * The y axis is flipped against this size when mouse pixels become tile rows: row = GRID_SIZE
     * - (y/zoom + 1). At zoom 7, pixel y=0 gives row 99 and y=699 gives row 0.
     */
    public static final int GRID_SIZE = 100;      //Number of X,Y tiles on the grid
    /**
     * Zoom is used as pixels per tile (x / zoom gives the column), so at the default of 7 the 100
     * tiles span 700 pixels.
     */
    public static final int MIN_ZOOM = 7;         //Minimum zoom level
    public static final int MAX_ZOOM = 25;        //Maximum zoom level
    public static final int DEFAULT_ZOOM = 7;     //Default zoom level

    public static String TITLE = 
        "The Keep Wardens SH2 AI Castle Editor v1.2";
    /**
     * Reassigned by New Castle, so the grid and the option panel must be handed the new instance;
     * they keep their own references.
     */
    public static DataControl dc;                 //Main DataControl
    public static TileGrid grid;                  //Main TileGrid
    public static OptionPanel opPan;              //Option panel to right of grid
    public static JScrollBar hbar;                //Horizontal scrollbar
    public static JScrollBar vbar;                //Vertical scrollbar
    public static double vBarVal;                 //For remembering scrollbar value when castle is loaded
    public static double hBarVal;                 //For remembering scrollbar value when castle is loaded
    
    //For icon
    public static java.awt.Image img;

    public MainWindow()
    {
    }
    
    public static void main(String[] args)
    {
        // A failure to set the look and feel is swallowed, so the program still starts with the
        // default look.
        try {
            // Set System Look and Feel
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
        }

        vBarVal = -1.0;
        hBarVal = -1.0;
        
        // The relative path is resolved against the working directory, so the icon only loads when
        // the program is started from the folder holding pics.
        img = new ImageIcon("pics/icon.gif").getImage();
        
        window = new JFrame(TITLE);
        JPanel mainPanel = new JPanel();
        
        // Created before the grid and the option panel because both take it in their constructors.
        dc = new DataControl();
        grid = new TileGrid(dc, 700);
        JScrollPane gridContainer = new JScrollPane(grid);
        gridContainer.setPreferredSize(
                new Dimension(690,670));

        // A page click moves 300 pixels, while an arrow click or wheel step moves 10.
        gridContainer.getVerticalScrollBar().setBlockIncrement(300);
        gridContainer.getVerticalScrollBar().setUnitIncrement(10);

        gridContainer.getHorizontalScrollBar().setBlockIncrement(300);
        gridContainer.getHorizontalScrollBar().setUnitIncrement(10);

        // Kept in static fields so other code can reach the scroll positions through MainWindow.
        hbar = gridContainer.getHorizontalScrollBar();
        vbar = gridContainer.getVerticalScrollBar();

        hbar.addAdjustmentListener( 
                new AdjustmentListener(){
            public void adjustmentValueChanged( AdjustmentEvent e ){
            }
        }
                );

        vbar.addAdjustmentListener( 
                new AdjustmentListener(){
            public void adjustmentValueChanged( AdjustmentEvent e ){
            }
        }
                );


        // Built after the grid because its constructor keeps the grid and attaches its mouse click
        // and drag listeners to it.
        opPan = new OptionPanel(grid,dc);

        JMenuBar topMenu = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        JMenuItem aboutMenu = new JMenuItem("About");
        JMenuItem fileNew = new JMenuItem("New Castle");
        JMenuItem fileOpen = new JMenuItem("Open...");
        JMenuItem fileSave = new JMenuItem("Save As...");
        fileMenu.add(fileNew);
        fileMenu.add(fileOpen);
        fileMenu.add(fileSave);
        fileMenu.add(aboutMenu);
        topMenu.add(fileMenu);

        fileNew.addActionListener(
                new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // The model is swapped rather than cleared, so both holders are updated.
                // OptionPanel.setDC also cancels any pending add-building click.
                dc = new DataControl();
                grid.setDC(dc);
                opPan.setDC(dc);
                grid.updateUI();
                window.setTitle(TITLE+" - New Castle");
            }
        }
                );

        fileOpen.addActionListener(
                new ActionListener (){
            public void actionPerformed(
                    ActionEvent e1){
                //Create a file chooser
                //In response to a button click:
                JFileChooser chooser = new JFileChooser();
                // The filter only limits what the dialog lists; a typed name can still have any
                // extension, so the choice is checked again after approval.
                ExampleFileFilter filter = new ExampleFileFilter();

                filter.addExtension("aic");
                filter.setDescription("Stronghold 2 AIC files");

                chooser.setFileFilter(filter);

                // The chooser starts in this fixed castles folder only when it exists; otherwise
                // it keeps its own default directory.
                File stdDirectory = new File(
                "C:\\Program Files\\Firefly Studios\\Stronghold 2\\castles");
                if(stdDirectory.exists()){
                    chooser.setCurrentDirectory(stdDirectory);
                }

                int returnVal = chooser.showOpenDialog(window);

                if(returnVal == JFileChooser.APPROVE_OPTION) {

                    //get filename
                    String chosenFile = chooser.getSelectedFile().getName();

                    //compare the extension case-insensitively
                    String extension = chosenFile.substring(
                            Math.max(0, chosenFile.length()-4)).toLowerCase();

                    // The last four characters are lowercased before the compare, so "Keep.AIC" is
                    // accepted. For names shorter than four characters, Math.max makes the whole
                    // name the suffix, so "aic" is rejected with an error.
                    if(extension.equals(".aic")){
                        // Loads into the existing model, which the grid and the option panel
                        // already share, so no setDC calls are needed.
                        dc.loadBuildingsFromFile(chooser.getSelectedFile());
                        // Only the file name, not the full path, goes into the title.
                        window.setTitle(TITLE+" - "+chosenFile);

                        grid.updateUI();
                    }else{
                        DataControl.displayError("File must have extension"+
                                " \".aic\"");
                    }
                }
            }
        }
                );

        fileSave.addActionListener(
                new ActionListener (){
            public void actionPerformed(
                    ActionEvent e1){
                //Create a file chooser
                //In response to a button click:
                JFileChooser chooser = new JFileChooser();
                ExampleFileFilter filter = new ExampleFileFilter();

                filter.addExtension("aic");
                filter.setDescription("Stronghold 2 AIC files");

                chooser.setFileFilter(filter);

                File stdDirectory = new File(
                "C:\\Program Files\\Firefly Studios\\Stronghold 2\\castles");
                if(stdDirectory.exists()){
                    chooser.setCurrentDirectory(stdDirectory);
                }

                int returnVal = chooser.showSaveDialog(window);

                if(returnVal == JFileChooser.APPROVE_OPTION) {

                    //get filename
                    String chosenFile = chooser.getSelectedFile().getName();

                    //compare the extension case-insensitively
                    String extension = chosenFile.substring(
                            Math.max(0, chosenFile.length()-4)).toLowerCase();

                    // With an .aic ending in any case the file is saved as chosen. Otherwise
                    // ".aic" is appended to the full path, so "keep" becomes "keep.aic" and
                    // "keep.txt" becomes "keep.txt.aic". The title is not changed on save.
                    if(extension.equals(".aic")){
                        dc.saveToFile(chooser.getSelectedFile());
                    }else{
                        String name = 
                            chooser.getSelectedFile().getAbsolutePath();
                        name += ".aic";
                        dc.saveToFile(new File(name));
                    }
                }
            }
        }
                );

        aboutMenu.addActionListener(
                new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Each click opens a new About frame. It uses JFrame's default hide-on-close, so
                // closing it does not end the program.
                JFrame aboutWindow = new JFrame("About...");
                JPanel p = new JPanel();
                ImageIcon banner = new ImageIcon("pics/banner.gif");
                JLabel bannerlbl = new JLabel(banner);
                p.add(bannerlbl);
                JLabel lblCredits = new JLabel();
                // The leading html tag makes the JLabel render this text as HTML, with breaks and
                // a bulleted list.
                String credits = 
                    "<html>Credits for the keepwardens.example"+
                               " AI Castle Editor:<br><br><UL><LI>"+
                               "Baron Quill, for figuring out all the bits"+
                               " of the .aic file and what they do.<br>"+
                               "<LI>Marigold"+
                               ", for providing the numerous pictures used"+
                               " and coming up<br> with tons of ideas for the"+
                               " program.<br>"+
                               "<LI>TallyHo, for programming and creating "+
                               "this editor you see before you.<br>"+
                               "<LI>Sir Lance(Ben), Marigold, Bold Sir"+
                               " Percy, Baron Quill, Lord Fenwick,<br> Z41, and"+
                               " Lord Tundra for their work as beta testers"+
                               " on the program.<br>"+
                               "<LI>And finally FireFly, for making the much"+
                               "-loved Stronghold series."+
                               "<br><br></UL></html>";
                lblCredits.setText(credits);
                p.add(lblCredits);
                aboutWindow.getContentPane().add(p);
                aboutWindow.setIconImage(img);
                aboutWindow.setResizable(false);
                // pack lays out the contents, then the fixed setSize overrides the packed size.
                aboutWindow.pack();
                aboutWindow.setSize(410,260);
                aboutWindow.setVisible(true);
            }
        });

        // JPanel's default FlowLayout places the grid scroll pane and the option panel side by
        // side in this order.
        mainPanel.add(gridContainer);
        mainPanel.add(opPan);
        window.getContentPane().add(mainPanel);
        
        //For icon
        window.setIconImage(img);
        
        // The fixed 1000x738 size set below is fitted to the 690-wide grid pane and the 260-wide
        // option panel, so resizing is turned off.
        window.setResizable(false);

        window.setJMenuBar(topMenu);

        // Closing the main window exits the JVM, which also closes any open About windows.
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.pack();
        window.setSize(1000,738);
        // Shown last, after the content, icon and menu bar are in place.
        window.setVisible(true);
    }
}
