import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/*
 * Starts WhereIAm in MicroEmulator, headless and in this JVM, with a fixes file for the
 * stand-in GPS and an outbox for the stand-in SMS network, and works its form.
 */
class Phone {

	final WhereIAm midlet;
	final File outbox;

	Phone(String locale, String fixes) throws Exception {
		File dir = Files.createTempDirectory("whereiam").toFile();
		File fixesFile = new File(dir, "fixes.txt");
		Files.write(fixesFile.toPath(), fixes.getBytes(StandardCharsets.UTF_8));
		outbox = new File(dir, "outbox.txt");
		if (locale != null) {
			System.setProperty("microedition.locale", locale);
		}
		System.setProperty("location.fixes", fixesFile.getPath());
		System.setProperty("sms.outbox", outbox.getPath());
		Headless.main(new String[] {"--appclassloader", "system", "WhereIAm"});
		for (int i = 0; i < 100 && WhereIAm.mainForm == null; i++) {
			Thread.sleep(50);
		}
		midlet = (WhereIAm) MIDletBridge.getCurrentMIDlet();
	}

	// Fires one of the MIDlet's own commands, by the name of its field.
	void press(String command) throws Exception {
		Field field = WhereIAm.class.getDeclaredField(command);
		field.setAccessible(true);
		midlet.commandAction((Command) field.get(midlet), WhereIAm.mainForm);
	}

	void choose(int option) {
		midlet.textOrUrl.setSelectedIndex(option, true);
		midlet.itemStateChanged(midlet.textOrUrl);
	}

	// The form as text: each item's label and content on a line, then its commands.
	static String screen() throws Exception {
		Form form = WhereIAm.mainForm;
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < form.size(); i++) {
			Item item = form.get(i);
			text.append(item.getLabel() == null ? "" : item.getLabel() + " ");
			if (item instanceof ChoiceGroup) {
				ChoiceGroup choices = (ChoiceGroup) item;
				for (int j = 0; j < choices.size(); j++) {
					text.append(j == choices.getSelectedIndex() ? "(*) " : "( ) ").append(choices.getString(j)).append(" ");
				}
			} else if (item instanceof TextField) {
				text.append("[").append(((TextField) item).getString()).append("]");
			} else {
				text.append(((StringItem) item).getText());
			}
			text.append("\n");
		}
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		List<String> labels = new ArrayList<String>();
		for (Object command : (List<?>) getCommands.invoke(form)) {
			labels.add(((Command) command).getLabel());
		}
		Collections.sort(labels);
		return text.append(labels).toString();
	}

	// Waits up to five seconds for the form to read as expected, then asserts it.
	static void awaitScreen(String expected) throws Exception {
		for (int i = 0; i < 100; i++) {
			try {
				if (screen().equals(expected)) {
					return;
				}
			} catch (RuntimeException formChangedMeanwhile) {
			}
			Thread.sleep(50);
		}
		assertEquals(expected, screen());
	}
}
