/*
 * Helpers that build a shown, prepared game window, poll a condition with a time limit, and drive
 * input by calling a component's registered listeners directly on the test's thread instead of
 * through the AWT event queue.
 */
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Test helpers: the game's window with its media loaded, waiting, and input sent to a component's
 * listeners as AWT would.
 */
class TestGame {
	/**
	 * The window is made visible before prepareGame runs.
	 */
	static Trial prepared() {
		final Trial trial = new Trial();
		trial.setVisible(true);
		trial.prepareGame();
		return trial;
	}

	/**
	 * Checks the condition first, so it returns at once if the condition already holds; otherwise
	 * it polls every 20 ms and fails the assertion after 30 seconds.
	 */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		final long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/**
	 * Each listener receives its whole press, typed, release sequence before the next listener
	 * gets any of it.
	 */
	static void key(Component c, int code, char ch) {
		final long now = System.currentTimeMillis();
		for (KeyListener l : c.getKeyListeners()) {
			l.keyPressed(new KeyEvent(c, KeyEvent.KEY_PRESSED, now, 0, code, ch));
			if (ch != KeyEvent.CHAR_UNDEFINED)
				l.keyTyped(new KeyEvent(c, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, ch));
			l.keyReleased(new KeyEvent(c, KeyEvent.KEY_RELEASED, now, 0, code, ch));
		}
	}

	/**
	 * Sends no release, so listeners treat the key as still held down.
	 */
	static void hold(Component c, int code) {
		for (KeyListener l : c.getKeyListeners())
			l.keyPressed(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	/**
	 * The move comes first, so any listener tracking the pointer has the position before the
	 * click.
	 */
	static void click(Component c, int x, int y) {
		final long now = System.currentTimeMillis();
		final MouseEvent move = new MouseEvent(c, MouseEvent.MOUSE_MOVED, now, 0, x, y, 0, false);
		for (MouseMotionListener l : c.getMouseMotionListeners())
			l.mouseMoved(move);
		// A single released event, with click count 1 and button 1, is passed to both mousePressed
		// and mouseReleased.
		final MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1);
		for (MouseListener l : c.getMouseListeners()) {
			l.mousePressed(e);
			l.mouseReleased(e);
		}
	}
}
