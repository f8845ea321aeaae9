package com.tapjoy;

/** Stand-in for the Tapjoy SDK: hears how a spend of currency ended. */
public interface TJSpendCurrencyListener {
	void onSpendCurrencyResponse(String currencyName, int balance);

	void onSpendCurrencyResponseFailure(String error);
}
