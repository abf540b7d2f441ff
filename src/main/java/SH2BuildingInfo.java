import java.awt.Dimension;
import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;

/**
 * SH2BuildingInfo contains all the information about an SH2 building.
 *
 */
public class SH2BuildingInfo{

    private int ID;                     //Building ID
    private boolean isRotatable;        //Is the building rotatable
    private boolean isUnique;           //Is it unique
    private int width;                  //Width in X/Y tile form
    private int height;                 //Height in X/Y tile form
    private ImageIcon picture;          //Picture(ImageIcon), loaded from a
                                        //file
    private String name;                //Name string is user friendly name
    private Dimension[] corrections;    //Correction array for picture
    private boolean stretchPic;         //If picture is to be stretched
    private String category;            //Building category
    
    public SH2BuildingInfo(int ID, boolean isRotatable,
                           boolean isUnique, int width,
                           int height, File picture, String name,
                           boolean stretchPic, Dimension[] corrections,
                           String category){
        this.ID = ID;
        this.isRotatable = isRotatable;
        this.isUnique = isUnique;
        this.height = height;
        this.width = width;
        this.picture = new ImageIcon(picture.getAbsolutePath());
        this.name = name;
        this.stretchPic = stretchPic;
        this.corrections = corrections;
        this.category = category;
    }

    //Accessors
    public String getCategory(){
        return category;
    }
    public Dimension[] getCorrectionArray(){
        return corrections;
    }
    public boolean isStretchedPic(){
        return stretchPic;
    }
    public String getName(){
        return name;
    }
    public Image getPic(){
        return picture.getImage();
    }
    public int getID(){
        return ID;
    }
    public boolean isRotatable(){
        return isRotatable;
    }
    public boolean isUnique(){
        return isUnique;
    }
    public int getHeight(){
        return height;
    }
    public int getWidth(){
        return width;
    }
}
