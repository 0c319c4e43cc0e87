/*
 * Hands simple-typed values through unchanged in both directions; it is registered first in both
 * converter lists, so a non-null value of a class TypeUtils.isSimpleClass accepts stops here.
 */
package app.json.convert;

import lib.core.api.util.TypeUtils;

import java.lang.reflect.Type;

/**
 *
 * @类描述：简单类型的值直接返回，不作转换。
 */
public final class PassThroughConverter implements ValueSerializer, TypeDeserializer
{
	@Override
	public final Object serialize(Object target)
	{
		return target;
	}

	@Override
	public final boolean supports(Class<?> type)
	{
		return TypeUtils.isSimpleClass(type);
	}

	@Override
	public final Object deserialize(Object val, Type type)
	{
		return val;
	}
}
