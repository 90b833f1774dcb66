package push;

/**
 * What the app hands the push manager to answer questions about the user, such as whether the
 * licence is pro.
 */
public interface PushCallback {
}
