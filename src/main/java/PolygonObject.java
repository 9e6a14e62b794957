import java.awt.Graphics;
import java.util.Vector;

/**
 * The polygons of one vector object, drawn in the order they were added.
 */
public class PolygonObject {
	private Vector polygons = new Vector();

	public void addPolygon(DoublePolygon p) {
		polygons.addElement(p);
	}

	public DoublePolygon getPolygon(int index) {
		return (DoublePolygon)polygons.elementAt(index);
	}

	public int getPolygonAmount() {
		return polygons.size();
	}

	public PolygonObject multiply(Matrix33 m) {
		final PolygonObject result = new PolygonObject();
		for (int i = 0; i < getPolygonAmount(); i++)
			result.addPolygon(getPolygon(i).multiply(m));
		return result;
	}

	public void draw(Graphics g) {
		for (int i = 0; i < getPolygonAmount(); i++)
			getPolygon(i).draw(g);
	}

	/**
	 * Blends polygon by polygon: t 0 gives a, 1 gives b. b needs the same polygons with at least
	 * as many points.
	 */
	public static PolygonObject getInterpolatedPolygonObject(PolygonObject a, PolygonObject b, float t) {
		final PolygonObject result = new PolygonObject();
		for (int i = 0; i < a.getPolygonAmount(); i++)
			result.addPolygon(DoublePolygon.getInterpolatedPolygon(a.getPolygon(i), b.getPolygon(i), t));
		return result;
	}
}
