package app.json.convert;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * A Date is written as its milliseconds since 1970 (a JSON number) and read back from a number.
 */
public final class DateConverter implements ValueSerializer, TypeDeserializer
{
	@Override
	public final Object serialize(Object value)
	{
		return ((Date) value).getTime();
	}

	@Override
	public final boolean supports(Class<?> type)
	{
		return Date.class.isAssignableFrom(type);
	}

	@Override
	public final Object deserialize(Object value, Type type)
	{
		if (!(value instanceof Number))
		{
			return null;
		}
		return new Date(((Number) value).longValue());
	}
}
