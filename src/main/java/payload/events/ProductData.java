/*
 * Declares product data holding only an optional integer product id.
 */
package payload.events;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ProductData {
    @Nullable
    public abstract Integer getProductId();
}
