/**
 * SH2Building is one building placed on the castle grid.
 *
 */
public class SH2Building{

    private int ID;                     //Building ID, see SH2BuildingInfo
    private int x;                      //X tile of the building
    private int y;                      //Y tile of the building
    private int rotation;               //0 north, 1 east, 2 south, 3 west
    private int priority;               //Build priority, 1 to 255
    private boolean flag;               //Special building option

    public SH2Building(int ID, int x, int y, int rotation,
                       int priority, boolean flag){
        this.ID = ID;
        this.x = x;
        this.y = y;
        this.rotation = rotation;
        this.priority = priority;
        this.flag = flag;
    }

    //Accessors
    public int getID(){
        return ID;
    }
    public int getX(){
        return x;
    }
    public int getY(){
        return y;
    }
    public int getRotation(){
        return rotation;
    }
    public int getPriority(){
        return priority;
    }
    public boolean getFlag(){
        return flag;
    }

    //Mutators
    public void setRotation(int rotation){
        this.rotation = rotation;
    }
    public void setPriority(int priority){
        this.priority = priority;
    }
    public void setFlag(boolean flag){
        this.flag = flag;
    }
}
