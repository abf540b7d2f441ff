import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/** 
 * Option panel to the right of the main grid. Responsible for control of the
 * tabs and grid mouse clicks and drags.
 * 
 */
public class OptionPanel extends JPanel{
    private TileGrid grid; //The main grid containing the tiles
    
    private JTabbedPane tabs; //Tabs at the top of the panel
    AddBuildingTab addTab; //Tab for adding/removing/editing buildings
    private BuildingInfoTab infoTab; //Tab for entering building information
    AddUtilTab utilTab; //Tab for adding/removing/editing utilities
    private DataControl dataControl; //The main data control
    private boolean buildingAdd; //True if add building clicks are enabled
    private boolean buildingRem; //True if rem building clicks are enabled
    boolean buildingEdit; //True if edit building clicks are enabled
    private boolean utilAdd; //True if add utility clicks are enabled
    private boolean utilRem; //True if remove utility clicks are enabled
    private boolean utilEdit; //True if edit utility clicks are enabled
    private boolean dragErase; //True if erase building by click and drag on
    private boolean dragging; //For wall creation
    private PriorityTab priorityTab; //Tab for hiding/showing by priority
    private int dragStartX,dragStartY,dragEndX,dragEndY; //For wall creation
    private boolean addWall; //For wall creation

    public OptionPanel(TileGrid grid, DataControl dataControl){
        dragging = false;
        
        buildingAdd = false;
        utilAdd = false;
        utilRem = false;
        utilEdit = false;
        buildingRem = false;
        buildingEdit = false;
        dragErase = false;
        this.grid = grid;
        this.dataControl = dataControl;

        this.setPreferredSize(new Dimension(260,680));

        //Tabs
        tabs = new JTabbedPane(JTabbedPane.TOP,JTabbedPane.WRAP_TAB_LAYOUT);
        tabs.setPreferredSize(new Dimension(250,520));

        addTab = new AddBuildingTab(this);
        addTab.addComponentListener(new ComponentAdapter(){
            public void componentHidden(ComponentEvent e){
                addTab.cancelAddClick();
                addTab.cancelRemClick();
            }
        });
        tabs.addTab("Add/Remove",addTab);

        infoTab = new BuildingInfoTab(this);
        infoTab.addComponentListener(new ComponentAdapter(){
            public void componentShown(ComponentEvent e){
                buildingEdit = true;
            }
            public void componentHidden(ComponentEvent e){
                buildingEdit = false;
            }
        });
        tabs.addTab("Info",infoTab);

        DisplayPanel displayPanel = new DisplayPanel(this);
        displayPanel.setPreferredSize(new Dimension(250, 148));
        this.add(tabs);
        this.add(displayPanel);

        
        //Slider which reads from 0 to 255 and sets the TileGrid priority limit
        priorityTab = new PriorityTab(this);
        priorityTab.addComponentListener(new ComponentAdapter(){
            public void componentShown(ComponentEvent e){
            }
            public void componentHidden(ComponentEvent e){
            }
        });
        tabs.addTab("Priority",priorityTab);

        utilTab = new AddUtilTab(this);
        utilTab.addComponentListener(new ComponentAdapter(){
            public void componentShown(ComponentEvent e){
            }
            public void componentHidden(ComponentEvent e){
                utilTab.cancelAddClick();
                utilTab.cancelRemClick();
            }
        });
        tabs.addTab("Traps/Rally Points",utilTab);

        grid.addMouseListener(new GridMouseClick(this));
        grid.addMouseMotionListener(new GridMouseDrag(this));
    }
    //Handles addition of a wall to the building list
    //Called when a wall/moat tile is dragged to and over
    //then let go of to construct the wall
    public void doEndDrag(){
    	if(dragging){
    		dragging = false;
    		Iterator it = this.dataControl.getBuildingInfoList().iterator();
        	SH2BuildingInfo found = null;
        	while(it.hasNext()){
        		SH2BuildingInfo tmp = (SH2BuildingInfo)it.next();
        		if(tmp.getName().equals(this.addTab.getBuilding())){
        			found = tmp;
        		}
        	}
        	
        	if(this.addTab.getBuilding().equals("Stone Wall") ||
        			this.addTab.getBuilding().equals("Wooden Wall") ||
        			this.addTab.getBuilding().equals("Moat")){
        		this.dataControl.addWall(grid.getWallTiles(), 
        				found.getID(), this.addTab.getPriority());
        	}
        	this.grid.setWallDrag(-1,-1,-1,-1);
        	this.grid.updateUI();
    	}
    }
    //Handles removal of an in-construction wall design
    //Called when a wall/moat tile is dragged to and not over the map
    //then let go of to get rid of the floating wall preview accordingly
    public void doCancelDrag(){
        
    	if(dragging){
    		dragging = false;
        	this.grid.setWallDrag(-1, -1, -1, -1);
    	}
    }
    //Controls preview of wall being constructed and for wall erase by dragging
    public void doDrag(int x, int y){
    	
    	//calculate where the mouse dragged to, convert it into appropriate
        //mouse coords for this zoom level, and check to see if there
        //is a building under the mouse here
        x = x / this.grid.getCurrentZoom();

        y = MainWindow.GRID_SIZE -
            ((y / this.grid.getCurrentZoom()) + 1);

        if(this.dragging){
        	dragEndX = x;
        	dragEndY = y;
        }else{
        	dragStartX = x;
        	dragStartY = y;
        	dragEndX = x;
        	dragEndY = y;
        	if(this.buildingAdd){
        		this.dragging = true;
        	}
        }
    	

        if(this.buildingAdd &&
        		(this.addTab.getBuilding().equals("Stone Wall") ||
        				this.addTab.getBuilding().equals("Wooden Wall") ||
        				this.addTab.getBuilding().equals("Moat"))){
        	this.grid.setWall(this.addTab.getBuilding());
        	this.grid.setWallDrag(dragStartX,dragStartY,dragEndX,dragEndY);
        }

        if(this.dragErase){
            this.dataControl.removeBuilding(this.dataControl.getBuildingAtPoint(x,y));
            this.grid.updateUI();
        }
    }

