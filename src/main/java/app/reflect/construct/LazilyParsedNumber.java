/*
 * Keeps a number as its original text and parses it only when a typed value is asked for. Equality
 * and hash code use the text, so "1.0" and "1" are not equal. Serialization writes a BigDecimal in
 * place of this object.
 */
package app.reflect.construct;

import java.io.ObjectStreamException;
import java.math.BigDecimal;

public final class LazilyParsedNumber extends Number {
    public final String value;

    public LazilyParsedNumber(String value) {
        this.value = value;
    }

    @Override
    public final int intValue() {
        try {
            // Tries int, then long, then BigDecimal. "3000000000" fails as int, parses as long and
            // truncates to -1294967296. "1.5" fails both and BigDecimal gives 1.
            return Integer.parseInt(this.value);
        } catch (NumberFormatException e) {
            try {
                return (int) Long.parseLong(this.value);
            } catch (NumberFormatException e2) {
                return new BigDecimal(this.value).intValue();
            }
        }
    }

    @Override
    public final long longValue() {
        try {
            return Long.parseLong(this.value);
        } catch (NumberFormatException e) {
            // Decimal text such as "2.9" falls back to BigDecimal, which drops the fraction and
            // gives 2.
            return new BigDecimal(this.value).longValue();
        }
    }

    @Override
    public final float floatValue() {
        // No fallback here: text that is not a number throws NumberFormatException.
        return Float.parseFloat(this.value);
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(this.value);
    }

    @Override
    public final String toString() {
        return this.value;
    }

    /**
     * Java serialization calls this and stores a BigDecimal, so deserializing yields a BigDecimal,
     * not this class.
     */
    private Object writeReplace() throws ObjectStreamException {
        return new BigDecimal(this.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LazilyParsedNumber)) {
            return false;
        }
        LazilyParsedNumber other = (LazilyParsedNumber) obj;
        // The reference check is a shortcut. Otherwise the strings are compared by content.
        if (this.value != other.value && !this.value.equals(other.value)) {
            return false;
        }
        return true;
    }
}
