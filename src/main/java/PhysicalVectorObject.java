/**
 * Base of the objects drawn from vector objects that follow physics points.
 */
public class PhysicalVectorObject {
	/**
	 * Returns m followed by the move to place on the screen.
	 */
	protected Matrix33 applyPlace(Matrix33 m, Vector2 place, Gbuffer buf) {
		final Matrix33 move = new Matrix33();
		move.m[0][2] = buf.bg.getScreenX(place.x);
		move.m[1][2] = buf.bg.getScreenY(place.y);
		return Matrix33.multiply(move, m);
	}

	protected Matrix33 applyDirection(Matrix33 m, PhysicsSphere s) {
		return Matrix33.multiply(new RotateMatrix33(s.direction), m);
	}

	/**
	 * Returns m followed by a turn to the direction from b to a.
	 */
	protected Matrix33 applyDirection(Matrix33 m, Vector2 a, Vector2 b) {
		return Matrix33.multiply(new RotateMatrix33(getDirRadians(Vector2.substract(a, b))), m);
	}

	protected float getDirRadians(Vector2 v) {
		return (float)Math.atan2(v.y, v.x);
	}

	/**
	 * (value - min) / (max - min), clamped to 0..1.
	 */
	protected float getInterpolateTime(float value, float min, float max) {
		final float t = (value - min) / (max - min);
		if (t < 0)
			return 0;
		if (t > 1)
			return 1;
		return t;
	}
}
