// Stands in for Firebase A/B Testing's AbtException (not served): an experiment update failed.
package abt;

public class ExperimentException extends Exception {
    public ExperimentException(String message) {
        super(message);
    }
}
