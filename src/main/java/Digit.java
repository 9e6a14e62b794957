import java.awt.Graphics;

/**
 * Glyphs of "0123456789:" read from one picture of equal cells, pics/digit_<name>_01.gif.
 */
public class Digit {
	private static final String glyphs = "0123456789:";
	private Images images;
	private Vector2 size;

	public Digit(String name) {
		images = new Images("pics/digit_" + name + "_", ".gif", 1, "Digits " + name);
		size = new Vector2(images.xs / glyphs.length(), images.ys);
	}

	/**
	 * (x, y) is the lower-left corner of the string. Characters without a glyph are skipped.
	 */
	public void drawDigitString(Graphics g, int x, int y, String s) {
		final Vector2 pos = new Vector2(x, y - size.y);
		for (int i = 0; i < s.length(); i++) {
			final int index = glyphs.indexOf(s.charAt(i));
			if (index >= 0)
				images.draw(g, pos, size, new Vector2(index * size.x, 0), 0);
			pos.x += size.x;
		}
	}

	/**
	 * Pads on the left to width characters: (7, '0', 2) gives "07". Wider values stay whole.
	 */
	public static String padIntWith(int value, char pad, int width) {
		final StringBuffer result = new StringBuffer(Integer.toString(value));
		while (result.length() < width)
			result.insert(0, pad);
		return result.toString();
	}
}
