// Stands in for the Facebook SDK's error report.
package errors;

public final class ErrorReport {
    public String filename;
    public Long timestamp;
    public String message;
}
