import org.junit.Test;

public class StartTest {

	/**
	 * Other tests await this text once Back or Stop returns to the first form.
	 */
	static final String FIRST_FORM = "I want: (*) Get coordinates ( ) Send coordinates via SMS ( ) Send link to map via SMS \n"
			+ "Copyright © 2008 by Sample Developer\n[Exit, Ok]";

	@Test
	public void firstFormShowsTheChoicesAndTheMapOptionsOnlyForTheMapLink() throws Exception {
		// A phone may report no locale at all; it gets the English texts.
		Phone phone = new Phone(null, "no fix\n");
		Phone.awaitScreen(FIRST_FORM);

		phone.choose(2);
		Phone.awaitScreen("I want: ( ) Get coordinates ( ) Send coordinates via SMS (*) Send link to map via SMS \n"
				+ "Map type: (*) Normal ( ) Satellite ( ) Hybrid ( ) Physical \n"
				+ "Map version: (*) Lite (for mobile phones) ( ) Full (for PC) \n"
				+ "Copyright © 2008 by Sample Developer\n[Exit, Ok]");

		phone.choose(0);
		Phone.awaitScreen(FIRST_FORM);
	}
}
