/*
 * Turns a password into a fixed 20-character string of digits and lowercase letters. It pads the
 * input to ten characters, mixes it with the ten-character key and a checksum, and writes each
 * position as two characters.
 */
package com.ixterix.hxzt.util;

/**
 * 描述：密码算法
 */
public class PasswordUtil {
    
    // 密钥，需进行其它处理
    private static final char[] KEY_ENCRYPTION = new char[] { 'X', 'X', 'X', 'X', 'X', 'X', 'X', 'X', 'X', 'X' };
    
    // 字符0
    private static final int KEY_CHAR_ZERO = 0x30;
    
    // 字符a
    private static final int KEY_CHAR_A = 0x61;
    
    public static String encoder(String source) {
        String strPlainTextSource = source.trim();
        // 强制清空
        char[] arrPlainTextSource = { ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ' };
        
        int iLen = strPlainTextSource.length();
        
        char[] cArray = strPlainTextSource.toCharArray();
        
        int iPos = 0;
        int nSumKey = 0;
        
        // 将明文放入有效字符组中，不足10位左侧补空格，超过10位取前10位
        iPos = ((10 - iLen > 0) ? (10 - iLen) : 0);
        System.arraycopy(cArray, 0, arrPlainTextSource, iPos, ((iLen > 10) ? 10 : iLen));
        
        // 加密数据计算
        for (iPos = 0; iPos < 10; iPos++) {
            // The weighted sum is reduced modulo 1024 below, giving 10 bits, one per position. In
            // the next loop, bit iPos of that sum sets bit 7 of the XORed value.
            nSumKey += (arrPlainTextSource[iPos] * (iPos + 1))
                    + (KEY_ENCRYPTION[iPos] * (iPos + 1) * 9);
        }
        
        // 完成加密数据计算
        nSumKey %= 0x3FF + 1;
        
        // 加密后的数据值
        StringBuffer decryptionTextResualt = new StringBuffer("");
        // 开始加密
        for (iPos = 0; iPos < 10; iPos++) {
            // 处理前的编码
            int iDecode_1 = (int) arrPlainTextSource[iPos];
            // 处理后的密码
            int iDecode_3 = 0;
            // 经过第一次处理
            iDecode_3 = iDecode_1 ^ (int) KEY_ENCRYPTION[iPos];
            // 经过第二次处理
            iDecode_3 = iDecode_3 ^ (nSumKey % (0x7F + 1));
            // 判断高位是否为1
            if (((1 << iPos) & nSumKey) > 0) {
                // 设置高位为1
                iDecode_3 = iDecode_3 | 0x80;
            }
            // 获取高位
            int iDecodePreFIX = iDecode_3 / (iPos + 10 + 1);
            // 获取低位
            int iDecodeSURFIX = iDecode_3 % (iPos + 10 + 1);
            // 转成字符进行拼装
            decryptionTextResualt
                    .append((iDecodePreFIX > 9 ? (char) (iDecodePreFIX + KEY_CHAR_A - 10) : (char) (iDecodePreFIX + KEY_CHAR_ZERO)));
            // That value is split by iPos+11 into a quotient (the first character) and a remainder
            // below iPos+11 (this one). Each part is written as 0-9 and then a, b, and so on, so a
            // remainder of 12 becomes 'c'.
            decryptionTextResualt
                    .append((iDecodeSURFIX > 9 ? (char) (iDecodeSURFIX + KEY_CHAR_A - 10) : (char) (iDecodeSURFIX + KEY_CHAR_ZERO)));
        }
        
        // For ASCII input each value is at most 255, so every position adds exactly two
        // characters.
        return decryptionTextResualt.toString();
    }
    
}
