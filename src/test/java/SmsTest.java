/*
 * Sends the converted coordinates by SMS and checks that the outbox gets one line, the address and
 * then the text. The number stays filled in for the next try. Sending with an empty number shows
 * the error and leaves the outbox with its single line.
 */
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;

public class SmsTest {

	@Test
	public void coordinatesGoToTheNumberAndAnEmptyNumberFails() throws Exception {
		Phone phone = new Phone("en-US", "no fix\n61.51 23.76\n");
		phone.choose(1);
		phone.press("getCoordinates");
		String text = "My location: 61:30.60000 23:45.60000";
		Phone.awaitScreen("Message text: [" + text + "]\nPhone number: []\n[Back, Send]");
		phone.midlet.number.setString("5550100");
		phone.press("send");
		Phone.awaitScreen("Sent succefully!\n[Back]");
		assertEquals(Collections.singletonList("sms://5550100 " + text), Files.readAllLines(phone.outbox.toPath()));

		phone.press("back");
		phone.press("getCoordinates");
		Phone.awaitScreen("Message text: [" + text + "]\nPhone number: [5550100]\n[Back, Send]");
		phone.midlet.number.setString("");
		phone.press("send");
		Phone.awaitScreen("Can't send SMS (Throwable): no phone number in sms://\n[Back]");
		assertEquals(1, Files.readAllLines(phone.outbox.toPath()).size());
	}
}
