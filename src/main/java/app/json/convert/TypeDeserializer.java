package app.json.convert;

import java.lang.reflect.Type;

/**
 * Turns a parsed JSON value into the target type for JsonDecoder; null when the value is not the
 * JSON kind it handles, so the next converter is tried.
 */
public interface TypeDeserializer
{
	Object deserialize(Object value, Type type);

	boolean supports(Class<?> type);
}
