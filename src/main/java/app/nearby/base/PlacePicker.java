/*
 * Class with a private constructor and no members, so nothing can create an instance.
 */
package app.nearby.base;

public final class PlacePicker {
	private PlacePicker() {
	}
}
