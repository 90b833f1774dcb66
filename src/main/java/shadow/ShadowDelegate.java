package shadow;

/**
 * Empty interface: it declares no methods, so implementing it adds no behaviour by itself.
 */
public interface ShadowDelegate {
}
