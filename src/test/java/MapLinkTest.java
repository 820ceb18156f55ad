/*
 * Asks for the map link with the Satellite map type and checks that the link carries t=s, adds s=1
 * for Lite and leaves s out for Full.
 */
import org.junit.Test;

public class MapLinkTest {

	@Test
	public void linkNamesTheMapTypeAndLiteOnlyForLite() throws Exception {
		Phone phone = new Phone("en-US", "no fix\n61.51 23.76\n");
		phone.choose(2);
		phone.midlet.mapType.setSelectedIndex(1, true);
		phone.press("getCoordinates");
		// The link gives the fix in decimal degrees as it came.
		String link = "Message text: [http://whereiam.example/map.php?lat=61.51&lon=23.76&t=s";
		Phone.awaitScreen(link + "&s=1]\nPhone number: []\n[Back, Send]");

		phone.press("back");
		phone.midlet.mapVersion.setSelectedIndex(1, true);
		phone.press("getCoordinates");
		Phone.awaitScreen(link + "]\nPhone number: []\n[Back, Send]");
	}
}
