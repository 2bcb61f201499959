/*
 * Decodes the fund-information response for a plan into one instance wrapped in an
 * MBaseWidthPageRole. read() reads nine doubles from the body: gross assets, available cash,
 * frozen available cash, market value and gross profit/loss first, then warning amount, close
 * amount, additional margin and floating profit/loss. No page header precedes them. The wire order
 * differs from the field declaration order, so changes must follow the read sequence rather than
 * the field list.
 */
package com.ixterix.hxzt.bean.common;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import dalrolor.protocol.formobile.role.RespPackage;
import dalrolor.protocol.formobile.util.SolvirenFstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * 查询计划资金信息的响应
 */

public class M664010ResponseRole extends MBaseRole{
	/**
	 * The three threshold amounts default to 0.0 and are not set by the constructor, so a
	 * constructed instance reports zero for them until setters run.
	 */
	private Double warningAmt =0.0;// 预警金额
	private Double closeAmt=0.0;// 平仓金额
	private Double NeedAddMargin=0.0;// 追加保证金
	/**
	 * The remaining six fields start null unless the constructor or read() fills them.
	 */
	private Double grossAssetAmt;// 总资产
	private Double cashAvailableAmt;// 可用资金
	private Double cashAvailableFrzAmt;// 可用资金（冻结）
	private Double grossMarketAmt;// 总市值
	private Double grossProfitLoss;// 总盈亏
	private Double floatProfiltLoss;// 浮动盈亏
	public M664010ResponseRole() {}
	public M664010ResponseRole(Double grossAssetAmt, Double cashAvailableAmt,
			Double cashAvailableFrzAmt, Double grossMarketAmt,
			Double grossProfitLoss, Double floatProfiltLoss) {
		super();
		this.grossAssetAmt = grossAssetAmt;
		this.cashAvailableAmt = cashAvailableAmt;
		this.cashAvailableFrzAmt = cashAvailableFrzAmt;
		this.grossMarketAmt = grossMarketAmt;
		this.grossProfitLoss = grossProfitLoss;
		this.floatProfiltLoss = floatProfiltLoss;
	}
	public Double getWarningAmt() {
		return warningAmt;
	}
	public void setWarningAmt(Double warningAmt) {
		this.warningAmt = warningAmt;
	}
	public Double getCloseAmt() {
		return closeAmt;
	}
	public void setCloseAmt(Double closeAmt) {
		this.closeAmt = closeAmt;
	}
	public Double getNeedAddMargin() {
		return NeedAddMargin;
	}
	public void setNeedAddMargin(Double needAddMargin) {
		NeedAddMargin = needAddMargin;
	}
	public Double getGrossAssetAmt() {
		return grossAssetAmt;
	}
	public void setGrossAssetAmt(Double grossAssetAmt) {
		this.grossAssetAmt = grossAssetAmt;
	}
	public Double getCashAvailableAmt() {
		return cashAvailableAmt;
	}
	public void setCashAvailableAmt(Double cashAvailableAmt) {
		this.cashAvailableAmt = cashAvailableAmt;
	}
	public Double getCashAvailableFrzAmt() {
		return cashAvailableFrzAmt;
	}
	public void setCashAvailableFrzAmt(Double cashAvailableFrzAmt) {
		this.cashAvailableFrzAmt = cashAvailableFrzAmt;
	}
	public Double getGrossMarketAmt() {
		return grossMarketAmt;
	}
	public void setGrossMarketAmt(Double grossMarketAmt) {
		this.grossMarketAmt = grossMarketAmt;
	}
	public Double getGrossProfitLoss() {
		return grossProfitLoss;
	}
	public void setGrossProfitLoss(Double grossProfitLoss) {
		this.grossProfitLoss = grossProfitLoss;
	}
	public Double getFloatProfiltLoss() {
		return floatProfiltLoss;
	}
	public void setFloatProfiltLoss(Double floatProfiltLoss) {
		this.floatProfiltLoss = floatProfiltLoss;
	}
	@Override
	public Object read(FstKryoObjectInput fi, RespPackage result) {
		MBaseWidthPageRole role = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
			SolvirenFstKryoObjectInput input = new SolvirenFstKryoObjectInput(in);
			role = new MBaseWidthPageRole();
			M664010ResponseRole role2 = new M664010ResponseRole();
			
			// The first five doubles fill the asset, cash, market value and gross profit fields;
			// each read consumes the next value, so the order must match the sender.
			role2.setGrossAssetAmt(input.readVDouble());
			role2.setCashAvailableAmt(input.readVDouble());
			role2.setCashAvailableFrzAmt(input.readVDouble());
			role2.setGrossMarketAmt(input.readVDouble());
			role2.setGrossProfitLoss(input.readVDouble());
			
			// Floating profit/loss is read last, after the three threshold amounts, even though
			// the constructor lists it with the summary fields.
			role2.setWarningAmt(input.readVDouble());
			role2.setCloseAmt(input.readVDouble());
			role2.setNeedAddMargin(input.readVDouble());
			role2.setFloatProfiltLoss(input.readVDouble());
			role.setResultObject(role2);
		} catch (IOException e) {
			// An IOException partway through leaves the wrapper returned without a result object.
			e.printStackTrace();
		}
		return role;
	}
	@Override
	public String toString() {
		// Prints only the six constructor fields; the warning, close and added-margin amounts are
		// left out.
		return "M664010ResponseRole [grossAssetAmt=" + grossAssetAmt
				+ ", cashAvailableAmt=" + cashAvailableAmt
				+ ", cashAvailableFrzAmt=" + cashAvailableFrzAmt
				+ ", grossMarketAmt=" + grossMarketAmt + ", grossProfitLoss="
				+ grossProfitLoss + ", floatProfiltLoss=" + floatProfiltLoss
				+ "]";
	}
}
