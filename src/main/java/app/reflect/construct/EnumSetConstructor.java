/*
 * Builds an empty EnumSet for a stored generic type, reading the enum class from the type's first
 * type argument.
 */
package app.reflect.construct;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

public final class EnumSetConstructor implements ObjectConstructor<Object> {
    public final Type type;

    public EnumSetConstructor(Type type) {
        this.type = type;
    }

    @Override
    public final Object construct() {
        if (this.type instanceof ParameterizedType) {
            // For EnumSet<Color>, the argument is Color.class and the result is
            // EnumSet.noneOf(Color.class). A raw EnumSet, or a wildcard or type variable argument,
            // reaches one of the Gson JsonIOException throws.
            Type elementType = ((ParameterizedType) this.type).getActualTypeArguments()[0];
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class) elementType);
            }
            throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + this.type.toString());
        }
        throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + this.type.toString());
    }
}
