package app.json.convert;

import lib.core.api.util.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

/**
 * A Map is written as a JSON object (keys as Strings) and read back from one into a map of the
 * declared type, each value converted to the declared value type.
 */
public final class MapConverter implements ValueSerializer, TypeDeserializer
{
	@SuppressWarnings("unchecked")
	@Override
	public final Object serialize(Object value)
	{
		Map map = new LinkedHashMap();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
		{
			map.put(String.valueOf(entry.getKey()), JsonEncoder.normalize(entry.getValue()));
		}
		return map;
	}

	@Override
	public final boolean supports(Class<?> type)
	{
		return Map.class.isAssignableFrom(type);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object deserialize(Object value, Type type)
	{
		if (!value.getClass().equals(b.class))
		{
			return null;
		}
		Class rawType = TypeUtils.getRawClass(type);
		Map map;
		if (rawType.isAssignableFrom(HashMap.class))
		{
			map = new HashMap();
		}
		else if (rawType.isAssignableFrom(TreeMap.class))
		{
			map = new TreeMap();
		}
		else
		{
			try
			{
				map = (Map) rawType.newInstance();
			}
			catch (Exception ex)
			{
				throw new IllegalArgumentException("create instane error, class " + rawType.getName());
			}
		}
		// As for collections, each value needs its declared type.
		if (!(type instanceof ParameterizedType))
		{
			throw new IllegalArgumentException("Does not support the implement for generics.");
		}
		Type valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
		b jsonObj = (b) value;
		Iterator keys = jsonObj.a();
		while (keys.hasNext())
		{
			String key = String.valueOf(keys.next());
			map.put(key, JsonDecoder.convert(jsonObj.a(key), valueType));
		}
		return map;
	}
}
