package com.ixterix.hxzt.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 
 * @ClassName: MDailyQuotationRequestRole
 * @Description: 日线类股票
 */
public class MDailyQuotationRequestRole extends MBaseRole implements BaseRole {
	/**
	 * 交易所代码（5）
	 */
	private String exchangeCode;
	/**
	 * 证券代码（40）
	 */
	private String securityCode;

	/**
	 * 起始日期(11)
	 */
	private String startDate;

	/**
	 * 结束日期（11）
	 */
	private String endDate;

	public MDailyQuotationRequestRole(String exchangeCode, String securityCode, String startDate, String endDate) {
		super();
		this.exchangeCode = exchangeCode;
		this.securityCode = securityCode;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	@Override
	public byte[] write() {
		ByteArrayOutputStream os;
		byte[] out;
		try {
			os = new ByteArrayOutputStream();
			FstKryoObjectOutput objOut = new FstKryoObjectOutput(os);
			StringBuffer sbOptional = new StringBuffer();
			sbOptional.append(exchangeCode);
			sbOptional.append("\u0001");
			sbOptional.append(securityCode);
			sbOptional.append("\u0001");
			sbOptional.append(startDate);
			sbOptional.append("\u0001");
			sbOptional.append(endDate);
			sbOptional.append("\u0001");
			objOut.write(sbOptional.toString().getBytes());
			
			
			objOut.close();
			os.close();
			out = os.toByteArray();
		} catch (IOException e) {
			out = null;
			e.printStackTrace();
		}
		return out;
	}
	
	
	@Override
	public String toString() {
		return "MDailyQuotationRequestRole [exchangeCode=" + exchangeCode + ", securityCode=" + securityCode
				+ ", startDate=" + startDate + ", endDate=" + endDate + "]";
	}

}
