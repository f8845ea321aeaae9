package com.adfresca.sdk.iap;

import java.util.Date;

/**
 * Stand-in for the AdFresca (Nudge) SDK: a purchase to log, or a promotion that the Nudge server
 * offers.
 */
public class AFPurchase {
	public enum Type {
		HARD_ITEM(1), SOFT_ITEM(2);

		private final int type;

		Type(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	public enum DiscountType {
		DISCOUNTED_TYPE_PRICE, DISCOUNT_TYPE_RATE
	}

	private final Type type;
	private String itemId;
	private String itemName;
	private String currencyCode;
	private double price;
	private Date purchaseDate;
	private String receipt;
	private DiscountType discountType;
	private double discountRate;

	private AFPurchase(Type type) {
		this.type = type;
	}

	public Type getCurrencyType() {
		return type;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public double getPrice() {
		return price;
	}

	public DiscountType getDiscountType() {
		return discountType;
	}

	public double getDiscountRate() {
		return discountRate;
	}

	@Override
	public String toString() {
		return type + " " + itemId + " " + price + " " + currencyCode + " date="
				+ (purchaseDate == null ? null : purchaseDate.getTime()) + " receipt=" + receipt;
	}

	public static class Builder {
		private final AFPurchase purchase;

		public Builder(Type type) {
			purchase = new AFPurchase(type);
		}

		public Builder setItemId(String itemId) {
			purchase.itemId = itemId;
			return this;
		}

		public Builder setItemName(String itemName) {
			purchase.itemName = itemName;
			return this;
		}

		public Builder setCurrencyCode(String currencyCode) {
			purchase.currencyCode = currencyCode;
			return this;
		}

		public Builder setPrice(double price) {
			purchase.price = price;
			return this;
		}

		public Builder setPurchaseDate(Date purchaseDate) {
			purchase.purchaseDate = purchaseDate;
			return this;
		}

		public Builder setReceipt(String orderId, String receiptData, String signature) {
			purchase.receipt = orderId + "/" + receiptData + "/" + signature;
			return this;
		}

		/** A promotion's discount: by price (the price set) or by rate, a fraction. */
		public Builder setDiscount(DiscountType discountType, double discountRate) {
			purchase.discountType = discountType;
			purchase.discountRate = discountRate;
			return this;
		}

		public AFPurchase build() {
			return purchase;
		}
	}
}
