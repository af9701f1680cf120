/*
 * Holds one shared Marker reference in a public static field, which getInstance returns.
 */
package app.image;

public final class MarkerHolder {

	public static Marker instance;

	public static Marker getInstance() {
		return instance;
	}

	public interface Marker {}
}
