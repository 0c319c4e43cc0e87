package app.json.convert;

import java.lang.reflect.Type;

import lib.core.api.util.TypeUtils;

/**
 * An enum constant is written as its name and read back from a String of that name.
 */
public final class EnumConverter implements ValueSerializer, TypeDeserializer
{
	@Override
	public final Object serialize(Object value)
	{
		return ((Enum<?>) value).name();
	}

	@Override
	public final boolean supports(Class<?> type)
	{
		return Enum.class.isAssignableFrom(type);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object deserialize(Object value, Type type)
	{
		if (!(value instanceof String))
		{
			return null;
		}
		return Enum.valueOf(TypeUtils.getRawClass(type), (String) value);
	}
}
