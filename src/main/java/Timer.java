/**
 * Measures the milliseconds since the last start.
 */
public class Timer {
	public boolean running = false;
	private long startTime = 0;

	public void start() {
		startTime = System.currentTimeMillis();
		running = true;
	}

	public void stop() {
		running = false;
	}

	public long getTime() {
		return System.currentTimeMillis() - startTime;
	}
}
