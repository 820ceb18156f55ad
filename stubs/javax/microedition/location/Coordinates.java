// Stand-in for JSR-179 (Location API), which no registry serves: the phone's GPS device.
// convert(value, DD_MM) writes degrees, ':', minutes as two digits, '.', five decimals.
package javax.microedition.location;

public class Coordinates {

	public static final int DD_MM = 2;

	private final double latitude;
	private final double longitude;

	Coordinates(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public static String convert(double coordinate, int outputType) {
		if (outputType != DD_MM || Double.isNaN(coordinate) || coordinate < -180 || coordinate >= 180) {
			throw new IllegalArgumentException("can't convert " + coordinate);
		}
		long units = Math.round(Math.abs(coordinate) * 60 * 100000); // in 1/100000 minute
		long minutes = units / 100000 % 60;
		String fraction = Long.toString(100000 + units % 100000).substring(1);
		return (coordinate < 0 ? "-" : "") + units / 6000000 + ":" + (minutes < 10 ? "0" : "") + minutes + "." + fraction;
	}
}
