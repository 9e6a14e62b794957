import java.awt.Graphics;

/**
 * One glyph cell of a bitmap font picture.
 */
public class BitmapFontChar {
	public Vector2 place;
	public Vector2 size;

	public BitmapFontChar(Vector2 place, Vector2 size) {
		this.place = place;
		this.size = size;
	}

	public void draw(Graphics g, Images bitmap, Vector2 pos) {
		bitmap.draw(g, pos, size, place, 0);
	}
}
