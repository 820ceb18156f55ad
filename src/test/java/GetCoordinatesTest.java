/*
 * Walks the get-coordinates flow end to end. The first, invalid fix leaves the waiting screen up,
 * and the valid fix 61.51 23.76 then shows in degrees and minutes. A pause and restart keep the
 * same form and its result. Back then returns to the first form, and Exit clears the form and ends
 * the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GetCoordinatesTest {

	@Test
	public void coordinatesOutlastAPauseThenBackAndExit() throws Exception {
		Phone phone = new Phone("en-US", "no fix\n61.51 23.76\n");
		phone.press("getCoordinates");
		assertEquals("Trying get coordinates...\n[Stop]", Phone.screen());
		Thread.sleep(1500); // the invalid fix has come at the first second
		assertEquals("Trying get coordinates...\n[Stop]", Phone.screen());
		// 0.51 degrees times 60 is 30.6 minutes, so 61.51 reads 61:30.60000; 23.76 likewise reads
		// 23:45.60000.
		String result = "Coordinates: [61:30.60000 23:45.60000]\n[Back]";
		Phone.awaitScreen(result);

		Form form = WhereIAm.mainForm;
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		assertSame(form, WhereIAm.mainForm);
		assertSame(form, Display.getDisplay(phone.midlet).getCurrent());
		Phone.awaitScreen(result);

		phone.press("back");
		Phone.awaitScreen(StartTest.FIRST_FORM);
		phone.press("exit");
		assertNull(WhereIAm.mainForm);
		Thread.sleep(500);
		assertEquals(false, MIDletBridge.getCurrentMIDlet() instanceof WhereIAm);
	}
}
