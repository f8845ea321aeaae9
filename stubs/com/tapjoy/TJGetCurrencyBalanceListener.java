package com.tapjoy;

/** Stand-in for the Tapjoy SDK: hears the user's currency balance. */
public interface TJGetCurrencyBalanceListener {
	void onGetCurrencyBalanceResponse(String currencyName, int balance);

	void onGetCurrencyBalanceResponseFailure(String error);
}
