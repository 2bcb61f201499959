package dalrolor.protocol.formobile.description;

import dalrolor.protocol.formobile.SolvirenBizUtil;

/**
 * 
 * @描述:协议常量
 */
public class ProtocolDescription {
	/** 包头标识,与 SolvirenBizUtil.packMark 相同 */
	public static final byte[] packMark = SolvirenBizUtil.packMark;
}
