/*
 * Builds the request body for task 663002, which asks for angel-follow information about a plan.
 * It holds a plan code, a gross amount, an angel help rate and a customer amount. write()
 * serializes the inherited header values and then these four fields into bytes, and the matching
 * response is decoded by M663002ResponseRole.read.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.ReserveParameterRole;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

/**
 * 使用天使跟随对象信息
 * Task 663002
 *
 */
public class M663002RequestRole extends ReserveParameterRole {

	//雷神理财计划代码
	private String planCode = "";
	//总跟单投资金额
	private Double grossInvestAmt = 0.0;
	//天使随我心投入跟单投资额度比例
	private Double angelHelpRate = 0.0;
	//跟单投资金额
	private Double custInvestAmt = 0.0;
	
	/**
	 * 默认构造函数
	 */
	public M663002RequestRole(){
		
	}
	
	/**
	 * 批量初始化构造函数
	 * 
	 * @param planCode 雷神理财计划代码
	 * @param grossInvestAmt 总跟单投资金额
	 * @param angelHelpRate 天使随我心投入跟单投资额度比例
	 * @param custInvestAmt 跟单投资金额
	 */
	public M663002RequestRole(String planCode, Double grossInvestAmt, Double angelHelpRate, Double custInvestAmt){
		// The arguments are kept as given, so a null argument replaces the non-null default of
		// that field.
		this.planCode = planCode;
		this.grossInvestAmt = grossInvestAmt;
		this.angelHelpRate = angelHelpRate;
		this.custInvestAmt = custInvestAmt;
	}

	public Double getGrossInvestAmt() {
		return grossInvestAmt;
	}

	public void setGrossInvestAmt(Double grossInvestAmt) {
		this.grossInvestAmt = grossInvestAmt;
	}

	public Double getAngelHelpRate() {
		return angelHelpRate;
	}

	public void setAngelHelpRate(Double angelHelpRate) {
		this.angelHelpRate = angelHelpRate;
	}

	public Double getCustInvestAmt() {
		return custInvestAmt;
	}

	public void setCustInvestAmt(Double custInvestAmt) {
		this.custInvestAmt = custInvestAmt;
	}
	
	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	/**
	 * The byte layout is the header followed by one string and three variable-length doubles; it
	 * changes whenever the order of the writes below changes.
	 */
	@Override
	public byte[] write() {

		ByteArrayOutputStream byteStream;
		FstKryoObjectOutput out;
		byte[] result = null;

		try {
			
			byteStream = new ByteArrayOutputStream();
			out = new FstKryoObjectOutput(byteStream);
			
			// Version, customer code, password and station are written in this order before any
			// task value.
			out.writeStringUTF(version);
			out.writeStringUTF(custCode);
			out.writeStringUTF(getCustPswd());
			out.writeStringUTF(operateStation);
			
			// 任务的业务变量
			out.writeStringUTF(getPlanCode());
			// The amounts are written as gross, rate and then customer amount, in the order the
			// constructor takes them.
			out.writeVDouble(getGrossInvestAmt());
			out.writeVDouble(getAngelHelpRate());
			out.writeVDouble(getCustInvestAmt());

			// The output is closed before the byte array is copied out of byteStream.
			out.close();
			
			byteStream.close();
			result = byteStream.toByteArray();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		// On an IOException the stack trace is printed and null comes back instead of a partial
		// array.
		return result;
	}

	@Override
	public String toString() {
		// The header values, including the password, are left out of this text.
		return "M663002RequestRole [planCode=" + planCode + ", grossInvestAmt=" + grossInvestAmt + ", angelHelpRate=" + angelHelpRate + ", custInvestAmt="
				+ custInvestAmt + "]";
	}

}
