/*
 * Shows the hiscore table over a background, lets the player type a name for a new entry and keeps
 * the table in hiscores.dat in the working directory. loadStaticMedia must run before the
 * constructor, which passes the static font on and calls buffer.init(). run() adds listeners, runs
 * the RePainter loop until ready or exit() sets exit, then removes them and saves. Each repaint
 * draws into the off-screen buffer, copies it to the component and ends the loop once ready is
 * set.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class HiscoreScreen implements KeyListener,MouseListener,RePaintable {
private static Background bg=null;
private static BitmapFont font=null;
private static Gbuffer buffer=null;
public Component comp=null;
public Hiscores hiscores=null;
public boolean ready=false;
public boolean isNeededToShow=false;
RePainter updater=new RePainter(this,50);
public static int hiscoreTableSize=20;
public int countBeforeExit=0;

public HiscoreScreen(Component _comp) {
	comp=_comp;
	hiscores=new Hiscores(hiscoreTableSize,font,16);
	int[] scores=new int[hiscoreTableSize];
	String[] names=new String[hiscoreTableSize];
	// Default table: scores 20, 30, ... up to 210 for twenty rows, all under one name; a readable
	// file replaces them.
	for (int i=0;i<hiscoreTableSize;i++)
		{scores[i]=(i+2)*10;names[i]="dna";}	
	hiscores.empty(scores,names);
	isNeededToShow=true;
	if (isNeededToShow){
		buffer.init();
		loadScores();
	}
}
public static void loadStaticMedia(){
	bg=new Background("pics/hscore_bg",".jpg",1);
	font=new BitmapFont(new Images("pics/hscore_font",".gif",1,"font"));
	buffer=new Gbuffer(bg);
}
public void doBeforeShow(){
	// Grace period: draw decrements it, so about twenty frames pass before a key or click can
	// close the screen.
	countBeforeExit=20;
	comp.addKeyListener(this);
	comp.addMouseListener(this);

	hiscores.input.addListener(comp);
	hiscores.input.reset();
	ready=false;
	
}
public void doAfterHide(){
	hiscores.input.removeListener(comp);
	comp.removeMouseListener(this);
	comp.removeKeyListener(this);
	saveScores();

}
/**
 * The fixed name only holds the row until the player's typed name replaces it.
 */
public void informLastResult(int score){hiscores.add(score,"Driver");}

public void draw(Graphics g){
	bg.draw(g);
	hiscores.hiscoreTab=220;
	hiscores.draw(g,new Vector2(61,95));
	countBeforeExit--;
}
private static String hiscoreFilename="hiscores.dat";
public void saveScores(){
	try(FileOutputStream fout=new FileOutputStream(hiscoreFilename)){
		OutputStreamWriter ows=new OutputStreamWriter(fout);
		ows.write(hiscores.getScoreString());
		ows.flush();
		ows.close();
	}
	catch (Exception e){e.printStackTrace(System.out);}
}
public void loadScores(){
	// Reads one character at a time with the platform default charset; a missing file keeps the
	// default table.
	try(FileInputStream fin=new FileInputStream(hiscoreFilename)){
		InputStreamReader isr=new InputStreamReader(fin);
		String readedString="";
		int r=isr.read();
		while (r!=-1){
			readedString+=(char)r;
			r=isr.read();
		}
		hiscores.readFromScoreString(readedString);
	}
	catch (FileNotFoundException e){System.out.println("Hiscorefile not found, creating new one...");}
	catch (Exception e){e.printStackTrace(System.out);}
}
public void run(){
	doBeforeShow();
	updater.exit=false;
	updater.run();
	doAfterHide();
}

public void repaint(){
	buffer.clear();
	draw(buffer.bufferG);

	Graphics g=comp.getGraphics();
	buffer.draw(g);
	g.dispose();

	if (ready){
		updater.exit=true;
	}
}

public void exit(){
	updater.exit=true;
}

public void keyTyped(KeyEvent e) {
	
}
public void keyReleased(KeyEvent e) {
	
}
public void keyPressed(KeyEvent e) {
	// Presses are ignored while a name is being typed, so typing cannot close the screen.
	if (!hiscores.inputting){
		if (countBeforeExit<0){
			ready=true;
		}
	}
}
public void mouseClicked(MouseEvent e) {
	
}
public void mouseReleased(MouseEvent e) {
	
}
public void mouseExited(MouseEvent e) {
	
}
public void mouseEntered(MouseEvent e) {
	
}
public void mousePressed(MouseEvent e) {
	if (!hiscores.inputting){
		if (countBeforeExit<0){
			ready=true;
		}
	}	
}
}
