/*
 * Records one button state for any mouse button, counts releases as clicks, and tracks the pointer
 * position. getMouseMove returns the movement since its previous call and makes the current place
 * the new baseline. Drags do not update the position.
 */
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class GuideMouse implements MouseListener, MouseMotionListener {
private boolean[] button={false,false};
private int[] click={0,0};
private int[] place={0,0};
private int[] oldPlace={0,0};
public boolean isPressed(int butId){return button[butId];}
/**
 * Consumes one pending click per call, so three releases make it true three times.
 */
public boolean isClicked(int butId){if (click[butId]>0){click[butId]--;return true;} return false;}
public Point getMouseMove(){
	Point result=new Point(place[0]-oldPlace[0],place[1]-oldPlace[1]);
	oldPlace[0]=place[0];
	oldPlace[1]=place[1];
	return result;
}
public int[] getMousePlace(){
	// Returns the live array, which later mouse moves overwrite.
	return place;
}
public void mouseClicked(MouseEvent e) {}
public void mousePressed(MouseEvent e) {button[0]=true;}
public void mouseReleased(MouseEvent e) {button[0]=false;click[0]++;}
/**
 * Resets the baseline so that re-entering the component reports no jump.
 */
public void mouseEntered(MouseEvent e) {
	place[0]=e.getX();
	place[1]=e.getY();
	oldPlace[0]=place[0];
	oldPlace[1]=place[1];
}
public void mouseExited(MouseEvent e) {}
public void mouseDragged(MouseEvent e) {}
public void mouseMoved(MouseEvent e) {
	place[0]=e.getX();
	place[1]=e.getY();
}
}
