/*
 * Checks, builds and unpacks frame headers. It tells heartbeats apart, tests pack types on the
 * masked type byte, and unpacks a received body according to the packStatus bit flags. encodeHead
 * and getHeartBytes set packMark and then serialize through SolvirenUtil.toBytes.
 */
package dalrolor.protocol.formobile;

import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.util.ByteUtils;
import dalrolor.protocol.formobile.util.XXTea;
import dalrolor.protocol.formobile.util.ZipUtils;

public class SolvirenBizUtil {
	public final static byte[] packMark = {(byte)0xa4,(byte)0xe6};
	public final static int func_heart = 8888;
	
	/**
	 * A frame is a heartbeat when it has no body or carries func_heart, so any frame with an empty
	 * body counts as one.
	 */
	public static boolean isHeart(SolvirenHeadRole header){
		if(header.getBodyLen() == 0 || header.getFuncNum() == func_heart){
			return true;
		}
		return false;
	}
	public static byte[] getHeartBytes(){
		SolvirenHeadRole head = new SolvirenHeadRole();
		head.setPackMarks(packMark);
		head.setFuncNum(func_heart);
		return SolvirenUtil.toBytes(head);
	}
	
	public static byte[] encodeHead(SolvirenHeadRole header) {
		header.setPackMarks(packMark);
		return SolvirenUtil.toBytes(header);
	}
	/**
	 * OR-ing 0x80 ignores the top bit, so type bytes 0x23 and 0xA3 both give 163; the other two
	 * tests behave the same way.
	 */
	public static boolean isRecord(byte packType){
		return  ((packType & 0xFF) | 0x80) == 163;
	}
	public static boolean isResult(byte packType){
		return  ((packType & 0xFF) | 0x80) == 161;
	}
	public static boolean isEndRecord(byte packType){
		return  ((packType & 0xFF) | 0x80) == 164;
	}

	/**
	 * Bit 0x01 of packStatus triggers inflation and bit 0x02 decryption, in that order, so with
	 * status 3 the body is inflated before it is decrypted. bodyLen is then reset to the length of
	 * the processed body.
	 */
	public static void decoderHeadBody(SolvirenHeadRole role) {
			if(role.getBodyLen() != 0){
				if(isUnzlib(role.getPackStatus())){
					role.setBody(ZipUtils.unjzlib(role.getBody()));
				}
				if(isdecrypt(role.getPackStatus())){
					role.setBody(XXTea.decrypt(role.getBody(), getKey(role.getRequestNum())));
				}
			role.setBodyLen(role.getBody().length);
		}
		
	}

	private static byte[] getKey(int requestNum) {
		byte[] keys = new byte[9];
		ByteUtils.putByte(keys, "solviren".getBytes(), 0);
		ByteUtils.putInt(keys, requestNum, 5);
		return keys;
	}

	public static boolean isdecrypt(byte b) {
		return (b & 0x02) == 0x02;
	}

	public static boolean isUnzlib(byte b) {
		return (b & 0x01) == 0x01;
	}
}
