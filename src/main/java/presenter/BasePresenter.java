package presenter;

/**
 * Type of every presenter a screen hosts. Screens name their presenter through this type (or a
 * contract that extends it) and reach the running instance through their presenter delegate.
 */
public interface BasePresenter {
}
