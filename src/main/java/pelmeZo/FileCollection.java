package pelmeZo;

/**
 * A collection of temporary files that can be cleared.
 */
public interface FileCollection {

	/**
	 * Removes every file held; each implementation decides how failures are handled.
	 */
	void clear();
}
