/*
 * Draws a stack of background layers, each at its own pixel offset in drawTo, and maps world
 * coordinates to screen coordinates. setCenter scales a layer-0 point to each layer's size,
 * centres it in the component and clamps the offset so the layer still covers the view. draw
 * paints from the last layer down to layer 0, so layer 0 is painted last. The offsets start at
 * (0,0) until setCenter runs.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

public class Background extends MediaBase{
	public Images images;
	/**
	 * One offset per layer, always the same length as the image count.
	 */
	private Point[] drawTo;
	
	public Vector2 screenSize = null;
	
	public Background(final String prefix,final String suffix,final int a_amount) {
		super();
		images = new Images(prefix,suffix,a_amount,"Background " + prefix);
		images.touchPoint = new Dimension(0,0);
		
		drawTo = new Point[a_amount];
		for(int i=0;i<a_amount;i++){
			drawTo[i] = new Point(0,0);
		}
	}
	
	public void setScreenSize(final Vector2 a_screenSize){
		screenSize = a_screenSize;
	}
	
	private static Vector2 nullPoint = new Vector2();
	private static Vector2 corner = new Vector2();
	
	public void draw(final Graphics g){
		int i = images.amount-1;
		while(i>=0){
			if(screenSize!=null){
				// With a screen size set, the negated offset is passed as the corner argument,
				// with a zero origin and the screen size.
				corner.x = -drawTo[i].x;
				corner.y = -drawTo[i].y;
				images.draw(g,nullPoint,screenSize,corner,i);
			}else{
				images.draw(g,drawTo[i].x,drawTo[i].y,i);
			}
			i--;
		}
	}
	
	public void setCenter(final Point a_center){
		// comp must be a Frame, or the cast below throws.
		final Dimension bSize = comp.getSize();
		final Insets ins = ((Frame)comp).getInsets();
		final Dimension imageSize = images.getSize(0);
		
		for(int i=0;i<images.amount;i++){
			final Dimension d2Size = images.getSize(i);
			// Scales the point by this layer's size relative to layer 0. For example, with layer 0
			// 2000 wide, this layer 1000 wide and a_center.x 800, center.x is 400; a 640-wide
			// window with no inset gives drawPoint.x -80, which lies inside [-360, 0] and is kept.
			final Point center = new Point(a_center.x * d2Size.width / imageSize.width,
					a_center.y * d2Size.height / imageSize.height);
			
			final Point drawPoint = new Point(
					-center.x + bSize.width/2 + ins.left,
					-center.y + bSize.height/2 + ins.top);
			
			final int maxX = -d2Size.width + bSize.width;
			if(drawPoint.x > 0)
				drawPoint.x = 0;
			if(drawPoint.x < maxX)
				drawPoint.x = maxX;
			
			final int maxY = -d2Size.height + bSize.height;
			if(drawPoint.y > 0)
				drawPoint.y = 0;
			if(drawPoint.y < maxY)
				drawPoint.y = maxY;
			
			drawTo[i] = drawPoint;
		}
	}
	
	public float getScreenX(final float x){
		// Uses layer 0's offset, so the result matches setCenter's input space.
		return x + drawTo[0].x;
	}
	public float getScreenY(final float y){
		return y + drawTo[0].y;
	}
}
