/*
 * Contract for a role that writes itself to bytes and reads itself from a decoder stream.
 */
package dalrolor.protocol.formobile.client;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public interface BaseRole {
	byte[] write();
	Object read(FstKryoObjectInput fi);
	Object read(FstKryoObjectInput fi,RespPackage respPackage);
}
