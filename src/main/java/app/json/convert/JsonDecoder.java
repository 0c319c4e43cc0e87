/*
 * Turns parsed JSON or plain text into Java objects: fromJson picks the input form from the
 * trimmed text, and convert walks the shared deserializer list. Converters call convert again for
 * nested values, so the list order governs every level.
 */
package app.json.convert;

import lib.core.api.util.TypeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;
import org.json.alipay.b;

/**
 * @类描述：把JSON字符串转换为Java对象
 */

public final class JsonDecoder
{

	/**
	 * Public and mutable, and order matters: convert stops at the first supporting converter that
	 * returns non-null, and BeanConverter supports every class.
	 */
	public static List<TypeDeserializer>	deserializers	= new ArrayList<TypeDeserializer>();

	static
	{
		deserializers.add(new PassThroughConverter());// 直接返回，不作修改
		deserializers.add(new EnumConverter());
		deserializers.add(new DateConverter());
		deserializers.add(new MapConverter());
		deserializers.add(new SetDeserializer());
		deserializers.add(new CollectionConverter());
		deserializers.add(new ArrayConverter());
		deserializers.add(new BeanConverter());
	}

	/**
	 * 依次尝试已注册的转换器，返回第一个非空的结果
	 * 
	 * @param val 需要被解析的值
	 * @param type 解析的目标类型
	 * @return 解析后的类实例，没有转换器能处理时为null
	 */
	public static final <T> T convert(Object val, Type type)
	{
		T ret = null;
		for (TypeDeserializer converter : deserializers)
		{
			if (converter.supports(TypeUtils.getRawClass(type)))
			{
				ret = (T) converter.deserialize(val, type);
				if (ret != null)
					break;
			}
		}
		return ret;
	}

	/**
	 * 先去掉首尾空白，以[]包围的按数组、以{}包围的按对象解析，其余直接交给转换器
	 * 
	 * @param json 需要被解析的字符串
	 * @param type 解析的目标类型
	 * @return 解析后的类实例
	 */
	public static final Object fromJson(String json, Type type)
	{
		if (json == null || json.length() == 0)
		{
			return null;
		}
		else
		{
			// Text of only whitespace passes the empty check, trims to "" and reaches convert as a
			// String.
			json = json.trim();
			if (json.startsWith("[") && json.endsWith("]"))
			{
				return convert(new a(json), type);
			}
			if (json.startsWith("{") && json.endsWith("}"))
			{
				return convert(new b(json), type);
			}
			return convert(json, type);
		}
	}

}
