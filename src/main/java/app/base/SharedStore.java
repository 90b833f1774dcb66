/*
 * Provides a lazily created singleton holding a HashSet, plus DocumentQuery, an immutable pair of
 * document id and query string. Its value equality lets pairs serve as set members or map keys.
 */
package app.base;

import java.util.HashSet;
import java.util.Objects;

public final class SharedStore {
    public static SharedStore instance;
    public final HashSet entries = new HashSet<>();

    /**
     * The class lock is taken only while no instance exists; the inner check stops a second thread
     * from replacing one built while it waited.
     */
    public static SharedStore getInstance() {
        if (instance == null) {
            synchronized (SharedStore.class) {
                if (instance == null) {
                    instance = new SharedStore();
                }
            }
        }
        return instance;
    }

    public static final class DocumentQuery {
        public final String documentId;
        public final String query;

        public DocumentQuery(String documentId, String query) {
            // Both fields must be non-null, which lets equals and hashCode use them without null
            // checks.
            if (documentId == null) {
                throw new NullPointerException("documentId can not be null");
            }
            if (query == null) {
                throw new NullPointerException("query can not be null");
            }
            this.documentId = documentId;
            this.query = query;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Compares exact classes rather than using instanceof, so only DocumentQuery objects
            // compare equal.
            if (obj == null || DocumentQuery.class != obj.getClass()) {
                return false;
            }
            DocumentQuery documentQuery = (DocumentQuery) obj;
            return documentId.equals(documentQuery.documentId) && query.equals(documentQuery.query);
        }

        @Override
        public final int hashCode() {
            // Hashes the same two fields that equals compares, so equal pairs land in the same
            // bucket.
            return Objects.hash(documentId, query);
        }
    }

}
