package transport;

/**
 * An event as it is handed to the scheduler, before its backend has prepared it for sending.
 */
public class ParallelTaskRunner {
}
