/*
 * Holds the editor's in-memory map and converts it to and from a binary map file. Building
 * definitions come from buildings.txt and trap/rally-point block layouts come from
 * trapsandrally.txt; both are read at construction, and a failure in either shows an error and
 * exits. Loading reads a header count, then 8-byte building records, then a fixed 2724-value tail
 * that is split into utility blocks. Saving rebuilds the same layout from the building list,
 * sorted by priority, and from the utility blocks. Point queries resolve a grid cell to the
 * highest-priority building there, or to the first utility found there.
 */
import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class DataControl {

    /**
     * Placed buildings in insertion order; loadBuildingsFromFile replaces the whole list.
     */
    ArrayList buildingList;
    /**
     * Building definitions parsed from buildings.txt and looked up by ID.
     */
    ArrayList buildingInfoList = new ArrayList(150);
    /**
     * Raw tail of the map file, each entry 0-255; utility blocks are sliced out of it by their
     * start position.
     */
    int[] secondHalf;
    /**
     * UtilityBlock objects, one per line of trapsandrally.txt.
     */
    ArrayList utils;

    /**
     * Definitions load first because every point query needs them. The tail starts as 100 followed
     * by zeros, the same first four values makeSecondHalf writes, so a new map gets utility blocks
     * with all-zero position data.
     */
    public DataControl() {
        buildingList = new ArrayList(250);
        loadSH2BuildingInfo();
        secondHalf = new int[2724];
        secondHalf[0] = 100;
        utils = new ArrayList(30);
        for (int i = 1; i < 2724; i++) {
            secondHalf[i] = 0;
        }
        bytesToUtils(secondHalf);
    }

    public static void displayError(String errorMsg) {
        JOptionPane.showMessageDialog(null, errorMsg, "Error!", JOptionPane.ERROR_MESSAGE);
    }

    public static void displayMessage(String msg) {
        JOptionPane.showMessageDialog(null, msg,
                  MainWindow.TITLE, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void displayWarning(String warningMsg) {
        JOptionPane.showMessageDialog(null, warningMsg, "Warning...", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Exits with status 1; the text-file readers call it after showing their error.
     */
    public void endProgram() {
        System.exit(1);
    }

    /**
     * Each Dimension is read as a cell, with width as x and height as y. Each becomes its own
     * building with rotation 0 and flag false.
     */
    public void addWall(Dimension[] wall, int ID, int priority) {
        SH2Building tmp;
        for (int i = 0; i < wall.length; i++) {
            tmp = new SH2Building(ID, wall[i].width, wall[i].height, 0, priority, false);
            addBuilding(tmp);
        }

    }

    /**
     * Flattens the first getLength utilities of every block into one list, in block order.
     */
    public ArrayList getAllUtils() {
        ArrayList list = new ArrayList(1);
        Iterator it = utils.iterator();
        while (it.hasNext()) {
            UtilityBlock uB = (UtilityBlock) it.next();
            for (int i = 0; i < uB.getLength(); i++) {
                list.add(uB.getUtils()[i]);
            }
        }
        return list;
    }

    /**
     * Returns the first block with that ID, or null when none matches.
     */
    public UtilityBlock getUBByBlockID(int ID) {
        Iterator it = utils.iterator();
        UtilityBlock uB;
        while (it.hasNext()) {
            uB = (UtilityBlock) it.next();
            if (uB.getBlockID() == ID) {
                return uB;
            }
        }
        return null;
    }

    /**
     * Removes only the first utility found at the cell and then stops; nothing happens when no
     * utility is there.
     */
    public void remUtilAtPoint(int x, int y) {
        Iterator it = utils.iterator();
        while (it.hasNext()) {
            UtilityBlock uB = (UtilityBlock) it.next();
            for (int i = 0; i < uB.getLength(); i++) {
                Utility u = uB.getUtils()[i];
                if (u.getX() == x && u.getY() == y) {
                    uB.removeUtility(u);
                    return;
                }
            }
        }
    }

    /**
     * Same scan as remUtilAtPoint, returning the first match or null.
     */
    public Utility getUtilAtPoint(int x, int y) {
        Iterator it = utils.iterator();
        while (it.hasNext()) {
            UtilityBlock uB = (UtilityBlock) it.next();
            for (int i = 0; i < uB.getLength(); i++) {
                Utility u = uB.getUtils()[i];
                if (u.getX() == x && u.getY() == y) {
                    return u;
                }
            }
        }
        return null;
    }

    /**
     * True only when the topmost building at the cell has ID 200 or 201; an empty cell gives
     * false.
     */
    public boolean isWallAtPoint(int x, int y) {
        SH2Building b = getBuildingAtPoint(x, y);
        boolean wall = false;
        if (b != null) {
            if (b.getID() == 200 || b.getID() == 201) {
                wall = true;
            }
        }
        return wall;
    }

    /**
     * Buildings whose ID has no definition are skipped. For every other building the footprint
     * comes from the definition size and the correction offset for its rotation; rotations 1 and 3
     * swap width and height. Example at rotation 0: a 3x2 building at (10,20) with correction
     * (-1,0) covers x 9 to 11 and y 20 to 21. Among all hits the highest priority wins, and equal
     * priorities keep the earliest in list order because the comparison is strict. Returns null
     * when nothing covers the cell.
     */
    public SH2Building getBuildingAtPoint(int x, int y) {
        SH2Building build;
        ArrayList foundBuildings = new ArrayList(5);
        Iterator it = buildingList.iterator();
        while (it.hasNext()) {
            build = (SH2Building) it.next();
            SH2BuildingInfo info = getBuildInfoByID(build.getID());
            if (info != null) {
                int offX, offY;
                Dimension[] cor = info.getCorrectionArray();
                // A 1x1 building ignores its correction and covers only its own cell.
                if (info.getWidth() == 1 && info.getHeight() == 1) {
                    offX = 0;
                    offY = 0;
                } else {
                    offX = cor[0].width;
                    offY = cor[0].height;
                }
                if (build.getRotation() == 0) {
                    if (x >= build.getX() + offX && x < build.getX() + info.getWidth() + offX) {
                        if (y >= build.getY() + offY && y <
                                  build.getY() + info.getHeight() + offY) {
                            foundBuildings.add(build);
                        }
                    }
                } else if (build.getRotation() == 2) {
                    int topleftX = build.getX() + cor[2].width - info.getWidth();
                    int topleftY = build.getY() + cor[2].height + info.getHeight();
                    if (x >= topleftX && x < topleftX + info.getWidth()) {
                        if (y >= topleftY && y < topleftY + info.getHeight()) {
                            foundBuildings.add(build);
                        }
                    }
                } else if (build.getRotation() == 1) { // rotated 90 degrees
                    int topleftX = build.getX() + cor[1].width - info.getHeight();
                    int topleftY = build.getY();
                    if (x >= topleftX && x < topleftX + info.getHeight()) {
                        if (y >= topleftY && y < topleftY + info.getWidth()) {
                            foundBuildings.add(build);
                        }
                    }
                } else if (build.getRotation() == 3) { // rotated 270 degrees
                    int topleftX = build.getX() + cor[3].width;
                    int topleftY = build.getY() + cor[3].height + info.getHeight();
                    if (x >= topleftX && x < topleftX + info.getHeight()) {
                        if (y >= topleftY && y < topleftY + info.getWidth()) {
                            foundBuildings.add(build);
                        }
                    }
                }
            }
        }
        // bs[0] seeds the winner; the iterator then revisits it, which leaves it unchanged.
        Iterator iter = foundBuildings.iterator();
        SH2Building tmp;
        if (iter.hasNext()) {
            Object[] bs = foundBuildings.toArray();
            SH2Building returnBuild = (SH2Building) bs[0];
            while (iter.hasNext()) {
                tmp = (SH2Building) iter.next();
                if (tmp.getPriority() > returnBuild.getPriority()) {
                    returnBuild = tmp;
                }
            }
            return returnBuild;
        } else { // empty foundbuildings ArrayList means no buildings found
            return null;
        }
    }

    /**
     * On success, replaces both buildingList and utils. On any exception, including a file too
     * short for the expected layout, an error dialog is shown, and whatever was already replaced
     * stays replaced.
     */
    public void loadBuildingsFromFile(File inputFile) {
        try {
            FileInputStream fileIn = new FileInputStream(inputFile);
            // available() is taken as the whole file size, and a single read fills the array.
            int totalBytesToRead = fileIn.available();
            byte[] inputBytes = new byte[totalBytesToRead];
            int[] inputAbsBytes = new int[inputBytes.length]; // byte 0-127 should be positive, byte 128-255 = negative
            fileIn.read(inputBytes);
            // Java bytes are signed, so 256 is added to each negative: -56 becomes 200, giving
            // every value the range 0-255.
            for (int i = 0; i < inputBytes.length; i++) { // convert byte[] to absolute value
                if (inputBytes[i] < 0) {
                    inputAbsBytes[i] = inputBytes[i] + 256;
                } else {
                    inputAbsBytes[i] = inputBytes[i];
                }
            }
            fileIn.close();
            // The count is little-endian: bytes 44 and 1 give 1*256+44 = 300 buildings.
            int linecount = inputAbsBytes[1] * 256 + inputAbsBytes[0];
            boolean finished = linecount == 0;
            int counter = 4; // jump past linecount & zeroes
            buildingList = new ArrayList(250);
            while (!finished) {
                // Arguments are evaluated left to right, so the eight post-increments consume one
                // 8-byte record in field order.
                numsToSH2Building(inputAbsBytes[counter++], inputAbsBytes[counter++], inputAbsBytes[counter++],
                          inputAbsBytes[counter++], inputAbsBytes[counter++], inputAbsBytes[counter++], inputAbsBytes[counter++], inputAbsBytes[counter++]);
                // After n records counter is 4+8n, which exceeds 8*linecount only once n equals
                // linecount, so exactly linecount records are read.
                if (counter > linecount * 8) { // all buildings parsed
                    finished = true;
                }
            }
            // read second half of file now
            counter += 200; // skip over 4 zero bytes then 196 FF
            // The tail therefore begins at 204+8*linecount. That is the same offset saveToFile
            // produces with its 4-byte header, the records, 4 zeros and 196 filler bytes.
            // arraycopy throws if fewer than 2724 values remain.
            secondHalf = new int[2724];
            System.arraycopy(inputAbsBytes, counter, secondHalf, 0, secondHalf.length);
            utils = new ArrayList(30);
            // Block definitions are read from trapsandrally.txt again, and their data is taken
            // from the freshly loaded tail.
            bytesToUtils(secondHalf);
        } catch (Exception e) {
            displayError("There was an error in loading the file.");
            e.printStackTrace();
        }
    }

    /**
     * Each line of trapsandrally.txt after the header becomes one utility block filled from
     * inBytes. A bad line shows its line number and exits; any exception while reading shows the
     * not-found message and exits.
     */
    private void bytesToUtils(int[] inBytes) {
        try {
            LineNumberReader in = new LineNumberReader(new InputStreamReader(new FileInputStream("trapsandrally.txt")));
            String input;
            in.readLine(); // skip first row of text file
            int line = 2;// starting reading second line of file now
            input = in.readLine();
            while (input != null) {
                if (!stringToUtil(input, inBytes)) {
                    displayError("Error on line " + line + " of trapsandrally.txt");
                    endProgram();
                }
                input = in.readLine();
                line++;
            }
            in.close();
        } catch (Exception e) {
            displayError("File \"trapsandrally.txt\" not found!");
            endProgram();
        }
    }

    /**
     * A line has seven comma-separated fields: block ID, name, picture file under pics/, width,
     * height, elevatable flag 0 or 1, and start position. Numbers go through Integer.decode, so
     * hex with 0x is accepted. An extra comma overflows the field array; that and every other
     * parse failure print a stack trace and return false.
     */
    private boolean stringToUtil(String input, int[] inBytes) {
        String[] fields = new String[7];
        char[] chars = input.toCharArray();

        int wordptr = 0;
        for (int i = 0; i < 7; i++) {
            fields[i] = new String();
        }
        try {
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == ',') {
                    wordptr++;
                } else {
                    fields[wordptr] = fields[wordptr] + chars[i];
                }
            }
            int blockID = Integer.decode(fields[0]).intValue();
            int width = Integer.decode(fields[3]).intValue();
            int height = Integer.decode(fields[4]).intValue();
            int startpos = Integer.decode(fields[6]).intValue();
            String name = fields[1];
            boolean elevateable;
            if (fields[5].equals("1")) {
                elevateable = true;
            } else if (fields[5].equals("0")) {
                elevateable = false;
            } else {
                throw new Exception("bad field 5" + name);
            }
            File picpath = new File("pics/" + fields[2]);
            if (!picpath.exists()) {
                throw new Exception("image not found " + fields[2]);
            }
            Image pic = new ImageIcon(picpath.getAbsolutePath()).getImage();

            int[] posbytes;
            int[] elevbytes;
            // Blocks with ID below 20 take 40 position values plus 40 elevation values 1760
            // further on; other blocks take 80 position values and no elevation. The index is
            // startpos+3, so startpos 1 reads from index 4, just past the four leading values.
            if (blockID < 20) {
                posbytes = new int[40];
                elevbytes = new int[40];
                System.arraycopy(inBytes, (startpos + 4) - 1, posbytes, 0, (posbytes.length));
                System.arraycopy(inBytes, (startpos + 4 + 1760) - 1, elevbytes, 0, (elevbytes.length));
            } else {
                posbytes = new int[80];
                elevbytes = null;
                System.arraycopy(inBytes, (startpos + 4) - 1, posbytes, 0, (posbytes.length));
            }
            UtilityBlock util = new UtilityBlock(posbytes, elevbytes, blockID, name, pic, width, height, elevateable, startpos);
            addUtilBlock(util);
            return true;


        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void addUtilBlock(UtilityBlock util) {
        utils.add(util);
    }

    public void removeUtilBlock(UtilityBlock util) {
        utils.remove(util);
    }

    /**
     * unknown1 and unknown2 are dropped, so on save bytes 5 and 7 come back as 0. Any nonzero flag
     * counts as true, and rank is passed in the position where addWall passes priority.
     */
    private void numsToSH2Building(int ID, int x, int y, int rotation, int rank, int unknown1, int flag, int unknown2) {
        boolean bool;
        if (flag == 0) {
            bool = false;
        } else {
            bool = true;
        }
        SH2Building newBuilding = new SH2Building(ID, x, y, rotation, rank, bool);
        buildingList.add(newBuilding);
    }

    /**
     * Inverse of numsToSH2Building. Each value keeps only its low 8 bits, so 200 is stored as -56
     * and reads back as 200.
     */
    private byte[] SH2BuildingToNums(SH2Building b) {
        byte[] nums = new byte[8];
        nums[0] = (byte) b.getID();
        nums[1] = (byte) b.getX();
        nums[2] = (byte) b.getY();
        nums[3] = (byte) b.getRotation();
        nums[4] = (byte) b.getPriority();
        nums[5] = 0;
        if (b.getFlag() == true) {
            nums[6] = 1;
        } else {
            nums[6] = 0;
        }
        nums[7] = 0;
        return nums;
    }

    /**
     * Called from the constructor. Every line after the header becomes an SH2BuildingInfo entry; a
     * bad line or a read failure shows an error and exits.
     */
    private void loadSH2BuildingInfo() {
        try {
            LineNumberReader in = new LineNumberReader(new InputStreamReader(new FileInputStream("buildings.txt")));
            String input;
            in.readLine(); // skip first row of text file
            int line = 2;// starting reading second line of file now
            input = in.readLine();
            while (input != null) {
                if (!stringToBuildingInfo(input)) {
                    displayError("Error on line " + line + " of buildings.txt");
                    endProgram();
                }
                input = in.readLine();
                line++;
            }
            in.close();
        } catch (Exception e) {
            displayError("File \"buildings.txt\" not found!");
            endProgram();
        }
    }

    /**
     * A line has seventeen comma-separated fields: 0 ID, 1 rotatable, 2 unique, 3 width, 4 height,
     * 5 picture under pics/, 6 name, 7 stretch flag, 8-15 four x,y correction pairs, and 16
     * category. Flags must be exactly "0" or "1". Any failure returns false without a trace, and
     * the caller reports the line.
     */
    private boolean stringToBuildingInfo(String input) {
        String[] fields = new String[17];
        char[] chars = input.toCharArray();
        int wordptr = 0;
        for (int i = 0; i < 17; i++) {
            fields[i] = new String();
        }
        try {
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == ',') {
                    wordptr++;
                } else {
                    fields[wordptr] = fields[wordptr] + chars[i];
                }
            }
            // convert field contents to building info values
            int buildingID = Integer.decode(fields[0]).intValue();
            int width = Integer.decode(fields[3]).intValue();
            int height = Integer.decode(fields[4]).intValue();
            String name = fields[6];
            String category = fields[16];
            Dimension[] corrections = new Dimension[4];
            boolean rotatable, unique, stretchPic;
            if (fields[1].equals("1")) {
                rotatable = true;
            } else if (fields[1].equals("0")) {
                rotatable = false;
            } else {
                throw new Exception("bad field 1");
            }
            if (fields[2].equals("1")) {
                unique = true;
            } else if (fields[2].equals("0")) {
                unique = false;
            } else {
                throw new Exception("bad field 2");
            }
            if (fields[7].equals("1")) {
                stretchPic = true;
            } else if (fields[7].equals("0")) {
                stretchPic = false;
            } else {
                throw new Exception("bad field 1");
            }
            File pic = new File("pics/" + fields[5]);
            if (!pic.exists()) {
                throw new Exception("image not found" + fields[5]);
            }
            int[] tmp = new int[8];
            for (int i = 0; i < 8; i++) {
                tmp[i] = Integer.decode(fields[i + 8]).intValue();
            }
            int ptr = 0;
            // Pair i goes to corrections[i], which getBuildingAtPoint indexes by rotation, so the
            // pairs are ordered rotation 0 to 3.
            for (int i = 0; i < 4; i++) {
                corrections[i] = new Dimension(tmp[ptr], tmp[ptr + 1]);
                ptr += 2;
            }
            SH2BuildingInfo info = new SH2BuildingInfo(buildingID, rotatable, unique, width, height, pic, name, stretchPic, corrections, category);
            buildingInfoList.add(info);
            return true;


        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Copies the list and bubble-sorts the copy in ascending priority, leaving buildingList
     * untouched. The strict comparison keeps equal priorities in list order, so the saved file
     * lists lower priorities first.
     */
    public SH2Building[] getSortedBuildingList() {
        SH2Building[] buildings = new SH2Building[buildingList.size()];
        Iterator it = buildingList.iterator();
        int ptr = 0;
        while (it.hasNext()) {
            buildings[ptr] = (SH2Building) it.next();
            ptr++;
        }
        for (int i = 0; i < buildings.length; i++) {
            for (int j = 0; j < buildings.length - 1; j++) {
                if (buildings[j].getPriority() > buildings[j + 1].getPriority()) { // swap
                    SH2Building tmp = buildings[j + 1];
                    buildings[j + 1] = buildings[j];
                    buildings[j] = tmp;
                }
            }
        }
        return buildings;
    }

    /**
     * Returns a fresh array of six fixed labels on each call.
     */
    public String[] getCatNames() {
        String names[] = new String[6];
        names[0] = "Castle Structure";
        names[1] = "Military";
        names[2] = "Civilian";
        names[3] = "Farms & Food";
        names[4] = "Industry";
        names[5] = "Castle Services";
        return names;
    }

    /**
     * Writes the header, the records, four zero bytes, 196 bytes of 0xFF and the tail, then
     * returns true. Any exception shows an error and returns false.
     */
    public boolean saveToFile(File fileToSave) {
        try {
            FileOutputStream fileOut = new FileOutputStream(fileToSave);
            SH2Building[] buildings = getSortedBuildingList(); // sort buildings by priority
            int lines = buildings.length;
            // write 4 bytes - 2 byte linecount then 2 zero bytes
            byte[] header = new byte[4];
            // Example: 300 buildings give header[1]=1 and header[0]=300-256=44, the pair
            // loadBuildingsFromFile reads back as 300.
            header[1] = (byte) (lines / 256);
            int tmpByte = header[1] * 256; // subtract 256 as many times as header[1] is
            header[0] = (byte) (lines - tmpByte);
            header[2] = 0;
            header[3] = 0;

            // write each building's bytes
            byte[] buildBytes = new byte[buildings.length * 8];
            byte[] tmp;
            int ptr = 0;
            for (int i = 0; i < buildings.length; i++) {
                tmp = SH2BuildingToNums(buildings[i]);
                for (int j = 0; j < 8; j++) {
                    buildBytes[ptr] = tmp[j];
                    ptr++;
                }
            }

            byte[] zeros = new byte[4];
            zeros[0] = 0;
            zeros[1] = 0;
            zeros[2] = 0;
            zeros[3] = 0;

            byte[] FFblock = new byte[196];
            for (int i = 0; i < FFblock.length; i++) {
                FFblock[i] = -1;
            }

            // The tail is rebuilt from the current utils, not copied from secondHalf.
            byte[] secondHalfBytes = makeSecondHalf();

            fileOut.write(header);
            fileOut.write(buildBytes);
            fileOut.write(zeros); // zero identifies buildings end of block like \0 at end of a string
            fileOut.write(FFblock);
            fileOut.write(secondHalfBytes);
            displayMessage("File saved sucessfully");
            fileOut.close();
            return true;

        } catch (Exception e) {
            displayError("File save failed.");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts from a zeroed array of the tail length with 100,0,0,0 at the front. It then writes
     * each block's position values at startpos+3 and, if the block can be elevated, its elevation
     * values at startpos+1763, the same offsets stringToUtil reads from. Positions not covered by
     * any block are written as zero.
     */
    public byte[] makeSecondHalf() {
        byte[] bytes = new byte[secondHalf.length];
        bytes[0] = 100;
        bytes[1] = 0;
        bytes[2] = 0;
        bytes[3] = 0;

        Object[] obju = utils.toArray();
        for (int i = 0; i < obju.length; i++) {
            UtilityBlock u = ((UtilityBlock) obju[i]);
            if (u.getBlockID() < 20) {
                System.arraycopy(u.getByteArray(), 0, bytes, (u.getStartPos() + 3), (u.getByteArray().length));
            } else { // no elevation bytes
                System.arraycopy(u.getByteArray(), 0, bytes, (u.getStartPos() + 3), (u.getByteArray().length));
            }
            if (u.canBeElevated()) {
                System.arraycopy(u.getElevationArray(), 0, bytes, (u.getStartPos() + 1763), (u.getElevationArray().length));
            }
        }
        return bytes;
    }

    // ---------- ---------- methods to return arrays of buildings/buildinginfos ---------- ---------- ---------- ---------- ----------

    public ArrayList getBuildingList() {
        // Returns the field itself, so changes the caller makes to it affect what is later saved
        // and queried.
        return buildingList;
    }

    public ArrayList getBuildingInfoList() {
        return buildingInfoList;
    }

    public ArrayList getUtilList() {
        return utils;
    }

    /**
     * One name per block, in utils order.
     */
    public String[] getUtilBlockNames() {
        String[] names = new String[utils.size()];
        Iterator it = utils.iterator();
        int ptr = 0;
        while (it.hasNext()) {
            UtilityBlock tmpInfo = (UtilityBlock) it.next();
            names[ptr] = tmpInfo.getName();
            ptr++;
        }
        return names;
    }

    /**
     * Keeps only definitions whose category equals cat exactly, then trims the array to the count
     * found; an unknown category gives an empty array.
     */
    public String[] getBuildingNames(String cat) {
        String[] names = new String[buildingInfoList.size()];
        Iterator it = buildingInfoList.iterator();
        int ptr = 0;
        while (it.hasNext()) {
            SH2BuildingInfo tmpInfo = (SH2BuildingInfo) it.next();
            if (tmpInfo.getCategory().equals(cat)) {
                names[ptr] = tmpInfo.getName();
                ptr++;
            }
        }
        String[] finalNames = new String[ptr]; // have to do this as category arrays vary in length,
        System.arraycopy(names, 0, finalNames, 0, ptr); // so can't return a set max length
        return finalNames;
    }

    public void addBuilding(SH2Building buildingToPlace) {
        buildingList.add(buildingToPlace);
    }

    /**
     * A null argument is ignored; otherwise the first element equal to the argument is removed.
     */
    public void removeBuilding(SH2Building buildingToRemove) {
        if (!(buildingToRemove == null)) {
            buildingList.remove(buildingToRemove);
        }
    }

    /**
     * Scans the whole list, so with duplicate IDs the last definition wins; returns null when none
     * matches.
     */
    public SH2BuildingInfo getBuildInfoByID(int ID) {
        SH2BuildingInfo info = null;
        Iterator it = buildingInfoList.iterator();
        while (it.hasNext()) {
            SH2BuildingInfo tmp = (SH2BuildingInfo) it.next();
            if (tmp.getID() == ID) {
                info = tmp;
            }
        }
        return info;
    }
}
