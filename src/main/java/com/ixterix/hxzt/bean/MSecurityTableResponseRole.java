/*
 * Describes one security from the security-table list query: its codes and names, quantity-unit
 * factor, price and quantity units, contract multiplier, open and close quantity units, and price
 * increase and drop percentage values. Two read methods decode a page of such rows from a record
 * stream. One wraps the list and its paging data in an MBaseWidthPageRole, and the other returns
 * the bare list. The full constructor, used by both, derives the price decimal count from
 * priceUnitValue, while the quantity decimal count is derived again from qtyUnitValue on each
 * request. Equality and hashing look only at exchange code, security code and name.
 */
package com.ixterix.hxzt.bean;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 标的综合列表查询返回结果信息
 */
public class MSecurityTableResponseRole extends MBaseRole implements BaseRole,Serializable{

	private static final long serialVersionUID = 1L;
	private int qtyScale;//数量精度
	private int scale;//价格精度
	/**
	 * The 1.0 default only survives the no-argument constructor; the full constructor overwrites
	 * it with the value from the stream.
	 */
	private Double openQtyUnitValue = 1.0;
	private int contractMultiplierValue;//合约乘数

	
	private String exchangeCode;
	private String securityCode;
	private String securityName;
	private String securityTradeTypeCode;
	private String qtyUnitFactorCode;
	private String qtyUnitFactorName;
	private int qtyUnitFactorValue;
	private Double priceUnitValue;
	private String priceUnitName;
	private Double qtyUnitValue;
	private String qtyUnitName;
	private Double closeQtyUnitValue;
	private Double priceIncreasePctValue;
	private Double priceDropPctValue;
	
	/**
	 * Sets the multiplier to 1 but does not call calcScale, so scale stays 0 until setScale is
	 * called.
	 */
	public MSecurityTableResponseRole() {
		this.contractMultiplierValue = 1;
	}
	
	/**
	 * The parameter order is the stream order that both read methods follow: six strings, an int
	 * factor value, a Double price unit, a string, a Double quantity unit, a string, the int
	 * multiplier, then four Doubles. calcScale runs last because it needs priceUnitValue already
	 * assigned.
	 */
	public MSecurityTableResponseRole(String exchangeCode,
			String securityCode, String securityName,
			String securityTradeTypeCode, String qtyUnitFactorCode,
			String qtyUnitFactorName, int qtyUnitFactorValue,
			Double priceUnitValue, String priceUnitName, Double qtyUnitValue,
			String qtyUnitName,int contractMultiplierValue,
			Double openQtyUnitValue, Double closeQtyUnitValue,
			Double priceIncreasePctValue, Double priceDropPctValue) {
		this.exchangeCode = exchangeCode;
		this.securityCode = securityCode;
		this.securityName = securityName;
		this.securityTradeTypeCode = securityTradeTypeCode;
		this.qtyUnitFactorCode = qtyUnitFactorCode;
		this.qtyUnitFactorName = qtyUnitFactorName;
		this.qtyUnitFactorValue = qtyUnitFactorValue;
		this.priceUnitValue = priceUnitValue;
		this.priceUnitName = priceUnitName;
		this.qtyUnitValue = qtyUnitValue;
		this.qtyUnitName = qtyUnitName;
		this.contractMultiplierValue = contractMultiplierValue;
		this.openQtyUnitValue = openQtyUnitValue;
		this.closeQtyUnitValue = closeQtyUnitValue;
		this.priceIncreasePctValue = priceIncreasePctValue;
		this.priceDropPctValue = priceDropPctValue;
		calcScale();
	}

	/**
	 * 计算小数位数
	 */
	private void calcScale() {
		// Counts the characters after the decimal point in the Double's string form. For example,
		// 0.01 gives "01" and scale 2, 0.5 gives scale 1, and 1.0 gives "0" and also scale 1. A
		// unit of zero or less falls back to 3.
		if(priceUnitValue > 0){
			String priceUnitValueString = String.valueOf(priceUnitValue);
			int index = priceUnitValueString.indexOf(".");
			String scaleString = priceUnitValueString.substring(index+1);
			scale = scaleString.length();
		}else{
			scale = 3;
		}
	}

	/**
	 * 计算数量小数位数
	 */
	public int getQtyScale() {
		// Recomputed from qtyUnitValue and stored into qtyScale on every call, so any value given
		// to setQtyScale is replaced the next time this runs. For example, 100.0 gives "0" and
		// scale 1, and 0.001 gives 3.
		String qtyUnitValueString = String.valueOf(qtyUnitValue);
		int i = qtyUnitValueString.indexOf(".");
		String qtyScaleString = qtyUnitValueString.substring(i+1);
		qtyScale = qtyScaleString.length();
		return qtyScale;
	}
	
