/*
 * Holds the base64 alphabet, built in a static block, and the pad character.
 */
package dalrolor.protocol.formobile.util.base64;

public class Shared {
	
	static String chars
	= "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	static {
		chars += chars.toLowerCase();
		chars += "0123456789+/";
	}
	
	static char pad = '=';
	
}
