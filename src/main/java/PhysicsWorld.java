/**
 * Holds what every physics object of the world shares.
 */
public class PhysicsWorld {
	/**
	 * Added to each point's speed once a step. Y grows downward.
	 */
	public static Vector2 gravity = new Vector2(0, 0.2f);
}
