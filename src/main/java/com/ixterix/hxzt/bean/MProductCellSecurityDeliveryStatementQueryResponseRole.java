/*
 * Decodes one page of delivery-statement rows from a binary record stream into a list of these
 * objects. Each row holds settlement date, currency, exchange, security and business type, then
 * the match price, quantity, amounts and ID, then four fee amounts. read puts three paging
 * integers into an MResponseCommonRole, then builds one row per remaining record by calling the
 * full constructor with values taken straight from the stream. It returns the paging object and
 * the list together in an MBaseWidthPageRole. The constructor's parameter order is the order on
 * the wire, so the fields, the constructor and the reads must change together.
 */
package com.ixterix.hxzt.bean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

public class MProductCellSecurityDeliveryStatementQueryResponseRole extends
		MBaseRole implements BaseRole {

	/**
	 * String fields are filled by readStringUTF and Double fields by readVDouble; the no-argument
	 * constructor leaves every field null.
	 */
	private String settleDate;
	private String currencyName;
	private String exchangeName;
	private String securityCode;
	private String securityName;
	private String securityBusinessTypeName;
	private Double matchNetPrice;
	private Double matchQty;// 成交数量
	private Double matchNetAmt;
	private Double matchSettleAmt;
	private String matchID;

	private Double stampTaxAmt;// 印花税
	private Double transferFeeAmt;// 过户费
	private Double commissionFeeAmt;// 佣金
	private Double otherFeeAmt;// 其他费用
	

	public MProductCellSecurityDeliveryStatementQueryResponseRole() {
	}

	/**
	 * The fifteen parameters follow the stream order used in read: six strings, four Doubles, the
	 * matchID string, then four fee Doubles. Moving a parameter shifts every later value read from
	 * the stream.
	 */
	public MProductCellSecurityDeliveryStatementQueryResponseRole(
			String settleDate, String currencyName, String exchangeName,
			String securityCode, String securityName,
			String securityBusinessTypeName, Double matchNetPrice,
			Double matchQty, Double matchNetAmt, Double matchSettleAmt,
			String matchID,
			Double stampTaxAmt, Double transferFeeAmt,
			Double commissionFeeAmt, Double otherFeeAmt) {
		super();
		this.settleDate = settleDate;
		this.currencyName = currencyName;
		this.exchangeName = exchangeName;
		this.securityCode = securityCode;
		this.securityName = securityName;
		this.securityBusinessTypeName = securityBusinessTypeName;
		this.matchNetPrice = matchNetPrice;
		this.matchQty = matchQty;
		this.matchNetAmt = matchNetAmt;
		this.matchSettleAmt = matchSettleAmt;
		this.matchID = matchID;
		this.stampTaxAmt = stampTaxAmt;
		this.transferFeeAmt = transferFeeAmt;
		this.commissionFeeAmt = commissionFeeAmt;
		this.otherFeeAmt = otherFeeAmt;
	}

	public String getSettleDate() {
		return settleDate;
	}

	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public String getExchangeName() {
		return exchangeName;
	}

	public void setExchangeName(String exchangeName) {
		this.exchangeName = exchangeName;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public String getSecurityName() {
		return securityName;
	}

	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}

	public String getSecurityBusinessTypeName() {
		return securityBusinessTypeName;
	}

	public void setSecurityBusinessTypeName(String securityBusinessTypeName) {
		this.securityBusinessTypeName = securityBusinessTypeName;
	}

	public Double getMatchNetPrice() {
		return matchNetPrice;
	}

	public void setMatchNetPrice(Double matchNetPrice) {
		this.matchNetPrice = matchNetPrice;
	}

	public Double getMatchQty() {
		return matchQty;
	}

	public void setMatchQty(Double matchQty) {
		this.matchQty = matchQty;
	}

	public void setMatchID(String matchID) {
		this.matchID = matchID;
	}

	public String getMatchID() {
		return matchID;
	}

	public Double getMatchNetAmt() {
		return matchNetAmt;
	}

	public void setMatchNetAmt(Double matchNetAmt) {
		this.matchNetAmt = matchNetAmt;
	}

	public Double getMatchSettleAmt() {
		return matchSettleAmt;
	}

	public void setMatchSettleAmt(Double matchSettleAmt) {
		this.matchSettleAmt = matchSettleAmt;
	}

	public Double getStampTaxAmt() {
		return stampTaxAmt;
	}

	public void setStampTaxAmt(Double stampTaxAmt) {
		this.stampTaxAmt = stampTaxAmt;
	}

	public Double getTransferFeeAmt() {
		return transferFeeAmt;
	}

	public void setTransferFeeAmt(Double transferFeeAmt) {
		this.transferFeeAmt = transferFeeAmt;
	}

	public Double getCommissionFeeAmt() {
		return commissionFeeAmt;
	}

	public void setCommissionFeeAmt(Double commissionFeeAmt) {
		this.commissionFeeAmt = commissionFeeAmt;
	}

	public Double getOtherFeeAmt() {
		return otherFeeAmt;
	}

	public void setOtherFeeAmt(Double otherFeeAmt) {
		this.otherFeeAmt = otherFeeAmt;
	}

	@Override
	public String toString() {
		return "MProductCellSecurityDeliveryStatementQueryResponseRole [settleDate="
				+ settleDate
				+ ", currencyName="
				+ currencyName
				+ ", exchangeName="
				+ exchangeName
				+ ", securityCode="
				+ securityCode
				+ ", securityName="
				+ securityName
				+ ", securityBusinessTypeName="
				+ securityBusinessTypeName
				+ ", matchNetPrice="
				+ matchNetPrice
				+ ", matchQty="
				+ matchQty
				+ ", matchNetAmt="
				+ matchNetAmt
				+ ", matchSettleAmt="
				+ matchSettleAmt
				+ ", matchID="
				+ matchID
				+ ", stampTaxAmt="
				+ stampTaxAmt
				+ ", transferFeeAmt="
				+ transferFeeAmt
				+ ", commissionFeeAmt="
				+ commissionFeeAmt
				+ ", otherFeeAmt=" + otherFeeAmt + "]";
	}

	/**
	 * Reads fi in a fixed order and returns an MBaseWidthPageRole, or null if the stream throws
	 * IOException.
	 */
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		try {
			MBaseWidthPageRole role = new MBaseWidthPageRole();
			// result must be a RespRecord for the cast to succeed. Its getSize decides how much is
			// read: nothing when it is zero or negative, otherwise a paging header plus size - 1
			// rows.
			RespRecord rs = (RespRecord) result;
			MResponseCommonRole pageRole = new MResponseCommonRole();
			List<MProductCellSecurityDeliveryStatementQueryResponseRole> lists = new ArrayList<MProductCellSecurityDeliveryStatementQueryResponseRole>();
			int size = rs.getSize();
			// With size 0 no bytes are read and no page role is set, but an empty list is still
			// set as the result.
			if(size > 0){
				// The three paging integers come first as variable-length ints: total rows, page
				// number, then rows per page.
				pageRole.setTotalRowSize(fi.readVInt());
				pageRole.setPageNO(fi.readVInt());
				pageRole.setPageRecordSize(fi.readVInt());
				role.setPageRole(pageRole);
				// Starting at 1 makes the loop run size - 1 times, so size 4 reads the header and
				// three rows.
				for(int i = 1;i<size;i++){
					// Java evaluates arguments left to right, so each read call fills the
					// constructor parameter at its own position.
					lists.add(new MProductCellSecurityDeliveryStatementQueryResponseRole(fi.readStringUTF(), fi.readStringUTF(), fi.readStringUTF(), 
							fi.readStringUTF(), fi.readStringUTF(), fi.readStringUTF(), fi.readVDouble(), 
							fi.readVDouble(),fi.readVDouble(),fi.readVDouble(),fi.readStringUTF(),fi.readVDouble(),
							fi.readVDouble(),fi.readVDouble(),fi.readVDouble()));
				}
			}
			role.setResultObject(lists);
			return role;
		} catch (IOException e) {
			// An IOException partway through discards any rows already decoded; the stack trace is
			// printed and the method falls through to return null.
			e.printStackTrace();
		}
		return null;
	}

}
