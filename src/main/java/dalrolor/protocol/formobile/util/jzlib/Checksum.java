/*
 * Package-private contract for running checksums: reset, incremental update, value and copy.
 */
package dalrolor.protocol.formobile.util.jzlib;

interface Checksum {
    void reset(long init);
    void reset();
    long getValue();
    void update(byte[] buf, int index, int len);
    Checksum copy();
}
