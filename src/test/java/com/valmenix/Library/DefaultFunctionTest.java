/*
 * Drives DefaultFunction on the running GameActivity and checks what reaches the engine, the
 * AdFresca object and the MobileAppTracker measurements, read back through GameRun's lines,
 * printed, engine and measured helpers. Each reading helper also empties the captured output, so
 * every assertion sees only what was printed since the previous read. Several tests first put
 * values in place (a Tapjoy award, AdFresca promotions, reward items, custom parameters) and then
 * call the DefaultFunction method that should pass them on.
 */
package com.valmenix.Library;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adfresca.sdk.AdFresca;
import com.adfresca.sdk.iap.AFPurchase;
import com.adfresca.sdk.reward.AFRewardItem;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class DefaultFunctionTest extends GameRun {
	DefaultFunction function;
	/**
	 * The same object that every AdFresca.getInstance call returns, whatever the context, so what
	 * a test puts into it is what any other getInstance caller sees.
	 */
	AdFresca nudge;

	@Before
	public void ready() {
		function = activity._defaultFunction;
		nudge = AdFresca.getInstance(activity);
		// Throws away the start-up output, so a test's first read holds only what its own calls
		// printed.
		lines();
	}

	@Test
	public void tuneMeasuresLoginAndPurchase() throws JSONException {
		// An empty Facebook id is left out of the measurement, as the has check below shows; the
		// second login covers the case of an empty Google id.
		function.TuneLogin("7", "", "g7");
		JSONObject login = measured();
		assertEquals("Login", login.getString("event"));
		assertEquals("7", login.getString("user_id"));
		assertEquals("g7", login.getString("google_user_id"));
		assertFalse(login.has("facebook_user_id"));

		function.TuneLogin("8", "f8", "");
		assertEquals("f8", measured().getString("facebook_user_id"));

		function.TunePurchase("receipt1", "gem", 1.5f);
		JSONObject purchase = measured();
		assertEquals("purchase", purchase.getString("event"));
		// 1.5f widens to exactly 1.5, so a zero delta holds.
		assertEquals(1.5, purchase.getDouble("revenue"), 0);
		assertEquals("USD", purchase.getString("currency_code"));
		assertEquals("receipt1", purchase.getString("advertiser_ref_id"));
		JSONObject item = purchase.getJSONArray("items").getJSONObject(0);
		assertEquals("gem", item.getString("item"));
		assertEquals(1, item.getInt("quantity"));
		assertEquals(1.5, item.getDouble("unit_price"), 0);
	}

	@Test
	public void tapjoyBalanceIsSpentForTheEngine() {
		// TapjoyCheck reports the whole award of 30 and brings the balance to 0, so the second
		// check has nothing to report.
		Tapjoy.awardCurrency(30);
		function.TapjoyCheck();
		assertEquals(asList("nativeDefaultTapjoyReceiveCheck", "nativeDefaultTapjoyReceive 30"), engine());
		assertEquals(0, function._tapjoyBalance);
		function.TapjoyCheck();
		assertEquals(emptyList(), engine());
	}

	@Test
	public void tapjoyStoreShowsOnceReady() {
		function.TapjoyOpen();
		// Each TapjoyOpen call gives the same three lines: the request, the show, then the finish
		// call to the engine.
		assertEquals(asList("tapjoy: request Store", "tapjoy: show Store", "engine: nativeDefaultTapjoyFinish"), printed());
		function.TapjoyOpen();
		assertEquals(asList("tapjoy: request Store", "tapjoy: show Store", "engine: nativeDefaultTapjoyFinish"), printed());
	}

	@Test
	public void nudgeAccountAndMarketing() {
		function.NudgeSignIn("gp1");
		// A marketing moment is loaded and then shown, here moment 5; sign-out prints the id given
		// to signIn, because AdFresca keeps it until signOut.
		function.NudgeMarketingMoment(5);
		function.NudgeToken("token1");
		function.NudgeSignOut();
		function.NudgeDeepLink("app://event");
		assertEquals(asList("nudge: signIn gp1", "nudge: load 5", "nudge: show 5", "nudge: push token1",
				"nudge: signOut gp1", "engine: nativeDefaultNudgeDeepLink app://event"), printed());
	}

	@Test
	public void nudgePromotionsAndRewardsReachTheEngine() {
		// Moments 1 to 3 each hold one promotion: a hard item, a soft item discounted by price,
		// and a soft item discounted by a rate of 0.25.
		nudge.putPromotion(1, new AFPurchase.Builder(AFPurchase.Type.HARD_ITEM).setItemId("gem").build());
		nudge.putPromotion(2, new AFPurchase.Builder(AFPurchase.Type.SOFT_ITEM).setItemId("sword").setItemName("Sword")
				.setPrice(99.9).setCurrencyCode("GOLD").setDiscount(AFPurchase.DiscountType.DISCOUNTED_TYPE_PRICE, 0).build());
		nudge.putPromotion(3, new AFPurchase.Builder(AFPurchase.Type.SOFT_ITEM).setItemId("shield").setItemName("Shield")
				.setCurrencyCode("GOLD").setDiscount(AFPurchase.DiscountType.DISCOUNT_TYPE_RATE, 0.25).build());
		nudge.putRewardItem(new AFRewardItem("potion", 2, "secret"));
		// Called before any moment is shown; AdFresca.show passes a promotion on only when a
		// promotion listener has been set.
		function.NudgePromotion();
		List<String> engine = new ArrayList<>();
		for (int moment = 1; moment <= 3; moment++) {
			// AdFresca.show removes each promotion as it shows it, so each moment yields at most
			// one engine line.
			function.NudgeMarketingMoment(moment);
			engine.addAll(engine());
		}
		function.NudgeCheckReward();
		engine.addAll(engine());
		// Adds nothing, because checkRewardItems removes each item as it hands it over.
		function.NudgeCheckReward();
		engine.addAll(engine());
		// The sword's price of 99.9 reaches the engine as 99, while the rate 0.25 is passed as it
		// stands.
		assertEquals(asList("nativeDefaultNudgePromotionCash gem", "nativeDefaultNudgePromotionShopPrice sword 99",
				"nativeDefaultNudgePromotionShopRate shield 0.25", "nativeDefaultNudgeReward potion 2 secret"), engine);
	}

	@Test
	public void nudgeCustomParameters() {
		// A stored value of -5 reads back as 0 after NudgeCheckCustomParameter, while a stored 7
		// is left as it is.
		nudge.setCustomParameterValue("lost", -5);
		function.NudgeCheckCustomParameter("lost");
		assertEquals(0, nudge.getCustomParameterValue("lost"));
		function.NudgeSetCustomParameter("level", 7);
		function.NudgeCheckCustomParameter("level");
		assertEquals(7, nudge.getCustomParameterValue("level"));
		// Adds to the stored value: 7 plus 3 reads back as 10.
		function.NudgeAddCustomParameter("level", 3);
		assertEquals(10, nudge.getCustomParameterValue("level"));
	}

	@Test
	public void nudgePurchasesAreLogged() {
		// The date string becomes the logged number and the receipt is order id, data and
		// signature joined by slashes, as AFPurchase.setReceipt builds it; the price is logged in
		// USD.
		function.NudgePurchaseCash("gem", "order1", "data", "signature", 0.5f, "1700000000000");
		assertEquals(asList("nudge: logPurchase HARD_ITEM gem 0.5 USD date=1700000000000 receipt=order1/data/signature"),
				printed());
		// A date that is not a number makes NudgePurchaseCash throw NumberFormatException.
		try {
			function.NudgePurchaseCash("gem", "order2", "data", "signature", 0.5f, "soon");
			fail();
		} catch (NumberFormatException expected) {
		}
		// A shop purchase is logged as a soft item in the given currency, with no date and no
		// receipt.
		function.NudgePurchaseShop("sword", "GOLD", 50f);
		assertEquals(asList("nudge: logPurchase SOFT_ITEM sword 50.0 GOLD date=null receipt=null"), printed());
	}

	@Test
	public void xigncodeAndAdvertisingId() throws InterruptedException {
		function.ShowCrossAd("https://example.com/ad", "player9");
		// Runs the main looper before the cookie is read; the cookie then ends with a colon and
		// the player id passed to ShowCrossAd.
		lines();
		assertTrue(function.GetXigncodeCookie().endsWith(":player9"));

		// On the test's own thread GetADID gives an empty string; called from a second thread,
		// joined before the check, it gives a non-empty id.
		assertEquals("", function.GetADID());
		String[] id = new String[1];
		Thread worker = new Thread(() -> id[0] = function.GetADID());
		worker.start();
		worker.join();
		assertFalse(id[0].isEmpty());
	}
}
