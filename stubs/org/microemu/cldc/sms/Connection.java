// Stand-in for the SMS network, which an emulator has not: MicroEmulator's Connector.open("sms://...")
// loads this class. send() appends the SMS as one line, "<address> <text>", to the file named by the
// system property sms.outbox, or prints it to standard output when that property is unset.
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		if (name.substring("sms://".length()).isEmpty()) {
			throw new IllegalArgumentException("no phone number in " + name);
		}
		return this;
	}

	public Message newMessage(String type) {
		return new Sms();
	}

	public void send(Message message) throws IOException {
		Sms sms = (Sms) message;
		String line = sms.address + " " + sms.text;
		String outbox = System.getProperty("sms.outbox");
		if (outbox == null) {
			System.out.println(line);
			return;
		}
		Writer writer = new OutputStreamWriter(new FileOutputStream(outbox, true), "UTF-8");
		try {
			writer.write(line + "\n");
		} finally {
			writer.close();
		}
	}

	public void close() {
	}

	static class Sms implements TextMessage {

		String address;
		String text;

		public void setAddress(String address) {
			this.address = address;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
