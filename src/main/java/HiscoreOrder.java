/**
 * Decides whether one score ranks above another in a hiscore table.
 */
public interface HiscoreOrder {
	public boolean isBetterThan(int score, int other);
}
