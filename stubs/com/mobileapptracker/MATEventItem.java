package com.mobileapptracker;

/** Stand-in for the MobileAppTracker (Tune) SDK: one item of a measured event. */
public class MATEventItem {
	final String item;
	int quantity;
	double unitPrice;
	double revenue;

	public MATEventItem(String item) {
		this.item = item;
	}

	public MATEventItem withQuantity(int quantity) {
		this.quantity = quantity;
		return this;
	}

	public MATEventItem withUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
		return this;
	}

	public MATEventItem withRevenue(double revenue) {
		this.revenue = revenue;
		return this;
	}
}
