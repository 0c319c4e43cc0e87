/*
 * An empty base class: it declares no fields or methods.
 */
package lib.core.base;

public class BaseModel {
}
