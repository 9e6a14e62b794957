/*
 * Mutable 2D float vector: instance methods change this vector in place, while the static versions
 * of the same operations return a new Vector2 and leave the arguments unchanged. The int accessors
 * truncate toward zero, so -1.7 gives -1.
 */
import java.awt.Dimension;

public class Vector2
{
	public float x;
	public float y;

	public Vector2(){x=0; y=0;}
	public Vector2(float x, float y){this.x=x; this.y=y;}
	public Vector2(Dimension size) {this.x=size.width; this.y=size.height;}
	public Vector2(Vector2 v){this.x=v.x; this.y=v.y;}

	public void copy(Vector2 v){this.x=v.x; this.y=v.y;}

	public int intX(){return (int)x;}
	public int intY(){return (int)y;}

	/**
	 * Overloads rather than overrides Object.equals, so hash-based collections still compare by
	 * identity; with precision 0 both components must match exactly.
	 */
	public boolean equals(Vector2 v){return equals(v, 0);}
	public boolean equals(Vector2 v, double precision){
		if (Math.abs(this.x-v.x)>precision) return false;
		if (Math.abs(this.y-v.y)>precision) return false;

		return true;
	}
	public float length(){return (float)Math.sqrt(x*x+y*y);}
	/**
	 * A zero-length vector divides by 0 and yields NaN components.
	 */
	public void normalize(){divide(length());}
	public static Vector2 normalize(Vector2 v){return divide(v, v.length());}
	public void negative(){x=-x; y=-y;}
	public static Vector2 negative(Vector2 v){return new Vector2(-v.x, -v.y);}
	public void divide(float a){x/=a; y/=a;}
	public static Vector2 divide(Vector2 v, float a){return new Vector2(v.x/a, v.y/a);}
	public void multiply(float a){x*=a; y*=a;}
	public static Vector2 multiply(Vector2 v, float a){return new Vector2(v.x*a, v.y*a);}
	public void add(Vector2 v){x+=v.x; y+=v.y;}
	public static Vector2 add(Vector2 v1, Vector2 v2){return new Vector2(v1.x+v2.x, v1.y+v2.y);}
	public void substract(Vector2 v){x-=v.x; y-=v.y;}
	public static Vector2 substract(Vector2 v1, Vector2 v2){return new Vector2(v1.x-v2.x, v1.y-v2.y);}
	public static float dot(Vector2 v1, Vector2 v2){return (v1.x*v2.x+v1.y*v2.y);}
	/**
	 * Rotates a quarter turn counterclockwise in standard axes, e.g. (1, 0) becomes (0, 1); temp
	 * keeps the old y before it is overwritten.
	 */
	public void cross(){float temp=y; y=x; x=-temp;}
	public static Vector2 cross(Vector2 v){return new Vector2(-v.y, v.x);}
	// weights self by one minus t and other by t
	public static Vector2 interpolate (Vector2 v_self, Vector2 v_other, float t){return new Vector2((1 - t) * v_self.x + (t) * v_other.x, (1 - t) * v_self.y + (t) * v_other.y);}

	public String toString(){return "X: "+x+"  Y: "+y;}
}
