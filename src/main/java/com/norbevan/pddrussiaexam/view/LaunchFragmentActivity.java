/*
 * Hosts the app's screens and keeps app-wide state in static fields that the other views read: the
 * ticket list, per-ticket statistics, the view state controller and the ad flag. On a fresh start
 * it shows the splash state, then parses tickets and loads statistics on a background thread
 * before switching to the main menu. After recreation it restores all three from the Bundle
 * instead. In-app billing runs setup, then an inventory query that sets isADSRemoved; a purchase
 * starts in removeADSButtonPressed and returns through onActivityResult to
 * mPurchaseFinishedListener. It also loads an interstitial ad and reports start and stop to
 * analytics.
 */
package com.norbevan.pddrussiaexam.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norbevan.pddrussiaexam.R;
import com.norbevan.pddrussiaexam.iaputils.IabHelper;
import com.norbevan.pddrussiaexam.iaputils.IabResult;
import com.norbevan.pddrussiaexam.iaputils.Inventory;
import com.norbevan.pddrussiaexam.iaputils.Purchase;
import com.norbevan.pddrussiaexam.model.FileManager;
import com.norbevan.pddrussiaexam.model.TicketData;
import com.norbevan.pddrussiaexam.model.TicketStatistic;
import com.norbevan.pddrussiaexam.model.TicketsDataParser;
import com.norbevan.pddrussiaexam.view.carousel.Singleton;
import com.norbevan.pddrussiaexam.viewcontroller.ViewStateController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The main activity for the dashboard. 
 */
public class LaunchFragmentActivity extends FragmentActivity
{
	/**
	 * This stays null on a fresh start until the background thread in onCreate has finished
	 * parsing.
	 */
	public static List<TicketData> data;
	public static List<TicketStatistic> statistic;
	public static ViewStateController viewStateController;
	public static boolean isADSRemoved = false;
	public static InterstitialAd interstitial;
	public static IabHelper IAP;
	
	static final String SKU_ADS = "ads";
	// (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// The window feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.content_frame);
		
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        IAP = new IabHelper(LaunchFragmentActivity.this, base64EncodedPublicKey);
        IAP.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) 
            {
                if (!result.isSuccess())
                    complain("Problem setting up in-app billing: " + result);
                else
                	if (IAP != null)
                		IAP.queryInventoryAsync(mGotInventoryListener);
            }
        });
        
        GoogleAnalytics.getInstance(getApplicationContext());
    	
		if (savedInstanceState != null) 
		{
			data = (List<TicketData>) savedInstanceState.getSerializable("ticketsData");
			statistic = (List<TicketStatistic>) savedInstanceState.getSerializable("ticketsStatistic");
			viewStateController = (ViewStateController) savedInstanceState.getSerializable("viewStateController");
			// The saved controller still refers to the old activity instance, so it is rebound to
			// this one.
			viewStateController.setView(this);
		}
		else
		{
			viewStateController = new ViewStateController(this);
			viewStateController.setState(ViewStateController.VIEW_STATE.SPLASH);
			Thread thread = new Thread(new Runnable() 
			{
				@Override
				public void run() 
				{
					LaunchFragmentActivity.data = new TicketsDataParser().parse(LaunchFragmentActivity.this);
					
					List<TicketStatistic> defaultStatistic = new ArrayList<TicketStatistic>();
					// The default holds one zero entry for each ticket index 0..39. It is used
					// when loadObject finds no saved statistics.
					for (int i = 0; i < 40; i++)
						defaultStatistic.add(new TicketStatistic(i, 0));
					// The unchecked cast relies on the saved object being a list of
					// TicketStatistic.
					statistic = (List<TicketStatistic>) FileManager.loadObject(LaunchFragmentActivity.this, FileManager.STATISTIC_DATA_SAVE_PATH, defaultStatistic);
					
					// The menu state is entered only after both data and statistic have been
					// assigned.
					viewStateController.setState(ViewStateController.VIEW_STATE.MAIN_MENU);
				}
			});
			thread.start();
		}
		
		Singleton.getInstance().InitGUIFrame(LaunchFragmentActivity.this);
		
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		
	    interstitial.loadAd(new AdRequest.Builder().build());
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		if (IAP != null) 
			IAP.dispose();
		IAP = null;
	}
	
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
	{
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
        {
        	if (IAP == null) 
        		return;
			if (result.isFailure()) 
			{
			    complain("Failed to query inventory: " + result);
			    return;
			}
			Purchase adsPurchase = inventory.getPurchase(SKU_ADS);
			// The ad flag becomes true only when the "ads" purchase exists and passes
			// verifyDeveloperPayload; otherwise it is set to false.
			isADSRemoved = (adsPurchase != null && verifyDeveloperPayload(adsPurchase));
        }
    };
    
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
    {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
        {
        	if (IAP == null) 
        		return;
            if (result.isFailure()) 
                return;
            if (!verifyDeveloperPayload(purchase)) 
                complain("Error purchasing. Authenticity verification failed.");
            else 
            {
                if (purchase.getSku().equals(SKU_ADS)) 
                {
                    alert("Реклама успешно отключена!");
                    isADSRemoved = true;
                    // This cast assumes the main menu is the current fragment, since the purchase
                    // starts from its carousel. Rebuilding the carousel drops the remove-ads item
                    // now that isADSRemoved is true.
                    MainMenuView view = (MainMenuView) viewStateController.getCurrentFragment();
                    view.createCarouselView();
                    EasyTracker easyTracker = EasyTracker.getInstance(LaunchFragmentActivity.this);
                    easyTracker.send(MapBuilder.createEvent("UX", "buy", "ADSRemoved", null).build());
                }
            }
        }
    };

    boolean verifyDeveloperPayload(Purchase p) 
    {
        String payload = p.getDeveloperPayload();
        return true;
    }

    void complain(String message) 
    {
        alert("Error: " + message);
    }

    void alert(String message)
    {
        // Shows a modal dialog whose single OK button only dismisses it, because its listener is
        // null.
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// The casts require the concrete list objects to be Serializable.
		outState.putSerializable("ticketsData", (Serializable) data);
		outState.putSerializable("ticketsStatistic", (Serializable) statistic);
		outState.putSerializable("viewStateController", viewStateController);
	}
	
	@Override
	public void onBackPressed() 
	{
		// Back navigation is handed to the controller instead of the default handling, which would
		// finish the activity.
		viewStateController.onBackPressed();
	}

	@Override
    public void onStart() 
	{
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() 
    {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
    
    public void removeADSButtonPressed()
    {
    	String payload = "";
        // An empty payload is sent. The result comes back through onActivityResult with RC_REQUEST
        // and is passed to mPurchaseFinishedListener.
        IAP.launchPurchaseFlow(this, SKU_ADS, RC_REQUEST, mPurchaseFinishedListener, payload);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        if (IAP == null) 
        	return;
        // IabHelper consumes results for its own purchase request; any other result goes to the
        // default handling.
        if (!IAP.handleActivityResult(requestCode, resultCode, data)) 
        	super.onActivityResult(requestCode, resultCode, data);
    }
}
