/*
 * Serializes a recharge order-creation request: the four inherited header strings, followed by a
 * description text and a total fee. write returns the bytes, or null after an IOException.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 充值-生成订单-微信支付宝生成单号
 * @explain M667004RequestRole
 */
public class M667004RequestRole extends ReserveParameterRole {
	/*
	 * 商品描述	varchar	127
	 * 充值/提现/活期宝转定期等
	 */
	private String body;
	
	/*
	 * 充值金额	varchar	2010
	 */
	private Double totalFee;
	
	/**
	 * Leaves body and totalFee null; both must be set before write, which writes them with no
	 * checks.
	 */
	public M667004RequestRole(){
		
	}
	
	/**
	 * Sets only body and totalFee; the inherited header fields are not touched here.
	 */
	public M667004RequestRole(String body, Double totalFee){
		this.body = body;
		this.totalFee = totalFee;
	}
	

	public String getBody() {
		return body;
	}


	public void setBody(String body) {
		this.body = body;
	}


	public Double getTotalFee() {
		return totalFee;
	}


	public void setTotalFee(Double totalFee) {
		this.totalFee = totalFee;
	}


	/**
	 * Writes version, custCode, getCustPswd and operateStation, then body with writeStringUTF and
	 * totalFee with writeVDouble. oo and outs are closed before toByteArray. On IOException the
	 * trace is printed and null is returned.
	 */
	@Override
	public byte[] write() {
		byte[] result = null;
		ByteArrayOutputStream outs = null;
		FstKryoObjectOutput oo = null;
		try {
			outs = new ByteArrayOutputStream();
			oo = new FstKryoObjectOutput(outs);
			
			oo.writeStringUTF(this.version);
			oo.writeStringUTF(this.custCode);
			oo.writeStringUTF(this.getCustPswd());
			oo.writeStringUTF(this.operateStation);
			
			//商品描述	
			oo.writeStringUTF(this.getBody());
			//充值金额	
			oo.writeVDouble(this.getTotalFee());
			
			oo.close();
			outs.close();
			result = outs.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String toString() {
		return "M667004RequestRole [body=" + body + ", totalFee=" + totalFee + ", version=" + version + ", custCode=" + custCode + ", custPswd="
				+ custPswd + ", operateStation=" + operateStation + "]";
	} 
	
}
