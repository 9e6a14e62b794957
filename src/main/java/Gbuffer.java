/*
 * Draws through a triple-buffered strategy on the window. init must run before clear; the strategy
 * is static and created only once for all instances. clear gets a new drawing context and paints
 * the background, if there is one. draw ignores its argument and shows the buffer.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferStrategy;

public class Gbuffer extends MediaBase {
	
	public Background bg;
	public Dimension bufferSize;
	public Graphics bufferG;
	static BufferStrategy bufferStrategy = null;
	
	public Gbuffer(final Background a_bg) {
		this.bg = a_bg;
		this.bufferSize = comp.getSize();
	}
	
	public void init(){
		if(bufferStrategy==null){
			((Window)comp).createBufferStrategy(3);
			bufferStrategy = ((Window)comp).getBufferStrategy();
		}
	}
	
	public void clear()
	{
		this.bufferG = bufferStrategy.getDrawGraphics();
		if(this.bg!=null)
			this.bg.draw(bufferG);
	}
	
	public void draw(final Graphics g)
	{
		bufferStrategy.show();
	}
}
