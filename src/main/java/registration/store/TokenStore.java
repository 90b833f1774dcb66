package registration.store;

/** Where registration records are kept. */
public interface TokenStore {
}
