package app.property;

/**
 * Parent class for all properties.
 */
@SuppressWarnings({"UnusedDeclaration"})
public abstract class Property<T, V> {

	/**
	 * The name of this property.
	 */
	public final String name;

	/**
	 * The type associated with this property.
	 */
	public final Class<V> type;

	/**
	 * Constructor.
	 *
	 * @param type the type associated to this property
	 * @param name the name for this property
	 */
	public Property(Class<V> type, String name) {
		// Both fields are final and set only here, so a property's name and type never change.
		this.name = name;
		this.type = type;
	}

	// Reads this property's current value from the given object.
	public abstract V getValue(T object);

	// Properties are read-only by default; subclasses that support writing override this.
	public void setValue(T object, V value) {
		throw new UnsupportedOperationException("Property " + name + " is read-only");
	}

	public Class<V> getType() {
		return type;
	}

}
