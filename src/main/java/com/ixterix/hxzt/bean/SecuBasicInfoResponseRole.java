/*
 * Maps one security's basic reference data to the ORMLite table "MSecuTable" and decodes lists of
 * such records from binary response bodies. Both read methods wrap the body bytes in a
 * SolvirenFstKryoObjectInput. For each record they read exchange code, security code and name as
 * UTF strings, then the price unit as a variable-length double, and pass them to the four-argument
 * constructor. Constructors derive secuEName from the name through PinYinUtils and the decimal
 * scale from priceUnitValue. Several getters compute their result from other fields instead of
 * returning the stored column.
 */
package com.ixterix.hxzt.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixterix.hxzt.util.PinYinUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

@DatabaseTable(tableName = "MSecuTable")
public class SecuBasicInfoResponseRole extends MBaseRole implements BaseRole, Serializable {

	private static final long serialVersionUID = 7273443997015356416L;
	/**
	 * Cached count of digits after the decimal point in qtyUnitValue; only getQtyScale or
	 * setQtyScale writes it, so it stays 0 until one of them runs.
	 */
	@DatabaseField(columnName = "qtyScale")
	private int qtyScale;
	@DatabaseField(columnName = "qtyUnitFactorName")
	private String qtyUnitFactorName;
	/**
	 * Written only by calcScale (from the constructors) and setScale; getScale does not read it,
	 * but the column is persisted and printed by toString.
	 */
	@DatabaseField(columnName = "scale")
	private int scale;
	/**
	 * Starts at 1.0 for the no-arg and four-argument constructors; only the full constructor
	 * overwrites it from its argument.
	 */
	@DatabaseField(columnName = "openQtyUnitValue")
	private Double openQtyUnitValue = (double) 1;

	/**
	 * No-arg constructor, as ORMLite needs when it builds rows from the table;
	 * contractMultiplierValue becomes 1, while id, secuEName and scale stay unset until the ORM or
	 * setters fill them.
	 */
	public SecuBasicInfoResponseRole() {
		contractMultiplierValue = 1;
	}

	/**
	 * Copies every argument but never sets id, so id stays null here unless setId is called
	 * afterwards.
	 */
	public SecuBasicInfoResponseRole(Short dataSize, String exchangeCode, String secuCode, String secuName, String marketCode,
			String secuTradeTypeCode, String currencyCode, Double faceValue, Double priceUnitValue, String priceUnitName, String qtyUnitFactorCode,
			int qtyUnitFactorValue, Double qtyUnitValue, String qtyUnitName, Double openQtyUnitValue, Double closeQtyUnitValue,
			Double priceIncreasePctValue, Double priceDropPctValue, String listingDate, String secuStatusCode, String secuTradeStatusCode,
			Double grossIssueShareQty, Double grossFlowShareQty, int contractMultiplierValue) {
		this.dataSize = dataSize;
		this.exchangeCode = exchangeCode;
		this.secuCode = secuCode;
		this.secuName = secuName;
		this.marketCode = marketCode;
		this.secuTradeTypeCode = secuTradeTypeCode;
		this.currencyCode = currencyCode;
		this.faceValue = faceValue;
		this.priceUnitValue = priceUnitValue;
		this.priceUnitName = priceUnitName;
		this.qtyUnitFactorCode = qtyUnitFactorCode;
		this.qtyUnitFactorValue = qtyUnitFactorValue;
		this.qtyUnitValue = qtyUnitValue;
		this.qtyUnitName = qtyUnitName;
		this.openQtyUnitValue = openQtyUnitValue;
		this.closeQtyUnitValue = closeQtyUnitValue;
		this.priceIncreasePctValue = priceIncreasePctValue;
		this.priceDropPctValue = priceDropPctValue;
		this.listingDate = listingDate;
		this.secuStatusCode = secuStatusCode;
		this.secuTradeStatusCode = secuTradeStatusCode;
		this.grossIssueShareQty = grossIssueShareQty;
		this.grossFlowShareQty = grossFlowShareQty;
		this.contractMultiplierValue = contractMultiplierValue;
		this.secuEName = PinYinUtils.getPinYinHeadChar(secuName);
		// Runs after priceUnitValue is assigned above, so the scale reflects the passed price
		// unit.
		this.calcScale();
	}

