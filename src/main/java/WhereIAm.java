import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.location.Coordinates;
import javax.microedition.location.Location;
import javax.microedition.location.LocationException;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class WhereIAm extends MIDlet implements CommandListener, ItemStateListener, LocationListener{
	
// Array for language
String[] phrase = {"Get coordinates", "Send coordinates via SMS", "Send link to map via SMS", "I want:", "Coordinates:", "Message text:", "Phone number:", 
		"Normal", "Satellite", "Hybrid", "Physical", "Map type:", "Lite (for mobile phones)", "Full (for PC)", "Map version:", "Exit", "Ok", "Back", "Stop", "Send", 
		"Trying get coordinates...", "My location:", "Sending...", "Sent succefully!", "Can't send SMS"};
	
	// Command buttons in main form
	private Command exit;
	private Command getCoordinates;
	private Command back;
	private Command stop;
	private Command send;
	private static Display display; //for access to display
	static Form mainForm; //main form !
	
	// What do user want?
	String[] textOrUrlItems = new String[3];
	ChoiceGroup textOrUrl;
	
	// Coordinates
	TextField coordinates;
	
	// SMS text
	TextField message;
	
	// Phone number
	TextField number;
	
	// Map type
	String[] mapTypeItems = new String[4];
	String[] mapTypeUrl = {"n","s","h","p"};
	ChoiceGroup mapType;
	
	// Map view
	String[] mapVersionItems = new String[2];
	ChoiceGroup mapVersion;

	// Status for user
	StringItem status = new StringItem(null, "");
	
	// Copyright string
	StringItem copyright = new StringItem(null, "Copyright © 2008 by Sample Developer");
	
	// Geo code variables
	float movementDistance;
	LocationProvider provider;
	Location lastValidLocation;
	UpdateHandler handler;
	boolean done;
		

	/*
	 *  Constructor of class
	 */
	public WhereIAm() throws LocationException {
		
		// Localize MIDlet
		// Get locale string
		String locale = System.getProperty("microedition.locale");
		// A locale such as "en-US" is cut to "en", which selects /languages/en.txt; a phone with
		// no locale keeps the English defaults.
		int dash = (locale == null) ? -1 : locale.indexOf("-");
		if (dash != -1) {
			locale = locale.substring(0,dash);
		}
	    
		// Any failure while loading leaves the English defaults in place.
		try {
			InputStream is = this.getClass().getResourceAsStream("/languages/"+locale+".txt");
			if (is !=null){
			String data = "";
			int b;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((b = is.read()) != -1) {
				baos.write(b);
			}
			// All bytes are collected before decoding, so multibyte UTF-8 characters are not
			// split.
			data = new String(baos.toByteArray(), "UTF-8");
			
			int offset1 = 0;
			// The language file holds one phrase per line, in the order of the phrase array. Lines
			// beyond the array are ignored, and phrases the file lacks keep their English text.
			int offset2 = data.indexOf("\n");
			int i = 0;				
			// split string
			while (offset2 != -1 && i<phrase.length) {
				phrase[i] = data.substring(offset1, offset2);
				offset1 = offset2 + 1;
				offset2 = data.indexOf("\n", offset1);
				i++;
			}
			// last phrase, unless the file ends with a newline
			if (offset1 < data.length()) {
				phrase[i] = data.substring(offset1);
			}
			}
		}
		catch (Exception e) {
		}

		
		// Define commands
		exit = new Command(phrase[15], Command.EXIT, 1);
		getCoordinates = new Command(phrase[16], Command.OK, 1);
		back = new Command(phrase[17], Command.EXIT, 1);
		stop = new Command(phrase[18], Command.EXIT, 1);
		send = new Command(phrase[19], Command.OK, 1);
		
		// Choise type of result
		textOrUrlItems[0] = phrase[0];
		textOrUrlItems[1] = phrase[1];
		textOrUrlItems[2] = phrase[2];
		textOrUrl = new ChoiceGroup(phrase[3], Choice.EXCLUSIVE, textOrUrlItems, null);
		
		// TextField for coordinates
		coordinates = new TextField(phrase[4], "", 90, TextField.ANY);
				
		// TextField for message text
		message = new TextField(phrase[5], "", 160, TextField.ANY);
		
		// TextField for phone number
		number = new TextField(phrase[6], "", 30, TextField.PHONENUMBER);
		
		// Choose type of map
		mapTypeItems[0] = phrase[7];
		mapTypeItems[1] = phrase[8];
		mapTypeItems[2] = phrase[9];
		mapTypeItems[3] = phrase[10];
		mapType = new ChoiceGroup(phrase[11], Choice.EXCLUSIVE, mapTypeItems, null);
		
		// Choose view
		mapVersionItems[0] = phrase[12];
		mapVersionItems[1] = phrase[13];
		mapVersion = new ChoiceGroup(phrase[14], Choice.EXCLUSIVE, mapVersionItems, null);		
		
		// Geo code variables
		done = false;
		handler = new UpdateHandler();
		provider = LocationProvider.getInstance(null);
		// Passing -1 for interval, timeout and max age selects the provider's defaults, so updates
		// arrive continuously, even while no lookup is running.
		provider.setLocationListener(this,-1,-1,-1);
	}
	
	public void providerStateChanged(LocationProvider provider, int newState) {}

		public void locationUpdated(LocationProvider provider,
		                            Location location) {
			// Called on the provider's thread; the location is handed to UpdateHandler, which
			// waits for updates in its own thread.
			handler.handleUpdate(location);
		}
	

	/*
	 *  Add items for first form
	 */
	void firstForm()
	{
		mainForm.append(textOrUrl);
		// The map type and version choices are shown only for the map link option.
		if (textOrUrl.getSelectedIndex()==2) 
		{ 
			mainForm.append(mapType);
			mainForm.append(mapVersion);
		}
		mainForm.append(copyright);
		mainForm.addCommand(getCoordinates);
		mainForm.addCommand(exit);
	}

	
	/*
	 *  Start Application
	 */
	public void startApp() {
		// startApp also runs after a pause, so the form is built only once and the screen saved by
		// pauseApp is shown again.
		if (mainForm == null) {
			// Create main Form
			mainForm = new Form("Where I Am");
			// Get display
			display = Display.getDisplay(this);
			// Add items for first screen
			firstForm();
			// Add listeners
			mainForm.setItemStateListener(this);
			mainForm.setCommandListener(this);
			// Save displayed form
			NowDisplayed = mainForm;
			// Show form
			display.setCurrent(mainForm);
		}
		display();
	}
	

	/*
	 *  Back method for displaying
	 */
	static Displayable NowDisplayed = null;
	static void display() 
	{ 
		display.setCurrent(NowDisplayed); 
	}


	/*
	 *  For Access to display
	 */
	static Display getDisplay() 
	{ 
		return display; 
	}

	
	/*
	 *  Pause Application
	 */
	public void pauseApp() {
		NowDisplayed = display.getCurrent();
	}

	
	/*
	 *  DestroyApp method
	 */
	public void destroyApp(boolean destroy) {}

	
	/*
	 *  Receive commands
	 */
	public void commandAction(Command c, Displayable d) {

		// Exit pushed
		if (c==exit) {
			// mainForm is static, so it is cleared so that a later startApp builds it again.
			mainForm = null;
			destroyApp(true);
			notifyDestroyed();
		}
		// Get coordinates pushed
		else if (c==getCoordinates) {
			// Start get coordinates
			done = false;
			// Each request starts a new thread on the same handler, which lives until done is set.
			new Thread(handler).start();
			mainForm.deleteAll();
			mainForm.removeCommand(getCoordinates);
			mainForm.removeCommand(exit);
			mainForm.addCommand(stop);
			status.setText(phrase[20]);
			mainForm.append(status);
		}
		// Back pushed
		else if (c==back) {
			// Send is only added in the two SMS modes.
			if (textOrUrl.getSelectedIndex()==1 || textOrUrl.getSelectedIndex()==2) { mainForm.removeCommand(send); }
			mainForm.removeCommand(back);
			mainForm.deleteAll();
			firstForm();
		}
		// Stop pushed
		else if (c==stop) {
			// Stop get coordinates
			done = true;
			mainForm.removeCommand(stop);
			mainForm.deleteAll();
			firstForm();
		}
		// Send pushed
		else if (c==send) {
			// Sending can block, so it runs in its own thread rather than in the command callback.
			SendMessages t = new SendMessages(this);
			t.start();
		}
		
	}

	
	/*
	 *  Item changed
	 */
	public void itemStateChanged(Item item) {
		// Type of result changed
		if (item == textOrUrl)
		{
			mainForm.deleteAll();
			firstForm();
		}
	}
	
	
	/*
	 *  Handle location updates
	 */
	class UpdateHandler implements Runnable {

		// Latest location update waiting to be handled
	    private Location updatedLocation = null;

	    /*
	     * Wait for updates from location listener
	     */
	    public void run() {
	    	Location locationToBeHandled = null;
	    	// A thread still waiting here when done is set leaves the loop at the next location
	    	// update, and does not process it.
	    	while(!done) {
	    		synchronized(this) {
	    			// The pending slot is tested under the same lock that handleUpdate uses, so an
	    			// update that arrives before wait() is still handled.
	    			if (updatedLocation == null) {
	    				try {
	    					wait();
	    				} catch(Exception ex) {}
	    			}
	    			locationToBeHandled = updatedLocation;
	    			updatedLocation = null;
	    		}

	    		if (locationToBeHandled != null && !done) {
	    			processUpdate(locationToBeHandled);
	    		}
	    	}
	    }

	    /*
	     * Called by location listener
	     */
	    public synchronized void handleUpdate(Location update) {
	        // Only the newest location is kept; an earlier one not yet taken by run() is
	        // overwritten.
	        updatedLocation = update;
	        notify();
	    }

	    /*
	     * Process valid updates
	     */
	    private void processUpdate(Location update) {
	    	
	      // Invalid fixes are ignored and the thread keeps waiting for the next update.
	      if(update.isValid()) 
	      {   
	    	  mainForm.deleteAll();
	    	  mainForm.removeCommand(stop);
    		  mainForm.addCommand(back);

    		  switch (textOrUrl.getSelectedIndex())
    		  {
    		  	// Get only coordinates
    		  	case 0: 
	    		  	mainForm.append(coordinates);
		    		coordinates.setString(Coordinates.convert(
							update.getQualifiedCoordinates().getLatitude(), Coordinates.DD_MM) +
							" " + Coordinates.convert(
	        			    update.getQualifiedCoordinates().getLongitude(), Coordinates.DD_MM));
	    		break;
    		  	
    		  	// Prepare SMS
    		  	case 1: 
    		  		message.setString(phrase[21] + " " + Coordinates.convert(
									update.getQualifiedCoordinates().getLatitude(), Coordinates.DD_MM) +
									" " + Coordinates.convert(
		        			        update.getQualifiedCoordinates().getLongitude(), Coordinates.DD_MM));
    		  		mainForm.append(message);
						mainForm.append(number);
						mainForm.addCommand(send);
    			break;
    			
    		  	// Get link to map
    		  	case 2:
    		  		message.setString("http://whereiam.example/map.php?lat=" +
									Double.toString(update.getQualifiedCoordinates().getLatitude()) +
									"&lon=" + 
									Double.toString(update.getQualifiedCoordinates().getLongitude()) +
									"&t=" + mapTypeUrl[mapType.getSelectedIndex()] +
									((mapVersion.getSelectedIndex() == 1) ? "" : "&s=1"));
    		  		mainForm.append(message);
						mainForm.append(number);
						mainForm.addCommand(send);
    			break;
    		  }
    		  // One valid fix ends the lookup; a new one needs another "Get coordinates".
    		  done = true;
	      }
	    }
	    
	}

	/*
	 *  Send messages in other thread 
	 */
	public static class SendMessages extends Thread {

	    private final WhereIAm owner;

	    public SendMessages(WhereIAm t) {
	        owner = t;
	    }

	    public void run() {
	    	String address;
	      	MessageConnection smsconn = null;
	      	mainForm.removeCommand(owner.back);
	      	mainForm.removeCommand(owner.send);
	      	mainForm.deleteAll();
	      	owner.status.setText(owner.phrase[22]);
	      	mainForm.append(owner.status);
	      	address = "sms://" + owner.number.getString();
	      	
	      	try {
	      		smsconn = (MessageConnection) Connector.open(address);
	      		TextMessage txtmessage = (TextMessage) smsconn.newMessage(MessageConnection.TEXT_MESSAGE);
	      		txtmessage.setAddress(address);
	      		txtmessage.setPayloadText(owner.message.getString());
	      		smsconn.send(txtmessage);
	      		owner.status.setText(owner.phrase[23]);
	      		mainForm.addCommand(owner.back);
	      	} 
	      	catch (Throwable t) {
	      		owner.status.setText(owner.phrase[24] + " (Throwable): " + t.getMessage());
	      		mainForm.addCommand(owner.back);
	      	}
	      	// The connection is closed after both success and failure; a close error replaces the
	      	// status text.
	      	if (smsconn != null) {
	      		try {
	      			smsconn.close();
	      		} 
	      		catch (IOException ioe) {
	      			owner.status.setText(owner.phrase[24] + " (IOException): " + ioe.getMessage());
		      		mainForm.addCommand(owner.back);
	      		}
	      	}
	    }
	}
}
