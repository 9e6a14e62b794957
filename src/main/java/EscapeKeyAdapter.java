/*
 * Key listener that shuts the whole game down through Trial's single instance when Escape is
 * pressed.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EscapeKeyAdapter extends KeyAdapter {

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			Trial.instance.exitGame();
		}
	}
	
}
