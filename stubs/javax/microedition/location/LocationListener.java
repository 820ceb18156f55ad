// Stand-in for JSR-179 (Location API), which no registry serves: the phone's GPS device.
package javax.microedition.location;

public interface LocationListener {

	void locationUpdated(LocationProvider provider, Location location);

	void providerStateChanged(LocationProvider provider, int newState);
}
