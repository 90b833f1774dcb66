/*
 * Creates the JVM temp directory if it is absent and keeps a list of deletable items. On clear, it
 * deletes each item and then empties the list.
 */
package pelmeZo;

import common.HexUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;

public final class TempFileCleaner implements FileCollection {

	public final ArrayList<Deletable> files;

	public TempFileCleaner() {
		File tmp = new File(System.getProperty("java.io.tmpdir"));
		if (!tmp.exists()) {
			tmp.mkdirs();
		}
		this.files = new ArrayList<Deletable>();
	}

	@Override
	public void clear() {
		for (Deletable f : files) {
			// A failure on one item is logged, and the loop goes on to the rest.
			try {
				f.delete();
			}
			catch (Exception e) {
				HexUtils.logger.log(Level.WARNING, "could not delete file ", e);
			}
		}
		files.clear();
	}
}
