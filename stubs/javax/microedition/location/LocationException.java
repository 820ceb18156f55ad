// Stand-in for JSR-179 (Location API), which no registry serves: the phone's GPS device.
package javax.microedition.location;

public class LocationException extends Exception {

	public LocationException(String message) {
		super(message);
	}
}
