/*
 * An IOException subclass with an optional message, which callers can catch apart from other I/O
 * errors.
 */
package dalrolor.protocol.formobile.util.jzlib;

import java.io.IOException;

public class GZIPException extends IOException {
    public GZIPException() {
        super();
    }

    public GZIPException(String s) {
        super(s);
    }
}
