/*
 * Maps plain objects to field-name maps and back by reflecting over the declared fields of the
 * class and each superclass up to Object. Both directions recurse through JsonEncoder.normalize
 * and JsonDecoder.convert for field values. Any Throwable, checked or not, leaves through rethrow
 * unwrapped.
 */
package app.json.convert;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

public final class BeanConverter implements ValueSerializer, TypeDeserializer
{
	@Override
	public final Object serialize(Object target)
	{
		try
		{
			// TreeMap keeps keys in name order; subclasses are visited before superclasses, so a
			// superclass field of the same name with a non-null value replaces the subclass entry.
			Map map = new TreeMap();
			Field[] fields;
			// 遍历所有父类字节码对象
			Class<?> clazz = target.getClass();
			while (true)
			{
				// 获取字节码对象的属性对象数组
				fields = clazz.getDeclaredFields();
				if (clazz.equals(Object.class))
				{
					break;
				}

				if (fields != null && fields.length > 0)
				{
					// 循环遍历字节码对象的每个属性
					for (Field field : fields)
					{
						Object value = null;
						// 过滤外部类引用 this$0 和静态字段
						if (field != null && !"this$0".equals(field.getName()) && !Modifier.isStatic(field.getModifiers()))
						{
							boolean access = field.isAccessible();
							field.setAccessible(true);
							Object tempValue = field.get(target);
							if (tempValue != null)
							{
								field.setAccessible(access);
								value = JsonEncoder.normalize(tempValue);
							}
						}
						// Null fields are left out of the map rather than stored as null.
						if (value != null)
						{
							map.put(field.getName(), value);
						}
					}
				}
				clazz = clazz.getSuperclass();
			}
			return map;
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	@Override
	public final boolean supports(Class<?> type)
	{
		// Accepts every class, and JsonEncoder and JsonDecoder list it last, so it takes whatever
		// the earlier converters leave.
		return true;
	}

	@Override
	public final Object deserialize(Object val, Type type)
	{
		try
		{
			// Exactly class b is required; anything else yields null, so JsonDecoder.convert keeps
			// looking or ends with null.
			if (!val.getClass().equals(b.class))
			{
				return null;
			}

			Object bean = null;
			// type must be a plain Class, since a parameterized type fails this cast; newInstance
			// needs an accessible no-argument constructor.
			Class clazz = (Class) type;
			b jsonObj = (b) val;
			bean = clazz.newInstance();
			// 1.获取类对象
			Class<?> userClass = bean.getClass();
			// 遍历所有父类字节码对象
			while (true)
			{
				if (userClass.equals(Object.class))
				{
					break;
				}

				// 2.获取类中所有属性对象数组
				Field[] fileds = userClass.getDeclaredFields();
				if (fileds == null || fileds.length <= 0)
				{
					// 没有属性，直接查找父类
					userClass = userClass.getSuperclass();
					continue;
				}
				// 3.遍历属性数组
				for (Field field : fileds)
				{
					// 3.1.获取属性名称
					String propertyName = field.getName();
					Type fieldType = field.getGenericType();

					// Only keys present in the JSON are set; others keep their constructor values.
					// A superclass field with the same name is set from the same key. Static fields
					// are never set.
					if (jsonObj.b(propertyName) && !Modifier.isStatic(field.getModifiers()))
					{
						// 设置私有访问
						field.setAccessible(true);
						// 把JSON中读取的值转换为属性的类型
						Object ret = JsonDecoder.convert(jsonObj.a(propertyName), fieldType);
						// 赋值
						field.set(bean, ret);
					}
				}
				// 4.获取父类类对象
				userClass = userClass.getSuperclass();
			}
			return bean;
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	// 不包装，原样抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is erased at run time, so checked exceptions pass through undeclared; this
		// never returns, and callers write throw rethrow(t) only to satisfy the compiler.
		throw (T) thrown;
	}
}
