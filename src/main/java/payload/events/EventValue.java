/*
 * Implements Event as a value whose code field is always null. The constructor rejects a null
 * payload. Equality compares against any Event through its getters, and the hash mixes the four
 * fields with the multiplier 1000003.
 */
package payload.events;

import androidx.annotation.Nullable;

public final class EventValue<T> extends Event<T> {
    public final Integer code = null;
    public final T payload;
    public final Priority priority;
    public final ProductData productData;

    public EventValue(
            Object payload,
            Priority priority,
            @Nullable ProductDataValue productData) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        // The cast is unchecked, so a payload of the wrong type fails only where a caller reads it
        // as T.
        this.payload = (T) payload;
        this.priority = priority;
        this.productData = productData;
    }

    @Nullable
    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public T getPayload() {
        return payload;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Nullable
    @Override
    public ProductData getProductData() {
        return productData;
    }

    @Override
    public String toString() {
        return "Event{"
                + "code=" + code
                + ", "
                + "payload=" + payload
                + ", "
                + "priority=" + priority
                + ", "
                + "productData=" + productData
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any Event, not only this class; a null code or null product data equals only
        // another null.
        if (o instanceof Event) {
            Event<?> that = (Event<?>) o;
            return (this.code == null ? that.getCode() == null : this.code.equals(that.getCode()))
                    && this.payload.equals(that.getPayload())
                    && this.priority.equals(that.getPriority())
                    && (this.productData == null ? that.getProductData() == null : this.productData.equals(that.getProductData()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step XORs one field's hash (0 for null) into h and multiplies by 1000003, so field
        // order affects the result.
        int h = 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= payload.hashCode();
        h *= 1000003;
        h ^= priority.hashCode();
        h *= 1000003;
        h ^= (productData == null) ? 0 : productData.hashCode();
        return h;
    }
}
