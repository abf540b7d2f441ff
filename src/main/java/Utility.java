/**
 * Utility is one trap or rally point placed on the castle grid.
 *
 */
public class Utility{

    private int x;                      //X tile of the trap/rally point
    private int y;                      //Y tile of the trap/rally point
    private int blockID;                //ID of its UtilityBlock
    private boolean elevated;           //Is it elevated

    public Utility(int x, int y, int blockID, boolean elevated){
        this.x = x;
        this.y = y;
        this.blockID = blockID;
        this.elevated = elevated;
    }

    //Accessors
    public int getX(){
        return x;
    }
    public int getY(){
        return y;
    }
    public int getBlockID(){
        return blockID;
    }
    public boolean isElevated(){
        return elevated;
    }
}
