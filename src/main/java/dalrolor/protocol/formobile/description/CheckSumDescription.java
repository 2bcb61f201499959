/*
 * Checks a one-byte additive checksum carried in the high byte of a short; checkSum just compares
 * the given value with getCheckSum over the same bytes.
 */
package dalrolor.protocol.formobile.description;

/**
 * 校验和描述信息
 */
public class CheckSumDescription {
    /**
     * 校验检验和
     */
    public static boolean checkSum(short checkSum, byte[] bodys) {
        if (checkSum == getCheckSum(bodys)) {
            return true;
        }
        return false;
    }

    /**
     * 获取检验和，高字节为各字节累加和，低字节为0
     */
    public static short getCheckSum(byte[] bodys) {
        short sum = 0;
        if (bodys != null) {
            byte count = 0;
            for (byte body : bodys) {
                // Addition wraps within a byte. For example, {0x10, 0xF5} sums to 0x05, which
                // gives 0x0500; null or empty input gives 0.
                count = (byte) (count + body);
            }
            byte[] res = new byte[2];
            res[0] = count;
            sum = (short) (((res[0]) & 0xff) << 8 | (res[1]) & 0xff);
        }

        return sum;
    }
}
