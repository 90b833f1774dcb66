/*
 * Background work whose result, or thrown exception, finishes a task.
 */
package workers;

/** Work whose result completes a task. */
public interface ResultComputation {
    Object compute() throws Exception;
}
