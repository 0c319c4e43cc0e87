/*
 * Turns Java objects into JSON text in two steps. normalize reduces a value to a simple value,
 * List or Map by trying the serializers in order, and converters recurse back into normalize for
 * elements. toJson then renders that result according to its kind.
 */
package app.json.convert;

import lib.core.api.util.TypeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.alipay.a;
import org.json.alipay.b;

/**
 * @类描述：java对象转换为JSON字符串
 */

public final class JsonEncoder
{
	/**
	 * Unlike the decoder list, this one has no SetDeserializer; the first supporting converter
	 * with a non-null result wins.
	 */
	public static List<ValueSerializer>	serializers	= new ArrayList<ValueSerializer>();

	static
	{
		serializers.add(new PassThroughConverter());// 直接返回，不作修改
		serializers.add(new EnumConverter());
		serializers.add(new DateConverter());
		serializers.add(new MapConverter());
		serializers.add(new CollectionConverter());
		serializers.add(new ArrayConverter());
		serializers.add(new BeanConverter());
	}

	public static String toJson(Object target)
	{
		if (target == null)
		{
			return null;
		}
		Object normalized = normalize(target);
		if (TypeUtils.isSimpleClass(normalized.getClass()))
		{
			return b.d(normalized.toString());
		}
		// Collection results are cast to List here; CollectionConverter and ArrayConverter both
		// return an ArrayList.
		if (Collection.class.isAssignableFrom(normalized.getClass()))
		{
			return new a((List<?>) normalized).toString();
		}
		if (Map.class.isAssignableFrom(normalized.getClass()))
		{
			return new b((Map<?, ?>) normalized).toString();
		}
		throw new IllegalArgumentException("Unsupported Class : " + normalized.getClass());
	}

	/**
	 * 依次尝试已注册的转换器，把对象转换为简单值、List或Map
	 * 
	 * @param target
	 * @return
	 */
	public static Object normalize(Object target)
	{
		if (target == null)
		{
			return null;
		}
		for (ValueSerializer converter : serializers)
		{
			if (converter.supports(target.getClass()))
			{
				Object ret = converter.serialize(target);
				if (ret != null)
				{
					return ret;
				}
			}
		}
		throw new IllegalArgumentException("Unsupported Class : " + target.getClass());
	}
}
