/**
 * Anything RePainter can ask to redraw on each tick.
 */
public interface RePaintable {
	public void repaint();
}
