// Stand-in for JSR-179 (Location API), which no registry serves: the phone's GPS device.
package javax.microedition.location;

public class QualifiedCoordinates extends Coordinates {

	QualifiedCoordinates(double latitude, double longitude) {
		super(latitude, longitude);
	}
}
