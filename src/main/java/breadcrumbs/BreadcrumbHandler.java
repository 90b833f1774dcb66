package breadcrumbs;

/**
 * Receives the breadcrumbs (short notes of recent events) kept for crash reports.
 */
public interface BreadcrumbHandler {
}
