// Stand-in for JSR-179 (Location API), which no registry serves: the phone's GPS device.
// It replays the fixes file named by the system property location.fixes: one fix a line,
// "latitude longitude" in decimal degrees; any other line is an invalid fix.
package javax.microedition.location;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class LocationProvider {

	private final List<Location> fixes = new ArrayList<Location>();

	private LocationProvider(List<String> lines) {
		for (String line : lines) {
			fixes.add(new Location(parse(line.trim())));
		}
	}

	private static QualifiedCoordinates parse(String line) {
		String[] parts = line.split("\\s+");
		try {
			return parts.length == 2 ? new QualifiedCoordinates(Double.parseDouble(parts[0]), Double.parseDouble(parts[1])) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static LocationProvider getInstance(Criteria criteria) throws LocationException {
		String file = System.getProperty("location.fixes");
		try {
			return new LocationProvider(Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8));
		} catch (IOException | RuntimeException e) {
			throw new LocationException("can't read the fixes file " + file + ": " + e);
		}
	}

	// Hands the fixes in file order to the listener, one every interval seconds (-1: 1 s), over and over.
	public void setLocationListener(final LocationListener listener, int interval, int timeout, int maxAge) {
		final long pause = (interval == -1 ? 1 : interval) * 1000L;
		Thread gps = new Thread("GPS stand-in") {
			public void run() {
				for (int i = 0; !fixes.isEmpty(); i = (i + 1) % fixes.size()) {
					try {
						Thread.sleep(pause);
					} catch (InterruptedException e) {
						return;
					}
					listener.locationUpdated(LocationProvider.this, fixes.get(i));
				}
			}
		};
		gps.setDaemon(true);
		gps.start();
	}
}
