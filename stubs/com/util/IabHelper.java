/*
 * Fakes billing setup, inventory queries and purchases, keeping one pending purchase and the
 * products sold in memory.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

/**
 * Stand-in for the in-app billing helper and the store behind it (not to be had here). Setup succeeds;
 * the inventory holds what this store has sold, nothing at first. A purchase opens the store's buy screen;
 * it pays only when that screen answers RESULT_OK with the product asked for. No key is made or checked.
 */
public class IabHelper {

    private static final String ACTION_BUY = "com.util.action.BUY";
    private static final String EXTRA_SKU = "sku";
    private static final String TAG = "IabHelper";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private final Inventory mInventory = new Inventory();
    private boolean mDebugLog;
    private int mRequestCode;
    private String mPurchasingSku;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Calls the listener at once on the calling thread, whereas the real helper binds the billing
     * service and answers later.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        logDebug("Billing set up.");
        listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    /**
     * Answers synchronously, unlike the real helper, which runs the query on a background thread.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
            QueryInventoryFinishedListener listener) {
        logDebug("Inventory queried.");
        listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), mInventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        mRequestCode = requestCode;
        mPurchasingSku = sku;
        mPurchaseListener = listener;
        logDebug("Buy screen opened for " + sku);
        act.startActivityForResult(new Intent(ACTION_BUY).putExtra(EXTRA_SKU, sku), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        if (resultCode == Activity.RESULT_OK && data != null
                && mPurchasingSku.equals(data.getStringExtra(EXTRA_SKU))) {
            Purchase purchase = new Purchase(mPurchasingSku);
            mInventory.addPurchase(purchase);
            listener.onIabPurchaseFinished(new IabResult(true, "Success"), purchase);
        } else {
            listener.onIabPurchaseFinished(new IabResult(false, "Purchase not paid, result " + resultCode), null);
        }
        return true;
    }

    private void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }
}
