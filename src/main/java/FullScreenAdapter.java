/*
 * Wraps the first screen device for display mode and full-screen changes. prepare must run first,
 * and it keeps that device only if it supports full-screen mode. Otherwise every method returns
 * false or does nothing. setOldDisplayMode restores a mode saved by a backed-up setDisplayMode
 * call.
 */
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

public class FullScreenAdapter {
	private static GraphicsDevice dev = null;
	private static GraphicsEnvironment env = null;
	/**
	 * Stays null until a backed-up switch, so restoring before then does nothing.
	 */
	private static DisplayMode oldDisplayMode = null;
	
	public static void prepare(){
		env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] devices = env.getScreenDevices();
		
		if(devices[0].isFullScreenSupported()){
			dev = devices[0];
		}
	}
	
	/** Switches the display mode; when shouldBackUp is set, the current mode is kept for setOldDisplayMode(). */
	public static boolean setDisplayMode(final int width, final int height, final int bitDepth, final boolean shouldBackUp){
		if(dev==null){
			return false;
		}
		
		if(!dev.isDisplayChangeSupported()){
			return false;
		}
		
		if(shouldBackUp){
			oldDisplayMode = dev.getDisplayMode();
		}
		
		// The refresh rate is left unknown, so the device may choose any rate for this size and
		// depth.
		final DisplayMode dm  = new DisplayMode(width, height, bitDepth, DisplayMode.REFRESH_RATE_UNKNOWN);
		try{
			dev.setDisplayMode(dm);
		}catch(final Exception e){
			// Any exception from the switch, such as an unsupported mode, is printed and reported
			// as false.
			e.printStackTrace(System.out);
			return false;
		}
		return true;
	}
	
	public static void setOldDisplayMode(){
		if(dev==null){
			return;
		}
		
		if(!dev.isDisplayChangeSupported()){
			return;
		}
		
		if(oldDisplayMode==null){
			return;
		}
		
		dev.setDisplayMode(oldDisplayMode);
	}
	
	public static boolean setFullScreen(final boolean shouldBeFullScreen, final Window w){
		if(dev==null){
			return false;
		}
		
		if(shouldBeFullScreen){
			dev.setFullScreenWindow(w);
		}else{
			// Passing null leaves full-screen mode.
			dev.setFullScreenWindow(null);
		}
		
		return true;
	}
}
