/**
 * Holds one place value, set once at construction.
 */
public class CheckPoint {
	
	int place = 0;
	
	public CheckPoint(final int place){
		this.place = place;
	}
}
