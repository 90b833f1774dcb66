/*
 * Empty interface that declares no methods.
 */
package push;

public interface PushReceiver {
}
