/**
 * Blends current toward a target object, one step each update.
 */
public class InterpolatedPolygonObject {
	public PolygonObject current;
	private PolygonObject start = null;
	private PolygonObject target = null;
	private int frames = 0;
	private int frame = 0;

	public InterpolatedPolygonObject(PolygonObject o) {
		current = o;
	}

	/**
	 * With frames of 0 or less, current becomes the target at the next update.
	 */
	public void interpolateTo(PolygonObject target, int frames) {
		start = current;
		this.target = target;
		this.frames = Math.max(frames, 1);
		frame = 0;
	}

	public void update() {
		if (!isInterpolating())
			return;
		frame++;
		if (frame >= frames) {
			current = target;
			target = null;
		}
		else
			current = PolygonObject.getInterpolatedPolygonObject(start, target, (float)frame / frames);
	}

	public boolean isInterpolating() {
		return target != null;
	}
}
