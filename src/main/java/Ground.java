/*
 * Builds a height profile of a track from a profile image, one entry per pixel column, and answers
 * height, slope, friction and checkpoint queries for the game. Each column's surface is its first
 * non-black pixel from the top, and that pixel's colour picks the friction and whether it is
 * track. Slopes and normals are then averaged over nearby columns, and white pixels in the bottom
 * row become checkpoints. The constructor reads groundProfiles, so loadStaticMedia must have run
 * first. init needs findMaxYs before countSlope, which reads maxY, and it drops the image
 * afterwards.
 */
import java.awt.Color;
import java.util.Vector;

public class Ground {
/**
 * One column of the profile: maxY is the image row of the surface, slope and normal are unit
 * vectors, and friction and isTrack come from the surface colour.
 */
private class ProfilePoint{
	int maxY;
	Vector2 slope;
	Vector2 normal;
	float friction;
	boolean isTrack;
	public ProfilePoint(int y){isTrack=true;maxY=y;}
}

static final int slopeIterate=5;
/**
 * Indexed by trackSetNum; the two prefix arrays below are indexed by track number, so trackAmount
 * can be at most six.
 */
static final String[] GROUNDSET_DIR={"training/","basic/","pro/"};
static final String[] GROUND_PREFIX={"track11_","track12_","track21_","track22_","track31_","track32_"};
static final String[] GROUND_VISIBLE_PREFIX={"track10_","track10_","track20_","track20_","track30_","track30_"};
/**
 * Indexed by the colour class from findMaxYs: 0 for any other colour, 1 pure blue, 2 pure red, 3
 * magenta; only class 3 is not track.
 */
static final float[] frictions={1.0f,0.5f,0.1f,0.5f};
static final boolean[] isTrack={true,true,true,false};

public static Background[] bgs=null;
public static Images[] groundProfiles=null;
public static Sounds sounds=null;
public static final int[] soundLengths={0,0,0};
public static int lastTrackNum=0;
public static int loadedTrackSetNum=-1;

private Images images;
private ProfilePoint[] profile;
private Vector checkPoints;

private double[] friction={1.0};

public Ground(int trackNum){
	init(groundProfiles[trackNum]);
}
public void init(Images profileImage){
	images=profileImage;
	profile=new ProfilePoint[images.xs];
	checkPoints=new Vector();
	findMaxYs();
	countSlope();
	readCheckPoints();
	images=null;
}
/**
 * Skips reloading when the same set is already loaded; sounds is assigned after all images, so
 * non-null marks an earlier load that got past the images.
 */
public static synchronized void loadStaticMedia(int trackAmount,int trackSetNum){
	if (sounds!=null&&loadedTrackSetNum==trackSetNum)
		return;
	bgs=new Background[trackAmount];
	groundProfiles=new Images[trackAmount];
	for (int i=0;i<trackAmount;i++){
		groundProfiles[i]=new Images("pics/"+GROUNDSET_DIR[trackSetNum]+GROUND_PREFIX[i],".gif",1,"Track profile");
		bgs[i]=new Background("pics/"+GROUNDSET_DIR[trackSetNum]+GROUND_VISIBLE_PREFIX[i]+"visible_",".jpg",1);	
	}
	sounds=new Sounds("sound/loading_",3,"Loading sounds",soundLengths);
	lastTrackNum=trackAmount-1;

	loadedTrackSetNum=trackSetNum;
}

private void findMaxYs(){
	int curi;
	// The image is read in four vertical strips of xs/4 columns each, one loader step per strip;
	// the last strip also takes the xs%4 columns left over. For example, xs=802 gives 200, 200,
	// 200 and 202.
	int xwidth=images.xs/4;
	if (Images.loader!=null)
		Images.loader.startNewPacket("Radan profiili:","Lasken radan profiilia, odota hetkinen...",4);
	for (int i=0;i<4;i++) {
		Ground.sounds.play((int)(Math.random()*100)%3);
		int stripWidth=(i==3)?images.xs-3*xwidth:xwidth;
		int[] values=images.getPixels(0,i*xwidth,0,stripWidth,images.ys);

		for (int xx=0;xx<stripWidth;xx++){
			curi=xx+xwidth*i;
			int yy=0,valind=0;
			// the first non-black pixel from the top is the surface; its colour selects the friction
			while (yy<images.ys-1){
				int color=values[yy*stripWidth+xx];
				if ((color & 0xFFFFFF) == 0x00) {
					yy++;
					continue;
				}
				if ((color & 0xFFFFFF) == 0xFF)
					valind=1;
				if ((color & 0xFFFFFF) == 0xFF0000)
					valind=2;
				if ((color & 0xFFFFFF) == 0xFF00FF)
					valind=3;
				break;
			}
			profile[curi]=new ProfilePoint(yy);
			profile[curi].friction=frictions[valind];
			profile[curi].isTrack=isTrack[valind];
		}
		if (Images.loader!=null)
			Images.loader.updateSubPacket();
	}
}
private void countSlope(){
	int first,last;
	for (int i=0;i<images.xs;i++){
		Vector2 slope=new Vector2(0,0);
		first=i-slopeIterate;
		last=i+slopeIterate;
		if (last>=images.xs)
			last=images.xs-1;
		if (first<0)
			first=0;
		// Sums vectors from the window's first column to each inner column, so far columns weigh
		// more; i=10 gives first=5, last=15, j=6..14 and slope.x=1+2+...+9=45 before normalizing.
		// Near the image edges the window is clipped and shrinks.
		for (int j=first+1;j<last;j++){
			slope.x+=j-first;
			slope.y+=getMaxY(j)-getMaxY(first);
		}
		if (slope.length()==0)
			getSlope(-1);
		profile[i].slope=Vector2.normalize(slope);
		// Rotating the unit slope by three quarter turns gives the surface normal for the same
		// column.
		profile[i].normal=Matrix33.multiply(new RotateMatrix33((float)(Math.PI/2*3)),profile[i].slope);
	}
}
private void readCheckPoints(){
	// Reads the bottom row only; each fully white pixel adds a checkpoint at its x, in ascending
	// x, so checkpoint indices run left to right.
	int[] values=images.getPixels(0,0,images.ys-1,images.xs,1);
	for (int i=0;i<images.xs;i++){
		if ((values[i]&0xFFFFFF)==0xFFFFFF){
			checkPoints.addElement(new CheckPoint(i));
		}
	}
}
/**
 * True where interpolation would need column x+1 beyond the last entry.
 */
private boolean isInvalidIndex(double index){
	if (index<0)
		return true;
	if (index>profile.length-2)
		return true;
	return false;
}
/**
 * Truncates toward zero, then clamps, so -0.7 gives 0 and any x past the end gives the last
 * column.
 */
private int clampX(double index){
	int result=(int)index;
	if (result<0)
		result=0;
	else if (result>profile.length-1)
		result=profile.length-1;
	return result;
}
int getMaxY(double xIndex){return profile[clampX(xIndex)].maxY;}
float getFriction(double xIndex){return profile[clampX(xIndex)].friction;}
boolean isTrack(double xIndex){return profile[clampX(xIndex)].isTrack;}
Vector2 getSlope(double xIndex){return profile[clampX(xIndex)].slope;}
Vector2 getSlopeNormal(double xIndex){return profile[clampX(xIndex)].normal;}
/**
 * Linear blend of two neighbouring columns; x=3.25 with maxY 100 at 3 and 108 at 4 gives 102.
 * Out-of-range x falls back to the clamped column.
 */
double getInterpolatedMaxY(double xIndex){
	if (isInvalidIndex(xIndex))
		return getMaxY(xIndex);
	double y1=profile[(int) xIndex].maxY;
	double y2=profile[(int) xIndex+1].maxY;
	return y1+(y2-y1)*(xIndex-(int)xIndex);
}

CheckPoint getCheckPoint(int place){
	return (CheckPoint)checkPoints.elementAt(place);
}
int getCheckPointAmount() {return checkPoints.size();}
/**
 * Returns false once cpNum passes the last checkpoint, so callers may ask with any count.
 */
boolean overCheckPoint(int cpNum, double playerX){
	if (cpNum>=checkPoints.size())
		return false;
	return (playerX>getCheckPoint(cpNum).place);
}

public void draw(Gbuffer buffer){
	drawSlopeDebug(buffer);
}

private void drawSlopeDebug(Gbuffer buffer){
	// Every fifth column gets a yellow line five units long along its normal.
	for (int i=0;i<profile.length;i+=slopeIterate){
		int yy=getMaxY(i);
		Vector2 endByNormal=Vector2.multiply(getSlopeNormal(i),slopeIterate);
		buffer.bufferG.setColor(new Color(255,255,0));
		buffer.bufferG.drawLine((int)buffer.bg.getScreenX(i),(int)buffer.bg.getScreenY(yy),(int)buffer.bg.getScreenX(i+(int)endByNormal.x),(int)buffer.bg.getScreenY(yy+(int)endByNormal.y));
	}
}
}
