/*
 * An immutable pair of strings set once in the constructor; SpeedTestState fills it from the ping
 * URL's host and the elapsed milliseconds.
 */
package speedresult;

/**
 * What the ping phase learned about the test server: first is the server's host, second the
 * round trip of the ping in milliseconds as text.
 */
public final class TestResult {
    public final String first;
    public final String second;

    public TestResult(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
