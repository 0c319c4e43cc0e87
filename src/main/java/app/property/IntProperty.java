package app.property;

/**
 * A Property class defined for integer values.
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class IntProperty<T> extends Property<T, Integer> {

	/**
	 * Constructor.
	 *
	 * @param name the name for this property
	 */
	public IntProperty(String name) {
		// Uses the boxed Integer.class to match the V type argument, not int.class.
		super(Integer.class, name);
	}

	/**
	 * Converts the {@link Integer} value to <code>int</code> and calls
	 * {@link #setInt(Object, int)}.
	 */
	@Override
	public void setValue(T object, Integer value) {
		// Unboxing a null value throws NullPointerException before setInt runs.
		setInt(object, value.intValue());
	}

	/**
	 * Setter method, overridden by implementation of this class to set the property values to the
	 * associated target object.
	 *
	 * @param object The object on which the setter will be invoked.
	 * @param value  The new int value to be set.
	 */
	public abstract void setInt(T object, int value);

	/**
	 * Sets a boxed {@link Integer} value by unboxing it and calling {@link #setInt(Object, int)}.
	 */
	public final void setIntValue(T object, Integer value) {
		// Same unboxing path as setValue, but final so subclasses cannot change it; a null value
		// also throws here.
		setInt(object, value.intValue());
	}

}
