/*
 * Serializes a withdrawal order-creation request: the four inherited header strings, then a
 * description, an amount and a bank account number. write emits them in that fixed order and
 * returns the bytes, or null after an IOException.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 提现-生成订单-微信支付宝生成单号
 * @explain M667005RequestRole
 */
public class M667005RequestRole extends ReserveParameterRole {
	/*
	 * 商品描述	varchar	127
	 * 充值/提现/活期宝转定期等
	 */
	private String description;
	
	/*
	 * 充值金额	varchar	2010
	 */
	private Double rechargeAmt;
	
	/**
	 * Written last, after the amount. Neither constructor sets it, so it stays null until
	 * setBankAcct runs.
	 */
	private String bankAcct;
	
	public M667005RequestRole(){
		
	}
	
	/**
	 * Fills description and rechargeAmt only; bankAcct and the header fields are left as they are.
	 */
	public M667005RequestRole(String description, Double rechargeAmt){
		this.description = description;
		this.rechargeAmt = rechargeAmt;
	}
	


	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getRechargeAmt() {
		return rechargeAmt;
	}

	public void setRechargeAmt(Double rechargeAmt) {
		this.rechargeAmt = rechargeAmt;
	}
	
	public String getBankAcct() {
		return bankAcct;
	}

	public void setBankAcct(String bankAcct) {
		this.bankAcct = bankAcct;
	}

	/**
	 * After the header, the body runs string, double, string: the description with writeStringUTF,
	 * the amount with writeVDouble, then bankAcct. Moving bankAcct before the amount would change
	 * that layout. The streams are closed before toByteArray.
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
			oo.writeStringUTF(this.getDescription());
			//充值金额	
			oo.writeVDouble(this.getRechargeAmt());	
			
			oo.writeStringUTF(this.getBankAcct());	
			
			oo.close();
			outs.close();
			result = outs.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
