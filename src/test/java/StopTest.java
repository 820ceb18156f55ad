import org.junit.Test;

public class StopTest {

	@Test
	public void stopKeepsTheFirstFormWhenAValidFixComesLater() throws Exception {
		Phone phone = new Phone("en-US", "no fix\n61.51 23.76\n");
		phone.press("getCoordinates");
		Thread.sleep(1500); // the invalid fix has come at the first second
		phone.press("stop");
		Thread.sleep(1500); // the valid fix has come at the second
		Phone.awaitScreen(StartTest.FIRST_FORM);
	}
}
