// Stand-in for JSR-179 (Location API), which no registry serves: the phone's GPS device.
// An invalid fix has no coordinates.
package javax.microedition.location;

public class Location {

	private final QualifiedCoordinates coordinates;

	Location(QualifiedCoordinates coordinates) {
		this.coordinates = coordinates;
	}

	public boolean isValid() {
		return coordinates != null;
	}

	public QualifiedCoordinates getQualifiedCoordinates() {
		return coordinates;
	}
}
