package vastdata;

/** Marks the VAST model types that BaseVastModel is specialised for. */
public interface ParallelTaskRunner {
}
