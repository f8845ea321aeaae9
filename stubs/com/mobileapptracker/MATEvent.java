package com.mobileapptracker;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MobileAppTracker (Tune) SDK: an event to measure. */
public class MATEvent {
	final String name;
	List<MATEventItem> items = new ArrayList<MATEventItem>();
	double revenue;
	String currencyCode;
	String advertiserRefId;

	public MATEvent(String name) {
		this.name = name;
	}

	public MATEvent withEventItems(List<MATEventItem> items) {
		this.items = items;
		return this;
	}

	public MATEvent withRevenue(double revenue) {
		this.revenue = revenue;
		return this;
	}

	public MATEvent withCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
		return this;
	}

	public MATEvent withAdvertiserRefId(String advertiserRefId) {
		this.advertiserRefId = advertiserRefId;
		return this;
	}
}
