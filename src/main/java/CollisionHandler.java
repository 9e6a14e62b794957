/**
 * Detects contact between physics bodies and the ground and resolves it. A point collides when its
 * y is greater than the ground's getMaxY at its x. handleCollision moves it along the slope
 * normal, then applies the slope and friction. A sphere is sampled every 4 units across its
 * diameter; the hits are averaged into a contact point and a normalized slope, and handleCollision
 * uses that pair to move it out and respond. Both move functions change the body's place object
 * directly.
 */
public class CollisionHandler{
	private static final int SPHERE_COLLISION_STEP = 4;
	
	Ground ground;
	
	public CollisionHandler(final Ground a_ground) {
		this.ground = a_ground;
	}
	
	public boolean isInCollision(final PhysicsPoint a_point){
		return a_point.place.y>this.ground.getMaxY(a_point.place.x);
	}
	
	public void handleCollision(final PhysicsPoint a_point){
		moveToSurface(a_point);
		
		a_point.collisionToSlope(this.ground.getSlope(a_point.place.x),this.ground.getFriction(a_point.place.x));
	}
	
	private void moveToSurface(final PhysicsPoint a_point) {
		float groundY = 0;
		// Takes at most 10 steps of 0.4 times the normal, stopping as soon as the point is no
		// longer below the ground.
		final Vector2 direction = Vector2.multiply(this.ground.getSlopeNormal(a_point.place.x), 0.4f);
		
		final Vector2 point = a_point.place;
		
		for(int i = 0;i<10;i++){
			point.x += direction.x;
			point.y += direction.y;
			
			groundY = this.ground.getMaxY(point.x);
			
			if(!(point.y>groundY)){
				break;
			}
		}
	}
	
	//Collision detection between ground and sphere
	public Vector2[] isInCollision(final PhysicsSphere a_sphere) {
		
		Vector2 place = new Vector2(0,0);
		Vector2 slope = new Vector2(0,0);
		int hits = 0;
		
		// For example, with radius 10 the samples are at -10, -6, -2, 2, 6 and 10, six in total.
		for(int i=-(int)a_sphere.radius;i<=(int)a_sphere.radius;i+=SPHERE_COLLISION_STEP){
			final Vector2 contact = createContactPlace(a_sphere,i);
			
			if(isInCollisionWithPlace(a_sphere,contact)){
				place = Vector2.add(place, contact);
				slope = Vector2.add(slope, this.ground.getSlope(contact.x));
				
				hits++;
			}
		}
		
		// Returns null when nothing touches. Otherwise it returns the averaged contact at index 0
		// and the normalized sum of slopes at index 1.
		if(hits==0)
			return null;
		
		//Average contact place and normalized summed slope
		final Vector2 result[] = new Vector2[2];
		result[0] = Vector2.divide(place, hits);
		result[1] = Vector2.normalize(slope);
		return result;
	}
	
	private Vector2 createContactPlace(final PhysicsSphere a_sphere, final int a_relative)
	{
		float x = a_sphere.place.x-a_relative;
		float y = ground.getMaxY(x);
		
		// Ground above the centre is treated as being at centre height. For example, an offset of
		// 4 with ground 3 below the centre gives a distance of 5, which is a hit within radius 10.
		if(y<a_sphere.place.y)
			y = a_sphere.place.y;
		
		return new Vector2(x,y);
	}
	
	private boolean isInCollisionWithPlace(final PhysicsSphere a_sphere, Vector2 a_place)
	{
		return Vector2.substract(a_place, a_sphere.place).length() <= a_sphere.radius;
	}
	
	public void handleCollision(final PhysicsSphere a_sphere, final Vector2[] a_vector) {
		if(!moveToSurface(a_sphere, a_vector))
			return;
		
		//Handle the actual collision to slope
		a_sphere.collisionToSlope(a_vector[1], a_vector[0],this.ground.getFriction(a_sphere.place.x));
	}
	
	private boolean moveToSurface(final PhysicsSphere a_sphere, final Vector2[] a_vector) {
		// Rotating the slope by 1.5π gives the push direction, scaled to 0.35 per step.
		final RotateMatrix33 r = new RotateMatrix33((float)Math.PI*1.5f);
		Vector2 direction = Vector2.multiply(Matrix33.multiply(r, a_vector[1]), 0.35f);
		
		//Return if we don't move to surface
		if(Vector2.dot(direction, a_sphere.speed)>=0)
			return false;
		
		Vector2 point = a_sphere.place;
		
		// Takes up to 20 steps and re-samples the contact slope after each one. It returns true
		// even if the sphere still overlaps after the last step.
		for(int i = 0;i<20;i++)
		{
			point.x += direction.x;
			point.y += direction.y;
			
			final Vector2 collisionPoints[] = isInCollision(a_sphere);
			
			if(collisionPoints==null)
				break;
			
			direction = Vector2.multiply(Matrix33.multiply(r, collisionPoints[1]), 0.35f);
		}
		
		return true;
	}
}
