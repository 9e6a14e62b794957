/**
 * Stretches x by sx and y by sy about the origin.
 */
public class ScaleMatrix33 extends Matrix33 {
	public ScaleMatrix33(float sx, float sy) {
		m[0][0] = sx;
		m[1][1] = sy;
	}
}
