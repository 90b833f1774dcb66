/*
 * An item that deletes itself and may throw any exception while doing so.
 */
package pelmeZo;

public interface Deletable {
    void delete() throws Exception;
}
