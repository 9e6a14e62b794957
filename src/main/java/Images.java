/*
 * Loads a numbered series of images through the AWT toolkit, with URLs built by getMediaURL from
 * the prefix, a 1-based index and the extension. It waits for each image with a MediaTracker and
 * advances the shared loader's progress once per image. xs and ys hold the first image's size. The
 * touch point is an offset subtracted when drawing, centred on the first image by default.
 * getPixels returns packed ARGB ints row by row, xc values per row.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;

public class Images extends MediaBase {
	private MediaTracker track = new MediaTracker(comp);
	public Image[] images;
	public int amount;
	public Dimension touchPoint;
	int xs, ys;
	public Images(String filenamePrefix, String fileNameExt, int maxImages, String title) {
		Toolkit.getDefaultToolkit();
		images=new Image[maxImages];
		if (loader!=null)
			loader.startNewPacket("Loading image packet","Name:"+title,maxImages);
		for (int i = 1; i <= maxImages; i++) {
			images[i - 1] = comp.getToolkit().getImage(getMediaURL(filenamePrefix,i,fileNameExt));
			if (images[i - 1] == null) {
				System.out.println("ERROR: ImageFile not found: " + filenamePrefix);
				System.exit(1);
			}
			track.addImage(images[i - 1], i - 1);
		}
		try{
			for (int i = 0; i < maxImages; i++) {
				track.waitForID(i);
				if (loader!=null)
					loader.updateSubPacket();
			}
		}catch (InterruptedException e){}
		amount = maxImages;
		// Needs the tracker wait above, because width and height read as -1 until the image has
		// loaded.
		centerTouchPoint(0);
		xs=getSize(0).width;
		ys=getSize(0).height;
	}
	void centerTouchPoint(int index) {
		touchPoint = new Dimension(images[index].getWidth(comp) / 2, images[index].getHeight(comp) / 2);
	}
	void cornerTouchPoint() {
		touchPoint = new Dimension(0, 0);
	}
	public void draw(Graphics g, int x, int y, int index) {
		g.drawImage(images[index], x - touchPoint.width, y - touchPoint.height, comp);
	}
	/**
	 * Copies a size-sized rectangle starting at cutPos in the image to pos on screen, without
	 * scaling or the touch point.
	 */
	public void draw(Graphics g, Vector2 pos, Vector2 size, Vector2 cutPos, int index) {
		g.drawImage(images[index], pos.intX(), pos.intY(), pos.intX()+size.intX(), pos.intY()+size.intY(), cutPos.intX(), cutPos.intY(), cutPos.intX()+size.intX(), cutPos.intY()+size.intY(), comp);
	}
	public int[] getPixels(int index) {
		Dimension d = getSize(index);
		return getPixels(index, 0, 0, d.width, d.height);
	}
	public int[] getPixels(int index, int x, int y, int xc, int yc) {
		int[] valArr=new int[xc*yc];
		PixelGrabber pg = new PixelGrabber(images[index], x, y, xc, yc, valArr, 0, xc);
		try {
			pg.grabPixels();
		} catch (InterruptedException e) {
			System.out.println("Pixelgrab error");
		}
		return valArr;
	}
	private double readDoubleFrom(int[] values) {
		int i, offset;
		double rightmostPlace = 10, rightmost = 0;
		for (offset = 80; offset >= 20; offset -= 10) {
			i = 9;
			while (i > 0) {
				if ((values[offset + i] & 0xFFFFFF) == 0)
					break;
				i--;
			}
			rightmost = rightmost + rightmostPlace * i;
			rightmostPlace /= 10;
		}
		return rightmost;
	}
	public Dimension getSize(int index) {
		return new Dimension(images[index].getWidth(comp), images[index].getHeight(comp));
	}
	int pixelIndex(int x,int y){
		// Row-major index using the first image's width, matching getPixels over that whole image.
		return y*xs+x;
	}
}