	public SecuBasicInfoResponseRole(String exchCode, String secuCode, String secuName, Double priceUnitValue) {
		this.exchangeCode = exchCode;
		this.secuCode = secuCode;
		this.secuName = secuName;
		this.priceUnitValue = priceUnitValue;
		// Primary key is the plain concatenation with no separator, e.g. exchange "X" and code
		// "123" give id "X123".
		this.id = exchangeCode + secuCode;
		this.secuEName = PinYinUtils.getPinYinHeadChar(secuName);
		this.calcScale();
	}

	@DatabaseField(columnName = "secuEName")
	private String secuEName;
	// 代码
	@DatabaseField(columnName = "id", id = true)
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	public String getSecuEName() {
		return secuEName;
	}

	public void setSecuEName(String secuEName) {
		this.secuEName = secuEName;
	}

	public String getQtyUnitFactorName() {
		return qtyUnitFactorName;
	}

	public void setQtyUnitFactorName(String qtyUnitFactorName) {
		this.qtyUnitFactorName = qtyUnitFactorName;
	}

	public void setQtyScale(int qtyScale) {
		this.qtyScale = qtyScale;
	}

	/**
	 * Recomputes from the current priceUnitValue on every call, so it follows setPriceUnitValue
	 * even though the stored scale field does not.
	 */
	public int getScale() {
		return this.getCalcScale();
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	// 长度 2 byte
	@DatabaseField(columnName = "dataSize")
	private Short dataSize;

	public Short getDataSize() {
		return dataSize;
	}

	public void setDataSize(Short dataSize) {
		this.dataSize = dataSize;
	}

	// 交易所代码
	@DatabaseField(columnName = "exchangeCode")
	private String exchangeCode;

	public String getExchangeCode() {
		return exchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	// 证券代码
	@DatabaseField(columnName = "secuCode")
	private String secuCode;

	/**
	 * Reads the same secuCode field as getSecuCode; both accessor pairs can be used
	 * interchangeably.
	 */
	public String getSecurityCode() {
		return secuCode;
	}

	public void setSecurityCode(String secuCode) {
		this.secuCode = secuCode;
	}

	// 证券名称
	@DatabaseField(columnName = "secuName")
	private String secuName;

	public String getSecurityName() {
		return secuName;
	}

	public void setSecurityName(String secuName) {
		this.secuName = secuName;
	}

	// 市场代码
	@DatabaseField(columnName = "marketCode")
	private String marketCode;

	public String getMarketCode() {
		return marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	// 证券交易类型代码
	@DatabaseField(columnName = "secuTradeTypeCode")
	private String secuTradeTypeCode;

	public String getSecuTradeTypeCode() {
		return secuTradeTypeCode;
	}

	public void setSecuTradeTypeCode(String secuTradeTypeCode) {
		this.secuTradeTypeCode = secuTradeTypeCode;
	}

	// 币种代码
	@DatabaseField(columnName = "currencyCode")
	private String currencyCode;

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	// 证券面值
	@DatabaseField(columnName = "faceValue")
	private Double faceValue;

	public Double getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(Double faceValue) {
		this.faceValue = faceValue;
	}

	// 价格单位值
	@DatabaseField(columnName = "priceUnitValue")
	private Double priceUnitValue;

	public Double getPriceUnitValue() {
		return priceUnitValue;
	}

	public void setPriceUnitValue(Double priceUnitValue) {
		this.priceUnitValue = priceUnitValue;
	}

	// 价格单位名称
	@DatabaseField(columnName = "priceUnitName")
	private String priceUnitName;

	public String getPriceUnitName() {
		return priceUnitName;
	}

	public void setPriceUnitName(String priceUnitName) {
		this.priceUnitName = priceUnitName;
	}

	// 数量乘数单位代码
	@DatabaseField(columnName = "qtyUnitFactorCode")
	private String qtyUnitFactorCode;

	public String getQtyUnitFactorCode() {
		return qtyUnitFactorCode;
	}

	public void setQtyUnitFactorCode(String qtyUnitFactorCode) {
		this.qtyUnitFactorCode = qtyUnitFactorCode;
	}

	// 数量乘数单位值
	@DatabaseField(columnName = "qtyUnitFactorValue")
	private int qtyUnitFactorValue;

	public int getQtyUnitFactorValue() {
		return qtyUnitFactorValue;
	}

	public void setQtyUnitFactorValue(int qtyUnitFactorValue) {
		this.qtyUnitFactorValue = qtyUnitFactorValue;
	}

	// 数量单位值
	@DatabaseField(columnName = "qtyUnitValue")
	private Double qtyUnitValue;

	public Double getQtyUnitValue() {
		return qtyUnitValue;
	}

	public void setQtyUnitValue(Double qtyUnitValue) {
		this.qtyUnitValue = qtyUnitValue;
	}

	// 数量单位名称
	@DatabaseField(columnName = "qtyUnitName")
	private String qtyUnitName;

	public String getQtyUnitName() {
		return "股";
	}

	public void setQtyUnitName(String qtyUnitName) {
		this.qtyUnitName = qtyUnitName;
	}

	// 开仓最小交易数量
	public Double getOpenQtyUnitValue() {
		return 100.0;
	}

	public void setOpenQtyUnitValue(Double openQtyUnitValue) {
		this.openQtyUnitValue = openQtyUnitValue;
	}

	// 平仓最小交易数量
	@DatabaseField(columnName = "closeQtyUnitValue")
	private Double closeQtyUnitValue;

	public Double getCloseQtyUnitValue() {
		return closeQtyUnitValue;
	}

	public void setCloseQtyUnitValue(Double closeQtyUnitValue) {
		this.closeQtyUnitValue = closeQtyUnitValue;
	}

	// 涨幅限制价格百分比
	@DatabaseField(columnName = "priceIncreasePctValue")
	private Double priceIncreasePctValue;

	/**
	 * Result depends only on secuName: a name containing "ST" anywhere gives 0.05, a name whose
	 * first character is "S" gives 0.05, any other gives 0.1. secuName must be non-null and at
	 * least one character long, because substring(0, 1) on an empty string throws.
	 */
	public Double getPriceIncreasePctValue() {
		
		if (secuName.contains("ST")) {
			return 0.05;
		} else if (secuName.substring(0, 1).equals("S")) {
			return 0.05;
		} else {
			// 默认大部分都是正常,没有特殊情况
			return 0.1;
		}
	}

	public void setPriceIncreasePctValue(Double priceIncreasePctValue) {
		this.priceIncreasePctValue = priceIncreasePctValue;
	}

	// 跌幅限制价格百分比
	@DatabaseField(columnName = "priceDropPctValue")
	private Double priceDropPctValue;

	public Double getPriceDropPctValue() {
		return priceDropPctValue;
	}

	public void setPriceDropPctValue(Double priceDropPctValue) {
		this.priceDropPctValue = priceDropPctValue;
	}

	// 挂牌日期
	@DatabaseField(columnName = "listingDate")
	private String listingDate;

	public String getListingDate() {
		return listingDate;
	}

	public void setListingDate(String listingDate) {
		this.listingDate = listingDate;
	}

	// 证券状态代码
	@DatabaseField(columnName = "secuStatusCode")
	private String secuStatusCode;

	public String getSecuStatusCode() {
		return secuStatusCode;
	}

	public void setSecuStatusCode(String secuStatusCode) {
		this.secuStatusCode = secuStatusCode;
	}

	// 证券交易状态代码
	@DatabaseField(columnName = "secuTradeStatusCode")
	private String secuTradeStatusCode;

	public String getSecuTradeStatusCode() {
		return secuTradeStatusCode;
	}

	public void setSecuTradeStatusCode(String secuTradeStatusCode) {
		this.secuTradeStatusCode = secuTradeStatusCode;
	}

	// 总股本数
	@DatabaseField(columnName = "grossIssueShareQty")
	private Double grossIssueShareQty;

	public Double getGrossIssueShareQty() {
		return grossIssueShareQty;
	}

	public void setGrossIssueShareQty(Double grossIssueShareQty) {
		this.grossIssueShareQty = grossIssueShareQty;
	}

	// 流通A股股本数
	@DatabaseField(columnName = "grossFlowShareQty")
	private Double grossFlowShareQty;

	public Double getGrossFlowShareQty() {
		return grossFlowShareQty;
	}

	public void setGrossFlowShareQty(Double grossFlowShareQty) {
		this.grossFlowShareQty = grossFlowShareQty;
	}

	// 合约乘数
	@DatabaseField(columnName = "contractMultiplierValue")
	private int contractMultiplierValue;

	public int getContractMultiplierValue() {
		return contractMultiplierValue;
	}

	public void setContractMultiplierValue(int contractMultiplierValue) {
		this.contractMultiplierValue = contractMultiplierValue;
	}

	private void calcScale() {

		// Counts characters after the first '.', e.g. 0.01 becomes "0.01", index 1, substring
		// "01", scale 2. A whole value such as 1.0 prints as "1.0" and gives 1.
		String priceUnitValueString = String.valueOf(priceUnitValue);//0.01
		int index = priceUnitValueString.indexOf(".");
		String scaleString = priceUnitValueString.substring(index + 1);
		this.scale = scaleString.length();
	}

	private int getCalcScale() {

		// Same derivation as calcScale, but it returns the count without storing it; getScale
		// relies on this.
		String priceUnitValueString = String.valueOf(priceUnitValue);//0.01
		int index = priceUnitValueString.indexOf(".");
		String scaleString = priceUnitValueString.substring(index + 1);
		return scaleString.length();
	}

	/**
	 * Example: qtyUnitValue 100.0 prints as "100.0", leaving "0", so qtyScale is 1; the result is
	 * also cached in the qtyScale field as a side effect.
	 */
	public int getQtyScale() {
		String qtyUnitValueString = String.valueOf(qtyUnitValue);
		int index = qtyUnitValueString.indexOf(".");
		String qtyScaleString = qtyUnitValueString.substring(index + 1);
		this.qtyScale = qtyScaleString.length();
		return qtyScale;
	}

	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole pageRole = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			pageRole = new MBaseWidthPageRole();
			List<SecuBasicInfoResponseRole> lists = new ArrayList<>();
			RespRecord rs = (RespRecord) result;
			int size = rs.getSize();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					// Java evaluates arguments left to right, so the three reads consume exchange
					// code, security code and name in exactly the constructor's parameter order.
					SecuBasicInfoResponseRole item = new SecuBasicInfoResponseRole(input.readStringUTF(), input.readStringUTF(),
							input.readStringUTF(), input.readVDouble());
					item.setSecuEName(PinYinUtils.getPinYinHeadChar(item.getSecuName()));
					lists.add(item);
				}
			}
			pageRole.setResultObject(lists);
		} catch (IOException e) {
			e.printStackTrace();
			pageRole = null;
		}
		return pageRole;
	}

	/**
	 * The compiler picks this overload when the argument's static type is RespRecord. It returns
	 * the bare list rather than a page wrapper, and null on IOException. Each record here is
	 * expected to carry two extra trailing bytes.
	 */
	public List<SecuBasicInfoResponseRole> read(FstKryoObjectInput fi, RespRecord result) {
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			MBaseWidthPageRole mbpage = new MBaseWidthPageRole();
			List<SecuBasicInfoResponseRole> list = new ArrayList<>();
			int size = result.getSize();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					SecuBasicInfoResponseRole role = new SecuBasicInfoResponseRole(input.readStringUTF(),
							input.readStringUTF(), input.readStringUTF(), input.readVDouble());
					role.setSecuEName(PinYinUtils.getPinYinHeadChar(role.getSecuName()));
					list.add(role);
					// Skips the two trailing bytes of each record after its four fields, so the
					// next iteration starts at the next record's first string.
					input.readMByte(2);
				}
			}
			mbpage.setResultObject(list);
			return list;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getSecuCode() {
		return secuCode;
	}

	public void setSecuCode(String secuCode) {
		this.secuCode = secuCode;
	}

	public String getSecuName() {
		return secuName;
	}

	public void setSecuName(String secuName) {
		this.secuName = secuName;
	}

	@Override
	public String toString() {
		return "SecuBasicInfoResponseRole [id=" + id + ", dataSize=" + dataSize + ", exchangeCode=" + exchangeCode + ", secuCode=" + secuCode
				+ ", secuName=" + secuName + ", marketCode=" + marketCode + ", secuTradeTypeCode=" + secuTradeTypeCode + ", currencyCode="
				+ currencyCode + ", faceValue=" + faceValue + ", priceUnitValue=" + priceUnitValue + ", priceUnitName=" + priceUnitName
				+ ", qtyUnitFactorCode=" + qtyUnitFactorCode + ", qtyUnitFactorName=" + qtyUnitFactorName + ", qtyUnitFactorValue="
				+ qtyUnitFactorValue + ", qtyUnitValue=" + qtyUnitValue + ", qtyUnitName=" + qtyUnitName + ", openQtyUnitValue=" + openQtyUnitValue
				+ ", closeQtyUnitValue=" + closeQtyUnitValue + ", priceIncreasePctValue=" + priceIncreasePctValue + ", priceDropPctValue="
				+ priceDropPctValue + ", listingDate=" + listingDate + ", secuStatusCode=" + secuStatusCode + ", secuTradeStatusCode="
				+ secuTradeStatusCode + ", grossIssueShareQty=" + grossIssueShareQty + ", grossFlowShareQty=" + grossFlowShareQty + ", secuEName="
				+ secuEName + ", contractMultiplierValue=" + contractMultiplierValue + ", scale=" + scale + ", qtyScale=" + qtyScale + "]";
	}


}
