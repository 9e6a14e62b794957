import java.util.Vector;

/**
 * Sets spring rest lengths from one value. Each span maps a value range linearly onto a length
 * range of one spring.
 */
public class PhysicsSpringLengthInterpolator {
	private class Span {
		PhysicsSpring spring;
		float from, to, lengthFrom, lengthTo;
	}

	public float value = 0;
	private float min = 0;
	private float max = 1;
	private Vector spans = new Vector();

	public PhysicsSpringLengthInterpolator(float value) {
		this.value = value;
	}

	public void addSpan(PhysicsSpring s, float from, float to, float lengthFrom, float lengthTo) {
		final Span span = new Span();
		span.spring = s;
		span.from = from;
		span.to = to;
		span.lengthFrom = lengthFrom;
		span.lengthTo = lengthTo;
		spans.addElement(span);
	}

	public void setBounds(float min, float max) {
		this.min = min;
		this.max = max;
	}

	/**
	 * The value is clamped to exactly the bounds.
	 */
	public void changeValue(float d) {
		value += d;
		if (value < min)
			value = min;
		if (value > max)
			value = max;
	}

	/**
	 * Where spans meet at a value, the one added last sets the length.
	 */
	public void setLengths() {
		for (int i = 0; i < spans.size(); i++) {
			final Span span = (Span)spans.elementAt(i);
			if (value < span.from || value > span.to)
				continue;
			final float t = (span.to == span.from) ? 0 : (value - span.from) / (span.to - span.from);
			span.spring.restLength = span.lengthFrom + (span.lengthTo - span.lengthFrom) * t;
		}
	}
}
