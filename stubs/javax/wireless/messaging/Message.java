// Stand-in for JSR-120 (Wireless Messaging API), which no registry serves: the phone's SMS network.
package javax.wireless.messaging;

public interface Message {

	void setAddress(String address);
}
