// Stand-in for the in-app billing helper. There is no store billing service here: setup succeeds,
// the inventory holds only what was bought through this helper, and the purchase flow answers
// unpaid with a failure. Only a test's own call to setPaidForTesting makes it answer paid.
package com.norbevan.pddrussiaexam.iaputils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	private final Inventory inventory = new Inventory();
	private boolean paid;

	public IabHelper(Context context, String base64PublicKey) {
	}

	/** For tests only: the next purchase flows are answered as paid. */
	public void setPaidForTesting(boolean paid) {
		this.paid = paid;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		// Answers at once, on the calling thread; the real helper queries on a background thread
		// and posts the answer back.
		listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String payload) {
		if (!paid) {
			listener.onIabPurchaseFinished(new IabResult(false, "Purchase not paid."), null);
			return;
		}
		Purchase purchase = new Purchase(sku, payload);
		inventory.addPurchase(purchase);
		listener.onIabPurchaseFinished(new IabResult(true, "Success"), purchase);
	}

	/** No flow goes through an activity result here, so none is handled. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
