/*
 * Keeps polygon objects in the order they were added, fetched back by zero-based index.
 */
import java.util.Vector;

public class PolygonObjectSet {
	private Vector objects = new Vector();

	public void addObject(PolygonObject o) {
		objects.addElement(o);
	}

	public PolygonObject getObject(int index) {
		return (PolygonObject)objects.elementAt(index);
	}
}
