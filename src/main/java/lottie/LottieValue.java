package lottie;

/**
 * A fixed animation property value: a value callback built with one hands it back for every
 * frame.
 */
public interface LottieValue {
}
