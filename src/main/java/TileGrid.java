/*
 * Renders a tile map on a Swing panel. Each repaint draws, in order: a tiled background, the
 * buildings from DataControl up to a priority limit, and the utilities, some of which are turned
 * to face neighbouring wall tiles. It then adds the preview of whatever the mouse is placing, the
 * dragged wall line and optional grid lines. The drawing space is 2500 units square with 25 units
 * per tile, scaled to the zoom. Setters store state and most call updateUI so that paintComponent
 * picks it up.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TileGrid extends JPanel{
	
	/**
	 * Pixels per tile on screen; painting scales by currentZoom/25 and mouse positions are divided
	 * by it.
	 */
	private int currentZoom;
	private boolean drawGrid;
	private SH2Building[] buildList;
	private DataControl dc;
	private SH2BuildingInfo ptrInfo;
	private Image ptrUtil;
	private int mX; //grid position of the mouse pointer (x)
	private int mY; //grid position of the mouse pointer (y)
	private int rotation;
	public static Cursor cursorErase;
	/**
	 * Buildings whose priority is above this are skipped when painting; 255 is the starting value.
	 */
	private int priorityLimit;
	private boolean wallDrag = false;
	/**
	 * Cells covered by the current wall drag, with width holding the x and height holding the y of
	 * each cell.
	 */
	private Dimension[] wallTiles = new Dimension[1];
	private Image wallDragPic;
	private boolean stone = true;
	/**
	 * Chooses the flagged tower picture for the pointer preview only; placed buildings use their
	 * own flag.
	 */
	private boolean flagOn = false;
	public TileGrid(DataControl dc, int size){
		wallDragPic = new ImageIcon("pics/stone_wall.gif").getImage();
		Image eraser = new ImageIcon("pics/eraser.png").getImage();
		ptrUtil = null;
		// The hotspot (21,3) is the point of the eraser image that counts as the click position;
		// the field is static, so each new panel replaces it.
		cursorErase = Toolkit.getDefaultToolkit().createCustomCursor(eraser,
			     new Point(21,3), 
			     "eraser"); 
		setPreferredSize(new Dimension(size, size));
		drawGrid = false;
		mX = 0; mY = 0; priorityLimit = 255; ptrInfo = null; rotation = 0;this.dc = dc;
		currentZoom = 7;
	}
	public void setDC(DataControl dc){
		this.dc = dc;
	}
	/**
	 * Any name other than the two checked gets the wooden picture; "Moat" leaves stone as it was,
	 * and no repaint is requested here.
	 */
	public void setWall(String wallType){
		if(wallType.equals("Stone Wall")){
			wallDragPic = new ImageIcon("pics/stone_wall.gif").getImage();
			stone = true;
		} else if (wallType.equals("Moat"))
			wallDragPic = new ImageIcon("pics/moat.gif").getImage();
		else { 
			wallDragPic = new ImageIcon("pics/wooden_wall.gif").getImage();
			stone = false;
		}
	}
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		Graphics2D drawSpace = (Graphics2D)g;
		// At the default zoom of 7 the factor is 0.28, so the 2500-unit map becomes 700 pixels.
		drawSpace.transform(AffineTransform.getScaleInstance(currentZoom/25.0, currentZoom/25.0));
		Image bkg = new ImageIcon("pics/tile.jpg").getImage();
		// Two extra rows and columns cover the remainder when 2500 is not a multiple of the tile
		// size, e.g. 96-pixel tiles give 26 across, which covers only 2496.
		int tilesAcross = 2500/bkg.getWidth(null);
		int tilesDown = 2500/bkg.getHeight(null);
		int ptrX = 0;
		int ptrY = 0;
		for(int i = 0; i < tilesAcross+2; i++){
			for(int j = 0; j < tilesDown+2; j++){
				drawSpace.drawImage(bkg, ptrX, ptrY, null);
				ptrY += bkg.getHeight(null);
			}
			ptrX += bkg.getWidth(null);
			ptrY = 0;
		}
		//END BACKGROUND IMAGE DRAWING
		//START DRAWING ALL BUILDINGS
		AffineTransform rotateTrans = AffineTransform.getRotateInstance(0);
		AffineTransform moveTrans = AffineTransform.getTranslateInstance(0, 0);
		AffineTransform scaleTrans = AffineTransform.getScaleInstance(1.0, 1.0);
		// The list is drawn in its sorted order, so later buildings paint over earlier ones.
		buildList = dc.getSortedBuildingList();
		for(int i = 0; i < buildList.length; i++){
			SH2Building tmp = buildList[i];
			SH2BuildingInfo tmpInfo = dc.getBuildInfoByID(tmp.getID());
			if(tmpInfo!=null){
				if(tmp.getPriority()<=priorityLimit){
					Image img;
					//towers with a flag use the flagged pic,
					//everything else uses the pic from the info
					if(tmpInfo.getName().equals("Round Tower")){
						if(tmp.getFlag())
							img = new ImageIcon("pics/round_tower_h.gif").getImage();
						else
							img = tmpInfo.getPic();
					} else if(tmpInfo.getName().equals("Square Tower")){
						if(tmp.getFlag())
							img = new ImageIcon("pics/square_tower_h.gif").getImage();
						else
							img = tmpInfo.getPic();
					} else 
						img = tmpInfo.getPic();
					double width = tmpInfo.getWidth();
					double height = tmpInfo.getHeight();
					int rotate = tmp.getRotation();
					Dimension[] corrections = tmpInfo.getCorrectionArray();
					if(tmpInfo.isStretchedPic()){
						double goalWidth = 25 * width;
						double goalHeight = 25 * height;
						// Stretches the picture to fill the footprint exactly, e.g. a 3-tile-wide
						// building with a 50-pixel image gets 75/50 = 1.5.
						scaleTrans = AffineTransform.getScaleInstance(goalWidth/img.getWidth(null),goalHeight/img.getHeight(null));
					} else
						scaleTrans = AffineTransform.getScaleInstance(1.0, 1.0);
					
					if(tmpInfo.isRotatable())
						rotateTrans = AffineTransform.getRotateInstance((rotate*Math.PI/2), 0, 0);
					else {
						rotate = 0;
						rotateTrans = AffineTransform.getRotateInstance(0);
					}
					
					double xCorrection = (25 * corrections[rotate].width);
					double yCorrection = (25 * corrections[rotate].height);
					
					// Building y counts up from the bottom, so the top edge is 2500 - y*25 -
					// height*25, e.g. y=10 and height 2 give 2200 before correction.
					moveTrans = AffineTransform.getTranslateInstance(((tmp.getX()*25) + xCorrection), (2500 - (tmp.getY()*25) - (25*tmpInfo.getHeight()) - yCorrection));
					
					rotateTrans.concatenate(scaleTrans);
					// The combined transform scales the image first, then rotates it, then moves
					// it into place.
					moveTrans.concatenate(rotateTrans);
					drawSpace.drawImage(img, moveTrans, null/*imgObserver*/);
				}
			}
			//END DRAWING PRIORTY <= X
		}
		//END DRAWING BUILDINGS
		//START DRAWING UTILITIES
		Iterator it = dc.getAllUtils().iterator();
		while(it.hasNext()){
			Utility u = (Utility) it.next();
			UtilityBlock ub = dc.getUBByBlockID(u.getBlockID());
			Image img = ub.getPic();
			// These two are moved left of their cell, the tipper by half a tile and the logs by
			// one, and then rotated according to the walls around them.
			if(ub.getName().equals("Burning Logs") || ub.getName().equals("Stone Tipper")){
				if(ub.getName().equals("Stone Tipper"))
					moveTrans = AffineTransform.getTranslateInstance(((u.getX()-.5)*25), (2500 - (u.getY()*25) - (ub.getSize().height*25)));
				else
					moveTrans = AffineTransform.getTranslateInstance((u.getX()-1)*25, (2500 - (u.getY()*25) - (ub.getSize().height*25)));
				int localX = u.getX();
				int localY = u.getY();
				//Check surrounding wall tiles for the full array
				boolean[] local = new boolean[9];
				local[0] = dc.isWallAtPoint(localX-1, localY-1);
				local[1] = dc.isWallAtPoint(localX, localY-1);
				local[2] = dc.isWallAtPoint(localX+1, localY-1);
				local[3] = dc.isWallAtPoint(localX-1, localY);
				local[4] = dc.isWallAtPoint(localX, localY);
				local[5] = dc.isWallAtPoint(localX+1, localY);
				local[6] = dc.isWallAtPoint(localX-1, localY+1);
				local[7] = dc.isWallAtPoint(localX, localY+1);
				local[8] = dc.isWallAtPoint(localX+1, localY+1);
				boolean left = false; boolean right = false;
				boolean up = false; boolean down = false;
				int rotate = 0;
				// A wall line along y through the centre turns the piece to the side without wall:
				// no wall on the left gives 1, otherwise no wall on the right gives 3, and walls
				// on both sides give 0.
				if(local[1] && local[4] && local[7]){
					if((local[0] || local[3] || local[6]))
						left = true;
					if(local[2] || local[5] || local[8]){
						right = true;
					}
					if(!left)
						rotate = 1;
					else if(!right)
						rotate = 3;
					else
						rotate = 0;
				}
				else if(local[3] && local[4] && local[5]){
					if((local[6] || local[7] || local[8]))
						up = true;
					if(local[0] || local[1] || local[2]){
						down = true;
					}
					if(!up)
						rotate = 2;
					else if(!down)
						rotate = 0;
					else// this shouldn't happen
						rotate = 0;
				}
				// Pivots at the image's horizontal centre, one eighth of its height down.
				rotateTrans = AffineTransform.getRotateInstance((rotate*Math.PI/2), img.getWidth(null)/2, img.getHeight(null)*(2-1)/8);
				moveTrans.concatenate(rotateTrans);
				drawSpace.drawImage(img, moveTrans, null);
			} else {
				// Other utilities are drawn unscaled and unrotated, with their bottom edge on the
				// flipped row.
				moveTrans = AffineTransform.getTranslateInstance((u.getX()*25), (2500 - (u.getY()*25) - (ub.getSize().height*25)));
				
				drawSpace.drawImage(img, moveTrans, null/*imgObserver*/);
			}
		}
		//END DRAWING UTILITIES
		//START DRAWING POINTER
		if(ptrInfo == null){
		}else{
			Image img;
			//towers with the flag turned on use the flagged pic,
			//everything else uses the pic from the info
			if(ptrInfo.getName().equals("Round Tower")){
				if(flagOn)
					img = new ImageIcon("pics/round_tower_h.gif").getImage();
				else
					img = ptrInfo.getPic();
			} else if(ptrInfo.getName().equals("Square Tower")){
				if(flagOn)
					img = new ImageIcon("pics/square_tower_h.gif").getImage();
				else
					img = ptrInfo.getPic();
			} else 
				img = ptrInfo.getPic();
			double width = ptrInfo.getWidth(); // in tiles
			double height = ptrInfo.getHeight(); // in tiles
			Dimension[] corrections = ptrInfo.getCorrectionArray();
			if(ptrInfo.isStretchedPic()){				
				double goalWidth = 25 * width;
				double goalHeight = 25 * height;
				scaleTrans = AffineTransform.getScaleInstance(goalWidth/img.getWidth(null),goalHeight/img.getHeight(null));
			} else
				scaleTrans = AffineTransform.getScaleInstance(1.0, 1.0);
			int rotate = rotation;
			if(ptrInfo.isRotatable()){
				rotateTrans = AffineTransform.getRotateInstance((rotation*Math.PI/2), 0, 0);
			} else{
				rotate = 0;
				rotateTrans = AffineTransform.getRotateInstance(0);
			}
			double xCorrection = (25 * corrections[rotate].width);
			double yCorrection = (25 * corrections[rotate].height);
			// The preview uses the mouse row mY as given, with the building's bottom edge on the
			// lower edge of that cell.
			moveTrans = AffineTransform.getTranslateInstance((mX*25 + xCorrection), ((mY+1)*25  - (25*ptrInfo.getHeight()) - yCorrection));
			rotateTrans.concatenate(scaleTrans);
			moveTrans.concatenate(rotateTrans);
			drawSpace.drawImage( img,  moveTrans, null);
		}
		//END DRAWING POINTER
		if(ptrUtil == null){
		}else{
			Image img = ptrUtil;
			// A utility preview is drawn unscaled with its top-left corner at the mouse cell.
			moveTrans = AffineTransform.getTranslateInstance((mX*25), (mY*25));
			drawSpace.drawImage( img,  moveTrans, null);
		}
		int i = 0;
		if(wallDrag){
			// Each dragged wall picture is scaled to exactly one 25-unit tile.
			scaleTrans = AffineTransform.getScaleInstance(25.0/wallDragPic.getWidth(null),25.0/wallDragPic.getHeight(null));
		    
			for(i = 0; i < wallTiles.length; i++){
				moveTrans = AffineTransform.getTranslateInstance((wallTiles[i].width*25), (2500 - ((wallTiles[i].getHeight()*25))-25));
				
		    	moveTrans.concatenate(scaleTrans);
		    	drawSpace.drawImage( wallDragPic,  moveTrans, null);
			}
		}
		//3: DRAW GRID IF ACTIVATED
		drawSpace.setColor(new Color(225,225, 153));
		if(!drawGrid){
			return;
		}else{
			//draw lines 
			for(i = 0; i < MainWindow.GRID_SIZE; i++){
				drawSpace.drawLine(25*i, 0, 25*i, 2500);
				drawSpace.drawLine(0, 25*i, 2500, 25*i);
			}
		}
	}
	public Dimension[] getWallTiles(){
		return wallTiles;
	}
	/**
	 * A startx of -1 cancels the drag. The same start and end cell gives one tile. Otherwise the
	 * tiles form a straight line along the longer axis, from start to end, with the other
	 * coordinate held at the start value; ties go along x. E.g. (2,5) to (6,7) gives (2,5) through
	 * (6,5), five tiles.
	 */
	public void setWallDrag(int startx, int starty, int endx, int endy){
		if(startx == -1){//cancel
			wallDrag = false;
			wallTiles = new Dimension[0];
			
		} else{
			if((startx == endx) && (starty == endy)){ // edge case: drag is a single click
				wallDrag = true;
				wallTiles = new Dimension[1];
				wallTiles[0] = new Dimension(startx, starty);
			} else {
				wallDrag = true;
				int ptr = 0;
				if(Math.abs(endx-startx) >= Math.abs(endy - starty)){
					if(startx > endx){
						wallTiles = new Dimension[-endx+startx+1];
						for(int i = startx; i>=endx; i--){
							wallTiles[ptr] = new Dimension(i,starty);
							ptr++;
						}
					} else{
						wallTiles = new Dimension[endx-startx+1];
						for(int i = startx; i<=endx; i++){
							wallTiles[ptr] = new Dimension(i,starty);
							ptr++;
						}
					}
				} else if (Math.abs(endx-startx) < Math.abs(endy - starty)){
					if(starty > endy){
						wallTiles = new Dimension[-endy+starty+1];
						for(int i = starty; i>=endy; i--){
							wallTiles[ptr] = new Dimension(startx,i);
							ptr++;
						}
					} else{
						wallTiles = new Dimension[endy-starty+1];
						for(int i = starty; i<=endy; i++){
							wallTiles[ptr] = new Dimension(startx,i);
							ptr++;
						}
					}
					
				}
			}
		}
		// updateUI is used here, as in the other setters, to get the panel redrawn.
		this.updateUI();
	}
	public void setPriorityLimit(int p){
		this.priorityLimit = p;
		this.updateUI();
	}
	/**
	 * The coordinates are ignored; a click only refreshes the panel.
	 */
	public void doClick(int x, int y){
		this.updateUI();
	}
	public void doMouseMove(int x, int y) {
		// Integer division maps pixels to cells, e.g. x=50 at zoom 7 gives cell 7.
		mX = x/currentZoom; // change pixel to blocks
		mY = y/currentZoom; // change pixel to blocks 
		this.updateUI();

	}
	/**
	 * No repaint here; the new preview appears on the next paint, such as after a mouse move.
	 */
	public void setPointerPic(SH2BuildingInfo info, int rot){
		ptrInfo = info;
		rotation = rot;
	}
	public void setPointerPic(Image img){
		ptrUtil = img;
	}
	public void setZoom(int zoomLevel){
		currentZoom = zoomLevel;
		// Changing the preferred size lets a surrounding scroll container pick up the new map
		// size.
		this.setPreferredSize(new Dimension(zoomLevel*MainWindow.GRID_SIZE, zoomLevel*MainWindow.GRID_SIZE));
		this.updateUI();
	}
	public int getCurrentZoom(){
		return this.currentZoom;
	}
	public void setDrawGrid(boolean b){
		this.drawGrid = b;
		this.updateUI();
	}
	public void setFlag(boolean b) {
		flagOn = b;
	}
}
