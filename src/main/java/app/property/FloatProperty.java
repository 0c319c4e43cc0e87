package app.property;

/**
 * A Property class defined for float values.
 *
 * @param <T> The class on which the getter and setter methods for this Property should be called
 */
public abstract class FloatProperty<T> extends Property<T, Float> {

	/**
	 * Constructor.
	 *
	 * @param name the name for this property
	 */
	public FloatProperty(String name) {
		// Uses the boxed Float.class to match the V type argument.
		super(Float.class, name);
	}

	/**
	 * Setter method, overridden by implementations to set the value on the object.
	 */
	public abstract void setFloatValue(T object, float value);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setValue(T object, Float value) {
		// Unboxing happens before the call, so a null value throws NullPointerException and
		// setFloatValue never sees it.
		setFloatValue(object, value);
	}

}
