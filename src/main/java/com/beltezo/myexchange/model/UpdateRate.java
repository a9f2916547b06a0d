package com.beltezo.myexchange.model;

import java.math.BigDecimal;

/**
 * 网上更新的汇率：1个from货币可兑换rate个to货币
 */
public class UpdateRate {
	private int id;
	private int from;
	private int to;
	private BigDecimal rate;

	public UpdateRate() {
	}

	public UpdateRate(int from, int to) {
		this.from = from;
		this.to = to;
	}

	public UpdateRate(int from, int to, BigDecimal rate) {
		this(from, to);
		this.rate = rate;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public int getTo() {
		return to;
	}

	public void setTo(int to) {
		this.to = to;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}
}
