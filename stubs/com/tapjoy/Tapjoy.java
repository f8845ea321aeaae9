package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tapjoy SDK. Tapjoy's server can't be reached: the user's currency balance is
 * held here, awarded by whoever plays the server's part. Answers come later, on the main looper.
 */
public class Tapjoy {
	private static final String CURRENCY = "Gems";
	private static int balance = 0;

	static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	/** The server's part: currency earned by the user. */
	public static synchronized void awardCurrency(int amount) {
		balance += amount;
	}

	public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onGetCurrencyBalanceResponse(CURRENCY, balance);
			}
		});
	}

	public static void spendCurrency(final int amount, final TJSpendCurrencyListener listener) {
		post(new Runnable() {
			public void run() {
				if (amount > 0 && amount <= balance) {
					balance -= amount;
					listener.onSpendCurrencyResponse(CURRENCY, balance);
				} else {
					listener.onSpendCurrencyResponseFailure("Balance too low to spend " + amount);
				}
			}
		});
	}
}
