import java.awt.Dimension;
import java.awt.Image;

public class UtilityBlock {
	private int blockID;
	private String name;
	private Image pic;
	private Dimension size;
	private Utility[] utils;
	private boolean canBeElevated;
	private int count;
	private int length;
	private int startpos;
	
	//Create based on data from tile file
	public UtilityBlock(int[] bytes, int[] elevBytes, int ID, String name, Image img, int sizeX, int sizeY, boolean canBeElevated,  int startpos){
		length = bytes.length;
		blockID = ID;
		this.name = name;
		this.pic = img;
		size = new Dimension(sizeX,sizeY);
		this.canBeElevated = canBeElevated;
		utils = arrayToUtil(bytes, elevBytes);
		this.startpos = startpos;
	}
	public int getStartPos(){
		return this.startpos;
	}
	private Utility[] arrayToUtil(int[] bytes, int[] elevBytes){ //Convert int array from tile file to an array of utility objects
		Utility[] utils = new Utility[length/4];
		int ptr = 0;
		int i;
		for (i=0; i < length; i+=4){
			// Slots whose two position entries are both zero are skipped. utils is therefore
			// filled from index 0, and count says how many entries are set.
			if(bytes[i] == 0 && bytes[i+1] == 0)
				continue; //empty slot
			int tmp1 = bytes[i];
			int tmp2 = bytes[i+1];
			//Do math to find the actual location on a grid from 0 to 99 width/height
			int total = (tmp2*256)+tmp1; //Emulate a short on 2 bytes
			int x = total % 100;
			int y = total / 100;
			y = 99 - y; //like in the tiles
			boolean elevated;
			// elevBytes runs parallel to bytes. Only a slot's first entry is read, and 1 means
			// elevated.
			if(elevBytes != null){
				if(elevBytes[i] == 1)
					elevated = true;
				else elevated = false;
			}else elevated = false;
			utils[ptr] = new Utility(x,y,blockID,elevated);
			ptr++;
		}
		this.count = ptr;
		return utils;
	}
	public byte[] getByteArray(){ // Convert array of utilities to array of byte to be used for outputting to the file /// raw byte array
		
		byte[] bytes = new byte[(this.length)];
		for(int i = 0; i < bytes.length; i++) // zero the array first
			bytes[i] = 0;
		int ptr = 0;
		for(int i = 0; i < count; i++){
			int x = utils[i].getX();
			int y = utils[i].getY();
			//Convert this to the position number in a list of 100*100 easily compressable list
			y = 99 - y; //like in the tiles
			// x=15, y=0 gives 9915, which is written as 187 and 38. The byte cast keeps the same
			// bits.
			int total = (y)*100+x; //Emulate a short on 2 bytes
			//do the emulation (TMP1 and TMP2 are the bytes used for co-o of the actual object)
			int tmp1 = total % 256;
			int tmp2 = total / 256;
			bytes[ptr] = (byte)(tmp1);
			bytes[ptr+1] = (byte)tmp2;
			// Utilities are written in list order from the first slot, and the remaining slots
			// stay zero.
			ptr += 4; // skip the blank spaces
			
		}
		return bytes;
		
	}
	public byte[] getElevationArray(){
		byte[] bytes = new byte[(this.length)];
		for(int i = 0; i < bytes.length; i++){// zero the array first
			bytes[i] = 0;
		}
		int ptr = 0;
		for(int i = 0; i < count; i++){
			if(utils[i].isElevated()){
				bytes[ptr] = 1;
			}
			ptr += 4; // keep in step with the slots of getByteArray
		}
		return bytes;
	}
	public boolean addUtility(Utility util){ // Returns true if the util is added properly
		// Capacity is one utility for each 4-entry slot.
		if(count < length/4){
			utils[count] = util;
			count++;
			return true;
		}else return false;
	}
	public boolean removeUtility(Utility util){
		boolean pullDown = false;
		// Matching is by reference. Later entries shift down one so the first count entries stay
		// packed.
		for(int i = 0; i < count; i++) {
			if(utils[i] == util){ 
				utils[i] = null;
				pullDown = true;
				count--;
			}
			if(pullDown && i + 1 < utils.length)
				utils[i] = utils[i +1];
		}
		return pullDown;
	}
	public int getBlockID() {
		return blockID;
	}
	public boolean canBeElevated() {
		return canBeElevated;
	}
	public String getName() {
		return name;
	}
	public Image getPic() {
		return pic;
	}
	public Dimension getSize() {
		return size;
	}
	public Utility[] getUtils() {
		return utils;
	}
	/**
	 * This returns the number of utilities, not the slot array length.
	 */
	public int getLength() {
		return count;
	}
}
