// Stand-in for JSR-179 (Location API), which no registry serves: the phone's GPS device.
// Criteria is only a type here; WhereIAm passes null for it.
package javax.microedition.location;

public class Criteria {
}
