package com.valmenix.Library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.adfresca.sdk.AdFresca;
import com.adfresca.sdk.iap.AFPromotionListener;
import com.adfresca.sdk.iap.AFPurchase;
import com.adfresca.sdk.reward.AFRewardItem;
import com.adfresca.sdk.reward.AFRewardItemListener;
import com.ftt.pw2.global.gl.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.mobileapptracker.MATEvent;
import com.mobileapptracker.MATEventItem;
import com.mobileapptracker.MATResponse;
import com.mobileapptracker.MobileAppTracker;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;
import com.wellbia.xigncode.XigncodeClient;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DefaultFunction implements TJGetCurrencyBalanceListener,TJPlacementListener,MATResponse
{
	public  static DefaultFunction _this;
	public  static Activity	_activity;

	
    //Tune
    public String _tuneIndexID; 
    public String _tuneFacebook;
    public String _tuneGoogleID;
    public String _tunePurchaseItem;
    public double _tunePurchaseValue=0;
    public String _tuneReceiptID;
    
    //Tapjoy
    public TJPlacement tapjoyPlacement=null;
    public int _marketingID=0;
    public int _setParameterValue=0;
    public int _addParameterValue=0;
    public String _setParameterID;
    public String _addParameterID;    
    public String _checkParameterID;
    public int _tapjoyBalance=0;
    
    String _signID;
   
    public String _token;
    public String _link;
    
    public String _cashProductID;
    public String _cashOrderID;
    public String _cashReceiptData;
    public String _cashSignature;
    public long _cashTime;
    public float _cashPrice;
    
    public String _shopID;
    public String _shopType;
    public float _shopCost;

    String _adName;
    String _userID;

    String _currentFirst;
    String _currentActivity;
    String _currentBuy;

    public String _msg;
    public String _yes;
    public String _no;

    private Handler _handler;

    public DefaultFunction(Activity act)
	{
		// Static references are replaced by each new instance. The SDK listeners and native
		// callbacks reach whichever instance was built last. Both are assigned before the native
		// init calls run.
		_this = this;
		_activity = act;
        // The handler binds to the looper of the constructing thread, so all posted work runs on
        // that thread. The constructor must run on a thread that has a Looper.
        _handler = new Handler();

        nativeDefaultFunctionInit();
        nativeDeviceInfoInit();
	 }

    public void Resume()
	 {

	 }
	
	 public void Pause()
	 {
	
	 }
    /**
     * Posting methods need the handler, so they are meant to be called only before this.
     */
    public void Destroy()
    {
        if(_handler != null)
        {
            _handler = null;
        }
    }
	
 //Tune Functions
    public void TuneLogin(String indexID,String facebook,String google)
    {        
        _tuneIndexID = indexID;
        _tuneFacebook = facebook;
        _tuneGoogleID = google;

        // The runnable reads the fields when it runs, not when it is posted. Two calls made before
        // the handler runs both report the values from the later call. The same holds for every
        // method that stores fields and then posts.
        _handler.post(new Runnable() {
            public void run() {
                System.out.println("Tune Login ");
                
                MobileAppTracker mobileAppTracker = MobileAppTracker.getInstance();
                mobileAppTracker.setUserId(_tuneIndexID);

                // Both IDs must be non-null. An empty string means the account is not linked, and
                // that setter is skipped.
                if(_tuneFacebook.length()>0)
                {
                    mobileAppTracker.setFacebookUserId(_tuneFacebook);
                }
                
                if(_tuneGoogleID.length()>0)
                {
                    mobileAppTracker.setGoogleUserId(_tuneGoogleID);
                }

                mobileAppTracker.measureEvent("Login");
                
            }
        }); 
    }

    public void TuneTutorial()
    {            
        _handler.post(new Runnable() {
            public void run() {
                System.out.println("Tune TutorialEnd ");
                MobileAppTracker mobileAppTracker = MobileAppTracker.getInstance();
                mobileAppTracker.measureEvent("TutorialEnd");                
            }
        });
    }

    public void TuneNickname()
    {       
        _handler.post(new Runnable() {
            public void run() {
                System.out.println("Tune Nickname ");
                MobileAppTracker mobileAppTracker = MobileAppTracker.getInstance();
                mobileAppTracker.measureEvent("Nickname");                
            }
        });
    }

    public void TuneUpdate()
    {            
        _handler.post(new Runnable() {
            public void run() {
                System.out.println("Tune Update ");
                MobileAppTracker mobileAppTracker = MobileAppTracker.getInstance();
                mobileAppTracker.measureEvent("Update");                
            }
        });
    }

    public void TunePurchase(String receiptId,String itemID,float price)
    {        
        _tunePurchaseItem = itemID;
        _tunePurchaseValue = price;
        _tuneReceiptID      = receiptId;

        _handler.post(new Runnable() {
            public void run() {
                System.out.println("Tune Purchase "+_tunePurchaseItem);

               List<MATEventItem> eventItems = new ArrayList<MATEventItem>();
               // One unit is reported, so unit price and revenue are the same value. The float
               // price is widened to double. The receipt id becomes the advertiser reference for
               // the event.
               MATEventItem eventItem = new MATEventItem(_tunePurchaseItem)
                   .withQuantity(1)
                   .withUnitPrice(_tunePurchaseValue)
                   .withRevenue(_tunePurchaseValue);
               eventItems.add(eventItem);
               MobileAppTracker mobileAppTracker = MobileAppTracker.getInstance();

               MATEvent event = new MATEvent("purchase")
                   .withEventItems(eventItems)
                   .withRevenue(_tunePurchaseValue)
                   .withCurrencyCode("USD")
                   .withAdvertiserRefId(_tuneReceiptID);
               mobileAppTracker.measureEvent(event); 

            }
        }); 
    }
    
    public void TapjoyCheck()
    {
    	System.out.println("tapjoy check");
			
		Tapjoy.getCurrencyBalance(this);
    }

    public void TapjoyOpen()
    {        
        // The first call only creates and requests the placement. onContentReady shows it as soon
        // as it loads. Later calls show content that is already loaded, or request it again.
        if(tapjoyPlacement==null)
        {
            tapjoyPlacement = new TJPlacement(_activity, "Store", this);
            tapjoyPlacement.requestContent();
        }
        else
        {
            if(tapjoyPlacement.isContentReady())
            {
                tapjoyPlacement.showContent();
            }
            else
            {
                tapjoyPlacement.requestContent();
            }
        }
    }

    public void NudgeSignIn(String googlePlayID)
    {        
        _signID = googlePlayID;
        _handler.post(new Runnable() {
            public void run() {
                AdFresca adFresca = AdFresca.getInstance(_activity);
                adFresca.signIn( _signID ); 
            }
        }); 
    }

    public void NudgeSignOut()
    {        
        _handler.post(new Runnable() {
            public void run() {
                AdFresca adFresca = AdFresca.getInstance(_activity);
                adFresca.signOut(); 
                
            }
        }); 
    }

    public void NudgePromotion()
    {        
        AdFresca.setPromotionListener(new AFPromotionListener() {
            public void onPromotion(AFPurchase purchase) {
                String msg = "no logMessage";
                String promotionItemId = purchase.getItemId();
                // Hard items go to the cash path. Soft items are split by discount type. Any other
                // type or discount type is only logged.
                if (purchase.getCurrencyType().getType() == AFPurchase.Type.HARD_ITEM.getType()) {
                    msg = String.format( "on HARD_ITEM Promotion (%s)", promotionItemId);
                    _this.nativeDefaultNudgePromotionCash(promotionItemId);
                } else if (purchase.getCurrencyType().getType() == AFPurchase.Type.SOFT_ITEM.getType()) {
                    // Do item/currency saling with in-app shop.
                    String currencyCode = purchase.getCurrencyCode();
                    
                    if (purchase.getDiscountType() == AFPurchase.DiscountType.DISCOUNTED_TYPE_PRICE) {
                        double promotionPrice = purchase.getPrice();
                        msg = String.format( "on SOFT_ITEM Promotion (%s) with %.2f %s", purchase.getItemName(), promotionPrice, currencyCode );
                        // The price is truncated toward zero for native: 99.9 becomes 99.
                        _this.nativeDefaultNudgePromotionShopPrice(promotionItemId,(int)promotionPrice);
                    } else if (purchase.getDiscountType() == AFPurchase.DiscountType.DISCOUNT_TYPE_RATE) {
                        double promotionRate = purchase.getDiscountRate();
                        // The rate is a fraction. 0.25 is logged as 25.00 % and passed on
                        // unchanged as 0.25f.
                        msg = String.format( "on SOFT_ITEM Promotion (%s) with %.2f %% discount", purchase.getItemName(), promotionRate*100 );
                        _this.nativeDefaultNudgePromotionShopRate(promotionItemId,(float)promotionRate);
                    }    
                }
                System.out.println(msg);
            }
        });
        
    }

    public void NudgeMarketingMoment(int id)
    {
    	_marketingID=id;
        
        _handler.post(new Runnable() {
            public void run() {
                AdFresca adFresca = AdFresca.getInstance(_activity); 
                // The same id is loaded and then shown, in that order.
                adFresca.load(_marketingID); 
                adFresca.show(_marketingID);                            
            }
        });
    }

    public void NudgeCheckCustomParameter( String key )
    {
        System.out.println("nudge check : "+key);
        _checkParameterID = key;
        AdFresca adFresca = AdFresca.getInstance( _activity );
        // Only a missing or non-positive value is reset to 0. A positive value is left as it is,
        // so this is safe to call on every start.
        if ( adFresca.getCustomParameterValue( _checkParameterID ) <= 0L )
        {
            adFresca.setCustomParameterValue( _checkParameterID, 0L );
        }       
    }

    public void NudgeSetCustomParameter( String key, int value )
    {
        _setParameterID = key;
        _setParameterValue = value;
        
        AdFresca adFresca = AdFresca.getInstance( _activity );
        adFresca.setCustomParameterValue( _setParameterID, _setParameterValue );
    }

    public void NudgeAddCustomParameter( String key, int value )
    {
        _addParameterID = key;
        _addParameterValue = value;
        
        AdFresca adFresca = AdFresca.getInstance( _activity );
        adFresca.incrCustomParameterValue( _addParameterID, _addParameterValue );    
    }

    public void NudgeCheckReward()
    {        
        _handler.post(new Runnable() {
            public void run() {
                // The listener is registered again before every check so that rewards found by
                // checkRewardItems have a receiver. The third native argument is the reward's
                // security token.
                AdFresca.setRewardItemListener(new AFRewardItemListener() {
                    public void onReward(AFRewardItem rewardItem) {
                        System.out.println( String.format( "You got the reward item! (%s)", rewardItem.toJson()) );
                        
                        DefaultFunction.this.nativeDefaultNudgeReward(rewardItem.getUniqueValue(),rewardItem.getQuantity(),rewardItem.getSecurityToken());                         
                    }
                });

                AdFresca adFresca = AdFresca.getInstance(_activity);
                adFresca.checkRewardItems();

            }
        }); 
    }

    public void NudgePurchaseCash(String productID,String orderID,String receiptData,String signature,float price,String time)
    {            
        _cashProductID = productID;
        _cashOrderID = orderID;
        _cashReceiptData = receiptData;
        _cashSignature = signature;
        _cashPrice = price;
        // The time must be a decimal string of milliseconds since the epoch. Anything else throws
        // NumberFormatException here, before anything is posted.
        _cashTime = Long.parseLong(time);

        System.out.println("Nudge cash time : "+_cashTime);

        _handler.post(new Runnable() {
            public void run() {
                Date purchaseDate = new Date(_cashTime);
                // Hard item purchases are always logged in USD, whatever the store currency was.
                AFPurchase purchase = new AFPurchase.Builder( AFPurchase.Type.HARD_ITEM )
                    .setItemId( _cashProductID )
                    .setCurrencyCode( "USD" )
                    .setPrice( _cashPrice )
                    .setPurchaseDate( purchaseDate )
                    .setReceipt( _cashOrderID, _cashReceiptData, _cashSignature )
                    .build();                 

                AdFresca adFresca = AdFresca.getInstance(_activity);
                adFresca.logPurchase( purchase );   
            }
        }); 
    }

    public void NudgePurchaseShop(String itemID,String currency,float cost)
    {            
        _shopID = itemID;
        _shopType = currency;
        _shopCost = cost;   
    
        _handler.post(new Runnable() {
            public void run() {
                // Soft item purchases carry no purchase date and use the caller's currency code.
                AFPurchase purchase = new AFPurchase.Builder(AFPurchase.Type.SOFT_ITEM)
                                    .setItemId( _shopID )
                                    .setCurrencyCode( _shopType )
                                    .setPurchaseDate(null)
                                    .setPrice( _shopCost )
                                    .build();

                // And log the purchase.
                AdFresca adFresca = AdFresca.getInstance(_activity);
                adFresca.logPurchase( purchase );                                        
            }
        }); 
    }

    public void NudgeDeepLink(String link)
    {
        _link = link;        
        _handler.post(new Runnable() {
            public void run() {
                System.out.println("link open");
                DefaultFunction.this.nativeDefaultNudgeDeepLink(_link);
            }
        }); 
        
    }

    public void NudgeToken(String token)
    {
        _token = token;              
    
        _handler.post(new Runnable() {
            public void run() {
                AdFresca adFresca = AdFresca.getInstance(_activity);
                adFresca.setPushRegistrationIdentifier(_token);                      
            }
        }); 
    }

    public void ExitGame()
    {
    	_activity.finish();
    }

	public String GetXigncodeCookie()
	{
		return XigncodeClient.getInstance().getCookie();
	}

	public void OpenWeb(String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		_activity.startActivity(intent);
	}

    public void ShowCrossAd(String url,String userID)
    {
        _adName = url;
        _userID = userID;
        
        _handler.post(new Runnable() {
            public void run() {
                System.out.println("cross ad open");
                // The user info is passed to Xigncode only when the project setting enables it.
                // The URL is only stored.
                if(ProjectSetting._useXigncode)
                {
                    XigncodeClient.getInstance().setUserInfo(_userID);
                }
            }
        });                    
    }

    public void KakaoFinish()
    {

    }

    public void EventStart()
    {
        
    }


    public void EventExit()
    {

    }
    
    /**
     * Keeps only the latest value; each call overwrites the previous one.
     */
    public void EventFirst(String str)
    {
        _currentFirst=str;
    }

    public void EventActivity(String str)
    {
        _currentActivity=str;
    }

    public void EventBuy(String str)
    {
        _currentBuy=str;
    }
    public void OpenAd()
    {
        _handler.post(new Runnable() {
            public void run() {
                // View changes are posted so they run on the handler's thread, the one that built
                // the layout.
                RelativeLayout relativeLayoutAD = _activity.findViewById(R.id.Admob); 
                relativeLayoutAD.setVisibility(View.VISIBLE);
            }
        });
        
    }

    public void CloseAd()
    {
        _handler.post(new Runnable() {
            public void run() {
                RelativeLayout relativeLayoutAD = _activity.findViewById(R.id.Admob); 
                relativeLayoutAD.setVisibility(View.GONE);
            }
        });
        
    }

    public void FinishBack(String msg,String yes,String no)
    {
        _msg = msg;
        _yes = yes;
        _no = no;
        System.out.println("finish");
        
        _handler.post(new Runnable() {
            public void run() {
                System.out.println("finish1");

                // The three strings must be non-null. Empty strings fall back to English defaults.
                if(_msg.equals(""))
                {
                    _msg = "Exit";
                }

                if(_yes.equals(""))
                {
                    _yes = "Yes";
                }

                if(_no.equals(""))
                {
                    _no = "No";
                }
                
                new AlertDialog.Builder(_activity).setMessage(_msg)
                .setPositiveButton(_yes, new DialogInterface.OnClickListener() 
                {
        			public void onClick(DialogInterface dialog, int which)
        			{
        				// The task is moved to the back before the activity finishes.
        				_activity.moveTaskToBack(true);
                        _activity.finish();
                    }
                }).setNegativeButton(_no, new DialogInterface.OnClickListener() 
                {
        			// The negative button does nothing more; the dialog closes on its own.
        			public void onClick(DialogInterface dialog, int which)
        			{
        			}
                }).show();
            }
        }); 
        
    }

    public String GetIPAddress()
    {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) 
            {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback IPv4 address in interface enumeration order.
                    // If there is none, or if enumeration fails, it returns an empty string.
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) 
                    {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) 
        {
            e.printStackTrace();
        }
        return "";
    }

    public String GetDeviceNetwork()
    {
        ConnectivityManager conMan = (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != conMan) 
        {
            // devices without wifi return no network info
            NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (null != wifiInfo)
            {
                State wifi = wifiInfo.getState();
                if (null != wifi)
                {
                    // Only Wi-Fi that is connected or connecting counts. Everything else returns
                    // "3G", including having no connection at all.
                    if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) 
                    {
                        return "Wifi";
                    }
                }
            }
        }

        return "3G";
    }
    public String GetCountryCode()
    {
        String deviceCountryCode = "ZZ";
        TelephonyManager tm = (TelephonyManager)_activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) 
        {
            // Fallback order: the network country from telephony, then the locale's country, then
            // "ZZ".
            String s = tm.getNetworkCountryIso().toUpperCase();
            if (null != s && 0 != s.length()) 
            {
                return s;
            }                       
        }

        Locale locale = _activity.getResources().getConfiguration().locale;
        if (null != locale) 
        {
            String s = locale.getCountry().toUpperCase();
            if (null != s && 0 != s.length()) 
            {
                return s;
            }
        }
        return deviceCountryCode;
    }

    public String GetADID()
    {
        Info adInfo = null;

        try 
        {
            // This call blocks on Google Play services and throws IllegalStateException on the
            // main thread. Call it from a worker thread. Any of the caught failures leaves adInfo
            // null, and the method returns an empty string.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(_activity);
        } catch (IOException e) 
        {

        } catch (GooglePlayServicesNotAvailableException e) 
        {

        } catch (IllegalStateException e) 
        {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) 
        {
            e.printStackTrace();
        }

        if(adInfo!=null)
        {
            return adInfo.getId();
        }
        return "";
    }

    public int dpToPx(int dp) 
    {
        // Adding 0.5 before truncating rounds a non-negative result to the nearest pixel. 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * _activity.getResources().getDisplayMetrics().density + 0.5f);
    }

   /**
    * Dismissal and request failure both end the Tapjoy flow on the native side through the same
    * callback.
    */
   public void onContentDismiss(TJPlacement tjPlacement)
   {
      nativeDefaultTapjoyFinish();           
   }

   public void onContentReady(TJPlacement tjPlacement)
   {

      System.out.println("tapjoy ready!");
      // Content is shown as soon as it is ready, whether the request came from the first open or a
      // later one.
      tjPlacement.showContent();
   }

   public void onContentShow(TJPlacement tjPlacement)
   {

   }

   public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId)
   {

   }

   public void onRequestFailure(TJPlacement tjPlacement, TJError tjError)
   {
   		nativeDefaultTapjoyFinish();
   }

   public void onRequestSuccess(TJPlacement tjPlacement)
   {

   }

   public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity)
   {
   		System.out.println("reward get!!! "+quantity);
   }
   //TJGetCurrencyBalanceListener    
   public void onGetCurrencyBalanceResponse(String currencyName, int balance)
   {
      if(balance>0)
      {
         _tapjoyBalance = balance;
         System.out.println("tapjoy balance ready : "+balance);
         //native call spend
         if(nativeDefaultTapjoyReceiveCheck())
         {
            Tapjoy.spendCurrency(balance, new TJSpendCurrencyListener()
            {
               // The listener's balance parameter shadows the outer one and holds what is left
               // after spending. The native side is told the amount spent, stored before the call,
               // and only then does the field take the remainder. With a balance of 30 and 0 left,
               // native gets 30 and the field becomes 0.
               public void onSpendCurrencyResponse(String currencyName,int balance) 
               {
                  _this.nativeDefaultTapjoyReceive(_tapjoyBalance);
                  _tapjoyBalance = balance;               
               }
                // A failed spend ends the flow through the same finish callback as a failed
                // balance request.
                public void onSpendCurrencyResponseFailure(String error)
                {
                     _this.nativeDefaultTapjoyFinish();
                }
            });
         }            
      }      
   }

   public void onGetCurrencyBalanceResponseFailure(String error)
   {
      nativeDefaultTapjoyFinish();        
   }

    public void didFailWithError(JSONObject error) {
        System.out.println("MAT : didFailWithError - " + error);
    }

    public void didSucceedWithData(JSONObject data) {
        System.out.println("MAT : didSucceedWithData - " + data);
    }

    public void enqueuedActionWithRefId(String refId) {
        System.out.println("MAT : enqueuedActionWithRefId - " + refId);
    }

    private native void nativeDeviceInfoInit();
    private native void nativeDefaultFunctionInit();
    private native void nativeDefaultTapjoyReceive(int cash);
    private native void nativeDefaultTapjoyFinish();
    private native boolean nativeDefaultTapjoyReceiveCheck();
    
    private native void nativeDefaultNudgePromotionCash(String iapID);
    private native void nativeDefaultNudgePromotionShopPrice(String iapID, int price);
    private native void nativeDefaultNudgePromotionShopRate(String iapID, float rate);
    private native void nativeDefaultNudgeReward(String iapID, int quantity,String securityToken);
    private native void nativeDefaultNudgeDeepLink(String link);
}
