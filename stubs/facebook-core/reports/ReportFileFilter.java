// Stands in for the Facebook SDK's filter of report files by kind.
package reports;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {
    public final int kind;

    public ReportFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(kind == 1 ? "error_log_" : "crash_log_") && name.endsWith(".json");
    }
}
