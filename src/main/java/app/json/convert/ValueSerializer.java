package app.json.convert;

/**
 * Turns a value of a supported class into a simple value, a Collection or a Map for JsonEncoder.
 */
public interface ValueSerializer
{
	Object serialize(Object value);

	boolean supports(Class<?> type);
}