	public String getExchangeCode() {
		return exchangeCode;
	}
	public String getSecurityCode() {
		return securityCode;
	}
	public String getSecurityName() {
		return securityName;
	}
	public String getSecurityTradeTypeCode() {
		return securityTradeTypeCode;
	}
	public String getQtyUnitFactorCode() {
		return qtyUnitFactorCode;
	}
	public String getQtyUnitFactorName() {
		return qtyUnitFactorName;
	}
	public int getQtyUnitFactorValue() {
		return qtyUnitFactorValue;
	}
	public Double getPriceUnitValue() {
		return priceUnitValue;
	}
	public String getPriceUnitName() {
		return priceUnitName;
	}
	public Double getQtyUnitValue() {
		return qtyUnitValue;
	}
	public String getQtyUnitName() {
		return qtyUnitName;
	}
	public int getContractMultiplierValue() {
		return contractMultiplierValue;
	}
	public Double getOpenQtyUnitValue() {
		return openQtyUnitValue;
	}
	public Double getCloseQtyUnitValue() {
		return closeQtyUnitValue;
	}
	public Double getPriceIncreasePctValue() {
		return priceIncreasePctValue;
	}
	public Double getPriceDropPctValue() {
		return priceDropPctValue;
	}
	/**
	 * Returns what calcScale computed in the full constructor; setPriceUnitValue does not
	 * recompute it.
	 */
	public int getScale() {
		return scale;
	}
	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}
	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}
	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}
	public void setSecurityTradeTypeCode(String securityTradeTypeCode) {
		this.securityTradeTypeCode = securityTradeTypeCode;
	}
	public void setQtyUnitFactorCode(String qtyUnitFactorCode) {
		this.qtyUnitFactorCode = qtyUnitFactorCode;
	}
	public void setQtyUnitFactorName(String qtyUnitFactorName) {
		this.qtyUnitFactorName = qtyUnitFactorName;
	}
	public void setQtyUnitFactorValue(int qtyUnitFactorValue) {
		this.qtyUnitFactorValue = qtyUnitFactorValue;
	}
	public void setPriceUnitValue(Double priceUnitValue) {
		this.priceUnitValue = priceUnitValue;
	}
	public void setPriceUnitName(String priceUnitName) {
		this.priceUnitName = priceUnitName;
	}
	public void setQtyUnitValue(Double qtyUnitValue) {
		this.qtyUnitValue = qtyUnitValue;
	}
	public void setQtyUnitName(String qtyUnitName) {
		this.qtyUnitName = qtyUnitName;
	}
	public void setContractMultiplierValue(int contractMultiplierValue) {
		this.contractMultiplierValue = contractMultiplierValue;
	}
	public void setOpenQtyUnitValue(Double openQtyUnitValue) {
		this.openQtyUnitValue = openQtyUnitValue;
	}
	public void setCloseQtyUnitValue(Double closeQtyUnitValue) {
		this.closeQtyUnitValue = closeQtyUnitValue;
	}
	public void setPriceIncreasePctValue(Double priceIncreasePctValue) {
		this.priceIncreasePctValue = priceIncreasePctValue;
	}
	public void setPriceDropPctValue(Double priceDropPctValue) {
		this.priceDropPctValue = priceDropPctValue;
	}
	public void setScale(int scale) {
		this.scale = scale;
	}
	public void setQtyScale(int qtyScale) {
		this.qtyScale = qtyScale;
	}

	/**
	 * Same layout as the paging read elsewhere: three variable-length paging ints, then size - 1
	 * rows. It returns an MBaseWidthPageRole holding the page role and the list. When size is zero
	 * or negative it holds just an empty list, and on IOException it returns null.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		try {
			MBaseWidthPageRole role = new MBaseWidthPageRole();
			RespRecord rs = (RespRecord) result;
			MResponseCommonRole pageRole = new MResponseCommonRole();
			List<MSecurityTableResponseRole> lists = new ArrayList<MSecurityTableResponseRole>();
			int size = rs.getSize();
			if(size > 0){
				pageRole.setTotalRowSize(fi.readVInt());
				pageRole.setPageNO(fi.readVInt());
				pageRole.setPageRecordSize(fi.readVInt());
				role.setPageRole(pageRole);
				// Starting at 1 skips the paging header's slot in the count, so size 3 yields two
				// rows.
				for(int i = 1;i<size;i++){
					// Arguments are evaluated left to right, so the sequence of read calls here
					// must match the constructor's parameter order exactly.
					lists.add(new MSecurityTableResponseRole(fi.readStringUTF(),fi.readStringUTF(),fi.readStringUTF(),fi.readStringUTF(),
							fi.readStringUTF(),fi.readStringUTF(),fi.readVInt(),fi.readVDouble(),fi.readStringUTF(),fi.readVDouble(),
							fi.readStringUTF(),fi.readVInt(),fi.readVDouble(),fi.readVDouble(),fi.readVDouble(),fi.readVDouble()));
				}
			}
			role.setResultObject(lists);
			return role;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Java picks this overload when the caller's static type is RespRecord and the overridden read
	 * when it is RespPackage. It still reads the three paging ints to move past them, then
	 * discards them and returns only the list, or null on IOException.
	 */
	public List<MSecurityTableResponseRole> read(FstKryoObjectInput fi, RespRecord result){
		List<MSecurityTableResponseRole> list = new ArrayList<MSecurityTableResponseRole>();
		MResponseCommonRole pageRole = new MResponseCommonRole();
		try {
			int size = result.getSize();
			if(size > 0){
				pageRole.setTotalRowSize(fi.readVInt());
				pageRole.setPageNO(fi.readVInt());
				pageRole.setPageRecordSize(fi.readVInt());
				for(int i = 1;i<size;i++){
					list.add(new MSecurityTableResponseRole(fi.readStringUTF(),fi.readStringUTF(),fi.readStringUTF(),fi.readStringUTF(),
							fi.readStringUTF(),fi.readStringUTF(),fi.readVInt(),fi.readVDouble(),fi.readStringUTF(),fi.readVDouble(),
							fi.readStringUTF(),fi.readVInt(),fi.readVDouble(),fi.readVDouble(),fi.readVDouble(),fi.readVDouble()));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	
	}
	
	/**
	 * Two rows are equal when they have the same class and their exchange code, security code and
	 * name all match, with null matching null. Units, multiplier and scales are ignored, so rows
	 * for the same security compare equal even if those values differ.
	 */
	@Override
	public boolean equals(Object obj){
		if(this == obj) return true;
		if(obj == null)	return false;
		if(getClass() != obj.getClass()) return false;
		else{
			MSecurityTableResponseRole other = (MSecurityTableResponseRole) obj;
			
			if (exchangeCode == null) {
				if (other.exchangeCode != null)
					return false;
			} else if (!exchangeCode.equals(other.exchangeCode))
				return false;
			
			if (securityCode == null) {
				if (other.securityCode != null)
					return false;
			} else if (!securityCode.equals(other.securityCode))
				return false;
			
			if (securityName == null) {
				if (other.securityName != null)
					return false;
			} else if (!securityName.equals(other.securityName))
				return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals.
		int result = 1;
		// Starts at 1 and folds in each field with multiplier 31; a null field contributes 0.
		result = 31 * result + (exchangeCode == null ? 0 : exchangeCode.hashCode());
		result = 31 * result + (securityCode == null ? 0 : securityCode.hashCode());
		result = 31 * result + (securityName == null ? 0 : securityName.hashCode());
		return result;
	}

	/**
	 * qtyScale shows whatever the last getQtyScale or setQtyScale call stored, and is 0 if neither
	 * has run.
	 */
	@Override
	public String toString() {
		return "MSecurityTableResponseRole [exchangeCode=" + exchangeCode
				+ ", securityCode=" + securityCode + ", securityName="
				+ securityName + ", securityTradeTypeCode="
				+ securityTradeTypeCode + ", qtyUnitFactorCode="
				+ qtyUnitFactorCode + ", qtyUnitFactorName="
				+ qtyUnitFactorName + ", qtyUnitFactorValue="
				+ qtyUnitFactorValue + ", priceUnitValue=" + priceUnitValue
				+ ", priceUnitName=" + priceUnitName + ", qtyUnitValue="
				+ qtyUnitValue + ", qtyUnitName=" + qtyUnitName
				+ ", contractMultiplierValue=" + contractMultiplierValue
				+ ", openQtyUnitValue=" + openQtyUnitValue
				+ ", closeQtyUnitValue=" + closeQtyUnitValue
				+ ", priceIncreasePctValue=" + priceIncreasePctValue
				+ ", priceDropPctValue=" + priceDropPctValue + ", scale="
				+ scale + ", qtyScale=" + qtyScale + "]";
	}
}
