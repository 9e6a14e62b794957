public class PhysicsPoint extends PhysicsWorld {
	/**
	 * Share of the speed along the slope that a contact step takes at friction 1.
	 */
	public static final float slideLoss = 0.2f;

	public Vector2 place = new Vector2();
	public Vector2 speed = new Vector2();
	public float mass = 1;

	public PhysicsPoint() {
	}

	public PhysicsPoint(Vector2 place, Vector2 speed, float mass) {
		this.place = place;
		this.speed = speed;
		this.mass = mass;
	}

	public void update() {
		speed = Vector2.add(speed, gravity);
		place = Vector2.add(place, speed);
	}

	public void copy(PhysicsPoint p) {
		place = new Vector2(p.place);
		speed = new Vector2(p.speed);
	}

	/**
	 * Keeps the speed along the unit slope, less a share set by the friction, and drops the part
	 * across it.
	 */
	public void collisionToSlope(Vector2 slope, float friction) {
		speed = Vector2.multiply(slope, Vector2.dot(slope, speed) * (1 - slideLoss * friction));
	}

	/**
	 * The size of the speed across the unit slope.
	 */
	public float getCollisionPower(Vector2 slope) {
		return Math.abs(Vector2.dot(Vector2.cross(slope), speed));
	}
}
