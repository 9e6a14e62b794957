/*
 * Turns key presses into pressed flags for six key codes chosen at construction. Pressing a
 * direction clears its opposite, so after a press at most one of left/right and one of up/down is
 * set. The if-else chains mean that when two codes are equal, only the first matching flag
 * changes. Every press, even of an unmapped key, records the timer's reading in lastKeyInterval
 * and restarts it.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class GuideKeys implements KeyListener{
public boolean leftPressed=false;
public boolean rightPressed=false;
public boolean upPressed=false;
public boolean downPressed=false;
public boolean action1Pressed=false;
public boolean action2Pressed=false;
public int left;
public int right;
public int forward;
public int backward;
public int action1;
public int action2;
public Timer keyInterval=new Timer();
public long lastKeyInterval=0;
public GuideKeys(int _left, int _right, int _forward, int _backward, int _action1, int _action2){
	left=_left;
	right=_right;
	forward=_forward;
	backward=_backward;
	action1=_action1;
	action2=_action2;
	keyInterval.start();
}
/**
 * Clears the flags only; the key timer keeps running.
 */
public void reset(){
	leftPressed=false;
	rightPressed=false;
	upPressed=false;
	downPressed=false;
	action1Pressed=false;
	action2Pressed=false;
}
public void resetKeyTimer(){
	// Captures the elapsed time before the restart, so lastKeyInterval is the gap between the last
	// two key presses.
	lastKeyInterval=keyInterval.getTime();
	keyInterval.start();
}
public void keyTyped(KeyEvent e){}
public void keyReleased(KeyEvent e){
	int c=e.getKeyCode();
	if (c==right)
		rightPressed=false;
	else if (c==left)
		leftPressed=false;
	else if (c==forward)
		upPressed=false;
	else if (c==backward)
		downPressed=false;
	else if (c==action1)
		action1Pressed=false;
	else if (c==action2)
		action2Pressed=false;
}
public void keyPressed(KeyEvent e){
	int c=e.getKeyCode();
	if (c==right){
		rightPressed=true;
		leftPressed=false;
	}
	else if (c==left){
		leftPressed=true;
		rightPressed=false;
	}
	else if (c==forward){
		upPressed=true;
		downPressed=false;
	}
	else if (c==backward){
		downPressed=true;
		upPressed=false;
	}
	else if (c==action1){
		action1Pressed=true;
	}
	else if (c==action2){
		action2Pressed=true;
	}
	resetKeyTimer();
}
}
