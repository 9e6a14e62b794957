/**
 * A pad picture that slides from one place to another by speed pixels each draw, then shows its
 * information.
 */
public abstract class SlidingInfoPad {
	/**
	 * Shared by all pads and null until loadStaticMedia runs. draw needs images set.
	 */
	public static Images images = null;
	public static Digit whiteDigit = null;
	public static final int PAD_AMOUNT = 8;

	public Vector2 place;
	public boolean visible = true;
	private Vector2 from;
	private Vector2 to;
	private int speed;
	private int imageNum;

	public SlidingInfoPad(int imageNum, Vector2 from, Vector2 to, int speed) {
		this.imageNum = imageNum;
		this.from = from;
		this.to = to;
		this.speed = speed;
		reset();
	}

	/**
	 * Loads each one once only. Later calls keep what is loaded.
	 */
	public static void loadStaticMedia() {
		if (images == null)
			images = new Images("pics/pad_", ".gif", PAD_AMOUNT, "Info pads");
		if (whiteDigit == null)
			whiteDigit = new Digit("white");
	}

	public void setImageNum(int imageNum) {
		this.imageNum = imageNum;
	}

	public void reset() {
		place = new Vector2(from);
	}

	public void draw(Gbuffer buf) {
		if (!visible)
			return;
		final Vector2 way = Vector2.substract(to, place);
		// Snaps to the end once it is within one step. From (0, 0) to (10, 0) at speed 4, the pad
		// is drawn at 4, then 8, then 10 once 2 is left.
		if (way.length() <= speed)
			place = new Vector2(to);
		else
			place = Vector2.add(place, Vector2.multiply(Vector2.normalize(way), speed));
		images.draw(buf.bufferG, place.intX(), place.intY(), imageNum);
		drawInfo(buf);
	}

	/**
	 * Runs on every visible draw, after the picture is drawn at its new place.
	 */
	public abstract void drawInfo(Gbuffer buf);
}
