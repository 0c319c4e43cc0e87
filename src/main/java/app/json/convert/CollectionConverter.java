/*
 * Converts collections to Lists, and fills a new collection from parsed input for a declared
 * collection type. deserialize first picks a concrete class for the raw type, then reads the
 * element type from the type arguments and converts each item through JsonDecoder.convert.
 * serialize normalizes each element in iteration order.
 */
package app.json.convert;

import lib.core.api.util.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import org.json.alipay.a;

public final class CollectionConverter implements ValueSerializer, TypeDeserializer
{
	@SuppressWarnings("unchecked")
	@Override
	public final Object deserialize(Object val, Type type)
	{
		if (!val.getClass().equals(a.class))
		{
			return null;
		}
		Collection collection = null;
		Class rawType = TypeUtils.getRawClass(type);
		a array = (a) val;
		// AbstractCollection is checked first because it is also assignable from HashSet and would
		// otherwise get a set.
		if (rawType == AbstractCollection.class)
		{
			collection = new ArrayList();
		}
		else if (rawType.isAssignableFrom(HashSet.class))
		{
			collection = new HashSet();
		}
		else if (rawType.isAssignableFrom(LinkedHashSet.class))
		{
			collection = new LinkedHashSet();
		}
		else if (rawType.isAssignableFrom(TreeSet.class))
		{
			collection = new TreeSet();
		}
		else if (rawType.isAssignableFrom(ArrayList.class))
		{
			collection = new ArrayList();
		}
		else if (rawType.isAssignableFrom(EnumSet.class))
		{
			Type templateType = Object.class;
			if (type instanceof ParameterizedType)
			{
				Type[] templateTypes = ((ParameterizedType) type).getActualTypeArguments();
				templateType = templateTypes[0];
			}
			collection = EnumSet.noneOf((Class) templateType);
		}
		else
		{
			try
			{
				// Other types need a public no-argument constructor; an interface such as Queue
				// lands here and fails.
				collection = (Collection) rawType.newInstance();
			}
			catch (Exception ex)
			{
				throw new IllegalArgumentException("create instane error, class " + rawType.getName());
			}
		}
		Type elementType;
		// A raw, unparameterized type is rejected here, after the collection has already been
		// created.
		if (type instanceof ParameterizedType)
		{
			Type[] types = ((ParameterizedType) type).getActualTypeArguments();
			elementType = types[0];
		}
		else
		{
			throw new IllegalArgumentException("Does not support the implement for generics.");
		}
		for (int x = 0, length = array.a(); x < length; x++)
		{
			collection.add(JsonDecoder.convert(array.a(x), elementType));
		}
		return collection;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object serialize(Object val)
	{
		Collection collection = (Collection) val;
		List list = new ArrayList();
		Iterator iterator = collection.iterator();
		while (iterator.hasNext())
		{
			list.add(JsonEncoder.normalize(iterator.next()));
		}
		return list;
	}

	@Override
	public final boolean supports(Class<?> type)
	{
		return Collection.class.isAssignableFrom(type);
	}
}
