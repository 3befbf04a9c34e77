/*
 * Drives Google Play in-app purchases through one static BillingClient created by init. payProduct
 * looks up a SKU and launches the purchase flow. Completed purchases return through the listener
 * set in init, where handlePurchase acknowledges them, passes their JSON and signature to the game
 * through LJavaBridge, and consumes them two seconds later. If that delayed consume fails with a
 * server-error message, the purchase history is queried five seconds later and each purchased
 * record is reported and consumed again. Every method needs the client that init builds.
 */
package org.zalleren.girls.sdk;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import base.org.zalleren.girls.LjavaFunc;

import org.zalleren.girls.LJavaBridge;
import org.json.JSONException;

public class GoogleBilling {

	public static final String TAG = "GoogleBilling";
	/**
	 * Built once in init. Queries, purchase flows, consumes and acknowledgements all go through
	 * it.
	 */
	private static BillingClient billingClient;

	/**
	 * Created when the class loads, so it posts to the looper of that thread. The 2-second consume
	 * and the 5-second re-query run there.
	 */
	private static Handler handler = new Handler();
	
	//消耗方式：立即 / 延迟
	private static int consumeImmediately= 0;
	/**
	 * Procedure tags for consumePurchase: only consumeDelay may trigger the history re-query. The
	 * re-query consumes with consumeImmediately, so retries cannot chain.
	 */
	private static int consumeDelay= 1;
	
	/**
	 * Activity passed to init; the billing flow is launched from it.
	 */
	private static Activity gameActivity;
	private static List<String> google_skus;
	
	/**
	 * Stores the Activity and SKU list, builds the client with pending purchases enabled, and
	 * starts the connection without waiting for the setup result.
	 */
	public static void init(Activity ctx,List<String> google_skus){
		gameActivity = ctx;
		GoogleBilling.google_skus = google_skus;		
		billingClient = BillingClient.newBuilder(gameActivity)
				.enablePendingPurchases().setListener(new PurchasesUpdatedListener() {
					@Override
					public void onPurchasesUpdated(BillingResult billingResult,
                                                   @Nullable List<Purchase> purchases) {
                        int responseCode = billingResult.getResponseCode();
                        // Only an OK result with a non-null list is handled. Cancelled or failed
                        // purchases, and a null list, are dropped here.
                        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                            Log.i(TAG, "onPurchasesUpdated purchases size==" + purchases.size());
                            for (Purchase purchase : purchases) {
                                handlePurchase(purchase);
                            }
                        }
                    }

				}).build();
		
