/*
 * A mutable holder of five public ints, where width gives end minus start.
 */
package data.counter;

public final class RangeCounter {
	public int start;
	public int end;
	public int count;
	public int index;
	public int limit;

	public int width() { return end - start; }
}
