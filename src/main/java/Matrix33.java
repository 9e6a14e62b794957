/**
 * 3x3 matrix for 2D points in homogeneous coordinates. A new matrix is the identity.
 */
public class Matrix33 {
	public float[][] m = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};

	/**
	 * Returns a times b, so the result applies b first and then a.
	 */
	public static Matrix33 multiply(Matrix33 a, Matrix33 b) {
		final Matrix33 result = new Matrix33();
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				result.m[i][j] = a.m[i][0] * b.m[0][j] + a.m[i][1] * b.m[1][j] + a.m[i][2] * b.m[2][j];
		return result;
	}

	/**
	 * Applies m to the point (v.x, v.y, 1).
	 */
	public static Vector2 multiply(Matrix33 m, Vector2 v) {
		return new Vector2(m.m[0][0] * v.x + m.m[0][1] * v.y + m.m[0][2],
				m.m[1][0] * v.x + m.m[1][1] * v.y + m.m[1][2]);
	}
}