    //Accessors and mutators
    public AddBuildingTab getBuildTab(){
        return this.addTab;
    }
    public void setDC(DataControl dc){
        this.dataControl = dc;
        this.addTab.cancelAddClick();
    }
    public void setBuildingAdd(boolean b){
        this.buildingAdd = b;
    }
    public void setUtilAdd(boolean b){
        this.utilAdd = b;
    }
    public void setUtilRem(boolean b){
        this.utilRem = b;
    }
    public void setBuildingRem(boolean b){
        this.buildingRem = b;
        if(b && addTab.getDragErase()){
            this.dragErase = true;
        }else{
            this.dragErase = false;
        }
    }
    public void setBuildingEdit(boolean b){
        this.buildingEdit = b;
    }
    
    //Handles a mouse click on the grid
    public void processClick(int x, int y){
        if(this.buildingAdd){
            //Get the building corresponding to the name string
            Iterator it = dataControl.getBuildingInfoList().iterator();
            SH2BuildingInfo found = null;
            while(it.hasNext()){
                SH2BuildingInfo tmp = (SH2BuildingInfo)it.next();
                if(tmp.getName().equals(this.addTab.getBuilding())){
                    found = tmp;
                }
            }
            SH2Building b = new SH2Building(found.getID(),
                    x / this.grid.getCurrentZoom(),
                    MainWindow.GRID_SIZE -
                    ((y / this.grid.getCurrentZoom()) + 1),
                    this.addTab.getRotation(),
                    this.addTab.getPriority(),
                    this.addTab.getFlag());
            dataControl.addBuilding(b);
            grid.doClick(x,y);
        }else if(this.buildingRem){
            SH2Building rem = this.dataControl.getBuildingAtPoint(
                    x / this.grid.getCurrentZoom(),
                    MainWindow.GRID_SIZE -
                    ((y / this.grid.getCurrentZoom()) + 1) );
            this.dataControl.removeBuilding(rem);
            this.grid.updateUI();
        }else if(this.buildingEdit){
            SH2Building edit = this.dataControl.getBuildingAtPoint(
                    x / this.grid.getCurrentZoom(),
                    MainWindow.GRID_SIZE -
                    ((y / this.grid.getCurrentZoom()) + 1) );
            if(edit != null){
                this.infoTab.editSH2Building(edit);
            }
        }else if(this.utilAdd){
            String name = this.utilTab.getUtilBlock();
            Iterator it = dataControl.getUtilList().iterator();
            while(it.hasNext()){
                UtilityBlock uB = (UtilityBlock)it.next();
                if(name.equals(uB.getName())){
                    Utility u = new Utility(x / this.grid.getCurrentZoom(),
                            MainWindow.GRID_SIZE -
                            ((y / this.grid.getCurrentZoom()) + 1),
                            uB.getBlockID(),this.utilTab.getFlag());
                    if(!uB.addUtility(u)){
                        DataControl.displayError(uB.getName() +
                        " is full. Maximum is 10 per rally point category"+
                        " and 20 per trap");

                    }else{
                        this.grid.updateUI();
                        return;
                    }
                }
            }
        }else if(this.utilRem){
            this.dataControl.remUtilAtPoint(x / this.grid.getCurrentZoom(),
                    MainWindow.GRID_SIZE -
                    ((y / this.grid.getCurrentZoom()) + 1));
            this.grid.updateUI();
        }
    }
    public void setZoom(int zoomLevel){
        this.grid.setZoom(zoomLevel);
    }
    public DataControl getDataControl(){
        return dataControl;
    }
    public TileGrid getTileGrid(){
        return grid;
    }
    //Handles a right click on the grid
    public void doRightClick(){
        if(this.buildingAdd){
            this.addTab.cancelAddClick();
        }else if(this.buildingRem){
            this.addTab.cancelRemClick();
        }else if(this.utilAdd){
            this.utilTab.cancelAddClick();
        }else if(this.utilRem){
            this.utilTab.cancelRemClick();
        }
    }
}
