package lib.core.api.util;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class TypeUtils {
    /** The types whose values pass through the JSON codec unchanged. */
    public static final List<Class<?>> simpleClasses = Arrays.<Class<?>>asList(
            boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class, double.class,
            Boolean.class, Byte.class, Character.class, Short.class, Integer.class, Long.class, Float.class, Double.class,
            String.class);

    public static boolean isSimpleClass(Class<?> type) {
        return simpleClasses.contains(type);
    }

    /** The class itself, the raw class of a parameterized or generic array type, else Object. */
    public static Class getRawClass(Type type) {
        if (type instanceof Class) return (Class) type;
        if (type instanceof ParameterizedType) return (Class) ((ParameterizedType) type).getRawType();
        if (type instanceof GenericArrayType) {
            return Array.newInstance(getRawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }
}
