/*
 * Holds a filled polygon with float vertices, a colour and a z value. multiply returns a copy
 * transformed by a Matrix33. getInterpolatedPolygon blends two polygons vertex by vertex. draw
 * truncates the coordinates to ints before filling.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class DoublePolygon {
	/**
	 * Color(int) ignores the top byte, so the default is opaque white.
	 */
	protected Color color = new Color(0xFFFFFFFF);
	protected Vector2[] point = null;
	protected float z = 0.0f;
	
	public DoublePolygon(final int a_r)
	{
		point = new Vector2[a_r];
	}
	
	public void setPoint(final int a_index, final Vector2 a_point)
	{
		// Stores the given vector itself, not a copy.
		point[a_index] = a_point;
	}
	
	public void setZ(final float a_z)
	{
		z = a_z;
	}
	
	public void setColor(final Color a_color)
	{
		color = a_color;
	}
	
	public void draw(final Graphics a_g) {
		final Polygon p = new Polygon();
		for(int i=0;i<point.length;i++)
		{
			p.addPoint((int)point[i].x, (int)point[i].y);
		}
		
		a_g.setColor(color);
		a_g.fillPolygon(p);
	}

	public DoublePolygon multiply(final Matrix33 mat2) {
		final DoublePolygon toReturn = new DoublePolygon(point.length);
		
		for(int i=0;i<point.length;i++)
		{
			toReturn.setPoint(i, Matrix33.multiply(mat2, point[i]));
		}
		
		// The z value is not carried over; the copy keeps 0.
		toReturn.setColor(this.color);
		
		return toReturn;
	}

	public static DoublePolygon getInterpolatedPolygon(final DoublePolygon a_p1,
			final DoublePolygon a_p2, final float a_percentage) {
		final DoublePolygon toReturn = new DoublePolygon(a_p1.point.length);
		
		for(int i=0;i<a_p1.point.length;i++)
		{
			// a_p2 must have at least as many points as a_p1. A percentage of 0 gives a_p1 and 1
			// gives a_p2; 0.25 takes 75% of a_p1.
			toReturn.setPoint(i, Vector2.add(Vector2.multiply(a_p1.point[i], 1.0f - a_percentage),
					Vector2.multiply(a_p2.point[i], a_percentage)));
		}
		
		// The colour comes from a_p1 only, as opaque RGB; a_p2's colour is ignored.
		toReturn.setColor(new Color(a_p1.color.getRed(),a_p1.color.getGreen(),a_p1.color.getBlue()));
		
		return toReturn;
	}
	
	
}
