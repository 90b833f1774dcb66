// Stands in for the Facebook SDK's callback that removes sent error reports.
package errors;

import java.util.List;

public final class ReportSendCallback {
    public final List<ErrorReport> reports;

    public ReportSendCallback(List<ErrorReport> reports) {
        this.reports = reports;
    }
}
