package app.json.convert;

import lib.core.api.util.TypeUtils;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

import org.json.alipay.a;

/**
 * Reads a JSON array into a Set of the declared type, each element converted to the declared
 * element type. Types it cannot build (raw types, EnumSet) return null and go on to
 * CollectionConverter.
 */
public final class SetDeserializer implements TypeDeserializer
{
	@SuppressWarnings("unchecked")
	@Override
	public final Object deserialize(Object value, Type type)
	{
		if (!value.getClass().equals(a.class) || !(type instanceof ParameterizedType))
		{
			return null;
		}
		Class rawType = TypeUtils.getRawClass(type);
		Set set;
		if (rawType.isAssignableFrom(LinkedHashSet.class))
		{
			set = new LinkedHashSet();
		}
		else if (rawType.isAssignableFrom(TreeSet.class))
		{
			set = new TreeSet();
		}
		else if (!rawType.isInterface() && !Modifier.isAbstract(rawType.getModifiers()))
		{
			try
			{
				set = (Set) rawType.newInstance();
			}
			catch (Exception ex)
			{
				return null;
			}
		}
		else
		{
			return null;
		}
		Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
		a array = (a) value;
		for (int x = 0, length = array.a(); x < length; x++)
		{
			set.add(JsonDecoder.convert(array.a(x), elementType));
		}
		return set;
	}

	@Override
	public final boolean supports(Class<?> type)
	{
		return Set.class.isAssignableFrom(type);
	}
}
