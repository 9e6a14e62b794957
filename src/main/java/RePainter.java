/**
 * Calls the target's repaint every delay milliseconds on the calling thread until exit is set.
 */
public class RePainter {
	public boolean exit = false;
	private RePaintable target = null;
	private int delay = 0;

	public RePainter(RePaintable target, int delay) {
		this.target = target;
		this.delay = delay;
	}

	public void run() {
		while (!exit) {
			target.repaint();
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
