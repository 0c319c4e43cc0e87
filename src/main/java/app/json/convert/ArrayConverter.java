/*
 * Converts Java arrays to and from the JSON layer by reflection, so primitive and object arrays
 * share one path. serialize turns each element into a List entry through JsonEncoder.normalize,
 * and deserialize builds an array of the target component type, filling it through
 * JsonDecoder.convert and recursing for nested values.
 */
package app.json.convert;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;

public final class ArrayConverter implements ValueSerializer, TypeDeserializer
{
	@Override
	public final Object serialize(Object val)
	{
		int length = Array.getLength(val);

		List list = new ArrayList();
		for (int i = 0; i < length; i++)
		{
			// Reflection boxes primitives, e.g. int[]{1, 2} gives Integer 1 and 2 and so the List
			// [1, 2].
			list.add(JsonEncoder.normalize(Array.get(val, i)));
		}
		return list;
	}

	@Override
	public final boolean supports(Class<?> type)
	{
		return type.isArray();
	}

	@Override
	public final Object deserialize(Object val, Type type)
	{
		a array;
		if (!val.getClass().equals(a.class))
		{
			return null;
		}
		else
		{
			array = (a) val;
		}

		if (type instanceof GenericArrayType)
		{
			throw new IllegalArgumentException("Does not support generic array!");
		}

		Class clazz = ((Class<?>) type).getComponentType();
		int length = array.a();
		Object targetArray = Array.newInstance(clazz, length);
		for (int i = 0; i < length; i++)
		{
			// Array.set unboxes for primitive components, so a null element headed for an int[]
			// target throws IllegalArgumentException.
			java.lang.reflect.Array.set(targetArray, i, JsonDecoder.convert(array.a(i), clazz));
		}
		return targetArray;
	}
}
