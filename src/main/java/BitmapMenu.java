/*
 * Shows an image menu and waits for a choice made with the mouse or the keyboard. loadStaticMedia
 * must run first: it loads the shared background and mask images and the buffer. run selects a
 * background and mask, reads the mask's reference colours and attaches the listeners. It then
 * clears the RePainter's exit flag and calls its run, and removes the listeners afterwards.
 * repaint draws, checks the mouse and sets the exit flag once selected is set. A click selects the
 * index of the reference colour under the pointer in the mask; a digit key or Escape sets selected
 * directly.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class BitmapMenu implements KeyListener, RePaintable
{
    public static Images staticBgs = null;
    public static Images staticMasks = null;
    public static Sounds sounds = null;
    RePainter updater = new RePainter(this,50);
    private static Gbuffer buffer = null;
    public static int SELECTED_NONE = -1;
    
    private int bg = 0;
    private int maskBitmap = 0;
    private int[] mask = null;
    private int[] refColors = null;
    
    private Component comp = null;
    
    public BitmapMenu(final Component comp)
    {
    	this.comp = comp;
    }
    
    public void doBeforeShow(){
    	comp.addKeyListener(this);
    	comp.addMouseListener(guideMouse);
    	comp.addMouseMotionListener(guideMouse);
    	// Clears any earlier choice, so that isReady does not end the new run at once.
    	selected = SELECTED_NONE;
    }
    
    public void doAfterHide(){
    	comp.removeKeyListener(this);
    	comp.removeMouseListener(guideMouse);
    	comp.removeMouseMotionListener(guideMouse);
    }
    
    public void run(final int bg, final int maskBitmap)
    {
    	this.bg = bg;
    	this.maskBitmap = maskBitmap;
    	
    	mask = staticMasks.getPixels(this.maskBitmap);
    	
    	getReferenceColors();
    	
    	doBeforeShow();
    	
    	updater.exit = false;
        updater.run(); 
        
        doAfterHide();
    }
    
    public void repaint()
	{
    	buffer.clear();
        draw(buffer.bufferG);
        final Graphics g = this.comp.getGraphics();
        buffer.draw(g);
        g.dispose();
        update();
		if (isReady())
			exit();
	}
    
    public void exit(){
    	updater.exit = true;
    }
    
    /**
     * The mask's bottom row lists the region colours from the left and ends at the first pixel
     * whose RGB is zero. For example, red, green, blue, black gives three entries, and clicking a
     * green area selects 1.
     */
    private void getReferenceColors(){
    	final int finalPos = (staticMasks.ys-1)*staticMasks.xs;
    	int counter = 0;
    	int col = mask[finalPos];
    	while((col&0x00FFFFFF)!=0){
    		counter++;
    		col = mask[finalPos+counter];
    	}
    	
    	refColors = new int[counter];
    	for(int i=0;i<counter;i++){
    		refColors[i] = mask[finalPos+i];
    	}
    }
    
    public void draw(final Graphics g)
    {
    	staticBgs.draw(g,0,0,bg);
    }
    
    public void update()
    {
    	final int[] mouse = guideMouse.getMousePlace();
    	
        if( guideMouse.isClicked(0) )
        {
            // The mouse position indexes the mask directly, so the mask must match the window's
            // pixel layout.
            final int col = mask[mouse[1]*staticMasks.xs+mouse[0]];
            selected = SELECTED_NONE;
            // Compares the full ARGB value. If the same colour appears more than once, the last
            // matching index wins.
            for(int i=0;i<refColors.length;i++){
            	if(col == refColors[i]){
            		selected = i;
            	}
            }
            if(selected!=SELECTED_NONE && sounds!=null)
            	sounds.play(0);
            return;
        }
    }
    
	public boolean isReady() {
		return (selected!=SELECTED_NONE);
	}
	
	public static void loadStaticMedia(final String bgs, final int amount){
		staticBgs = new Images(bgs,".jpg",amount,"");
    	staticMasks = new Images(bgs +"mask_",".gif",amount,"");
    	
    	// Only the backgrounds get corner touch points; the masks are read as pixels only.
    	staticBgs.cornerTouchPoint();
    	
    	buffer = new Gbuffer(null);
    	
	}
	
	//Key selection stuff
	private int maxValue = 9;
	private int minValue = 0;
	private int keyBias = -1;
	
	public void setKeySelection(final int a_minValue, final int a_maxValue, final int a_keyBias){
		this.maxValue = a_maxValue;
		this.minValue = a_minValue;
		this.keyBias = a_keyBias;
	}

	public void keyPressed(final KeyEvent a_evt) {
		final char keyChar = a_evt.getKeyChar();
		if(keyChar>='0'&&keyChar<='9'){
			// With the defaults (bias -1, range 0 to 9), '1' selects 0, and '0' gives -1, which is
			// clamped to 0.
			selected = keyChar - '0' + keyBias;
			if(selected < minValue)
				selected = minValue;
			else if(selected > maxValue)
				selected = maxValue;
		}
		// Escape selects the minimum, which also makes isReady true.
		if(a_evt.getKeyCode()==KeyEvent.VK_ESCAPE){
			selected = this.minValue;
		}
	}

	public void keyReleased(final KeyEvent a_evt) {
	}

	public void keyTyped(KeyEvent a_evt) {
	}
	
	public GuideMouse guideMouse = new GuideMouse();
	public int selected = SELECTED_NONE;
}
