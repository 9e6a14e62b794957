/**
 * Turns (x, y) into (x cos a - y sin a, x sin a + y cos a). With y growing downward, a positive
 * angle turns clockwise on screen.
 */
public class RotateMatrix33 extends Matrix33 {
	public RotateMatrix33(float radians) {
		final float cos = (float)Math.cos(radians);
		final float sin = (float)Math.sin(radians);
		m[0][0] = cos;
		m[0][1] = -sin;
		m[1][0] = sin;
		m[1][1] = cos;
	}
}