		billingClient.startConnection(new BillingClientStateListener(){
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
		});
        
	}
	
	/**
	 * Queries details for one in-app SKU. Once they arrive asynchronously, the billing flow is
	 * launched; the purchase result comes later through the PurchasesUpdatedListener set in init.
	 */
	public static void payProduct(String sku){
		List<String> skuList = new ArrayList<>();
		skuList.add(sku);
		SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
		params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
		billingClient.querySkuDetailsAsync(params.build(),
			new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Process the result.
				int responseCode = billingResult.getResponseCode();
                Log.i(TAG, "querySkuDetailsAsync=getResponseCode==" + responseCode);
                // An error code, a null list or an empty list ends with a log line and no purchase
                // flow.
                if(responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                	if (skuDetailsList.size() > 0) {
                		// One billing flow is launched for each returned detail entry.
                		for (SkuDetails skuDetails : skuDetailsList) {                			
                			Log.i(TAG, "Sku=" + skuDetails.getSku()+",price="+skuDetails.getPrice());
                			
        					BillingFlowParams billfparams = BillingFlowParams
        							.newBuilder()
        							.setSkuDetails(skuDetails)
        							.build();

        					// responseCode is reused for the launch result. That result only says
        					// whether the flow opened, not whether the user paid.
        					responseCode = billingClient.launchBillingFlow(gameActivity,billfparams).getResponseCode();
        					if(responseCode != BillingClient.BillingResponseCode.OK){
        						Log.i(TAG, "LaunchBillingFlow Fail,code="+responseCode);
        					}else{
        						Log.i(TAG, "成功启动google支付");
        					}
                		}
                	} else {
                		Log.i(TAG, "skuDetailsList is empty.");

                	}
                } else {
                	Log.i(TAG, "Get SkuDetails Failed,Msg="+billingResult.getDebugMessage());
                }
			}
		});
	}
	
	/**
	 * Acts only on purchased items. Timing example: a purchase arriving at 0 s is acknowledged and
	 * reported to the game at 0 s and consumed at 2 s.
	 */
	public static void handlePurchase(final Purchase purchase) {
	    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
	    	// mark product entitlement and request acknowledgement
	    	if (!purchase.isAcknowledged()) {
	    		// Requested at once, independently of the delayed consume that follows.
	    		acknowledgePurchase(purchase);
			}
	        // consume after a delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                	// Tagged consumeDelay. If this consume at 2 s fails with the server-error
                	// message, the history re-query runs at 7 s.
                	consumePurchase(purchase, consumeDelay);
                }
            }, 2000);
	    	// The JSON and signature are stored under fixed keys before the GOOGLE_PAY_FUNC call.
	    	// That call passes an empty string, so these stored values are the only purchase data
	    	// sent on this path.
	    	LJavaBridge.setkeyValue("originalJson", purchase.getOriginalJson());
	    	LJavaBridge.setkeyValue("signature", purchase.getSignature());
	    	LJavaBridge.runOnUiThread(LjavaFunc.GOOGLE_PAY_FUNC,"");
	    }else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
	    	// Nothing else is done for pending purchases here.
	    	Log.i(TAG, "Purchase pending,need to check");
	    }	
	}
	
	/**
	 * Consumes by purchase token. The procedure tag only decides whether a failure may start the
	 * history re-query.
	 */
	public static void consumePurchase(final Purchase purchase, int procedure){
    	ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
    	consumeParams.setPurchaseToken(purchase.getPurchaseToken());
		billingClient.consumeAsync(consumeParams.build(), new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
				Log.i(TAG, "onConsumeResponse, code="+billingResult.getResponseCode());
				// Success is only logged. A failure schedules the re-query only when the debug
				// message contains the exact server-error text.
				if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					Log.i(TAG, "onConsumeResponse,code=BillingResponseCode.OK");
				} else {
					// handle error
					Log.i(TAG, "onConsumeResponse=getDebugMessage=="+billingResult.getDebugMessage());
					// 延迟后查询购买记录并重新消耗
					if (procedure == consumeDelay && billingResult.getDebugMessage().contains("Server error, please try again")) {
						// Runs the history re-query five seconds after the failed consume response
						// arrives.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								queryAndConsumePurchase();
							}
						}, 5000);
					}
				}
			}
		});
	}
	
	/**
	 * Sends an acknowledgement for the purchase token. The outcome is only logged and is not
	 * retried.
	 */
	private static void acknowledgePurchase(Purchase purchase) {
		AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
		AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener =
			new AcknowledgePurchaseResponseListener() {
				@Override
				public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						Log.i(TAG, "Acknowledge purchase success");		
					} else {
						Log.i(TAG, "Acknowledge purchase failed,code="+billingResult.getResponseCode()+",\nerrorMsg="+billingResult.getDebugMessage());		
					}
				}
			};
		billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
	}
	
	/**
	 * Reads the in-app purchase history. For each record that parses as a purchased item, it
	 * notifies the game, then consumes it and acknowledges it if needed.
	 */
	public static void queryAndConsumePurchase() {
		billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,
			new PurchaseHistoryResponseListener() {
				@Override
				public void onPurchaseHistoryResponse(BillingResult billingResult,
						@Nullable List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
					// A failed query or a null list does nothing, so this path makes no further
					// attempt.
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseHistoryRecordList != null) {
						for(PurchaseHistoryRecord record : purchaseHistoryRecordList) {
							try {
								// Rebuilds a Purchase from the record's JSON and signature. A
								// record whose JSON fails to parse is skipped and the loop moves
								// to the next one.
								Purchase purchase = new Purchase(record.getOriginalJson(), record.getSignature());
								if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
									LJavaBridge.setkeyValue("originalJson", purchase.getOriginalJson());
									LJavaBridge.setkeyValue("signature", purchase.getSignature());
									// Unlike handlePurchase, this call also passes the JSON and
									// signature as an assembled string argument.
									LJavaBridge.runOnUiThread(LjavaFunc.GOOGLE_PAY_FUNC,LJavaBridge.assemStr("originalJson",purchase.getOriginalJson(),"signature",purchase.getSignature()));
									System.out.println("originalJson："+purchase.getOriginalJson());
									System.out.println("signature："+purchase.getSignature());
									
									// Here the consume is requested before the acknowledgement,
									// the reverse of the order in handlePurchase, and neither step
									// is delayed.
									consumePurchase(purchase, consumeImmediately);
									// request acknowledgement
							    	if (!purchase.isAcknowledged()) {
							    		acknowledgePurchase(purchase);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					}
				}
        });
	}
	

}
