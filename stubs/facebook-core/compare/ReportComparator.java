// Stands in for the Facebook SDK's ordering of error reports, newest first.
package compare;

import java.util.Comparator;

import errors.ErrorReport;

public final class ReportComparator implements Comparator<ErrorReport> {
    public final int kind;

    public ReportComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ErrorReport a, ErrorReport b) {
        long ta = a.timestamp == null ? 0L : a.timestamp;
        long tb = b.timestamp == null ? 0L : b.timestamp;
        return Long.compare(tb, ta);
    }
}
