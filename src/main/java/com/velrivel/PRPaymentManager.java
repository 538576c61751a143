/*
 * Routes payment and activity events to one or two PRPaymentPart back ends, and keeps a persistent
 * map from order ids to product names. initialize must run first: it stores the parts and loads
 * the map from ip.json in the activity's files directory. The static lifecycle methods use the
 * first part without a null check. Registered products live in a list that PaymentInfo fills and
 * the lookups search by id. writeOrder and removeOrder rewrite the whole file on each change, and
 * onRestoreIab replays every stored order to the activity's payment callback.
 */
package com.velrivel;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.JsonReader;
import android.util.JsonWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class PRPaymentManager {
	  /**
	   * Eagerly created singleton; every static entry point goes through it, so the state set by
	   * initialize is seen by all callers.
	   */
	  private static PRPaymentManager instance = new PRPaymentManager();

	  
	  /**
	   * Primary back end; it alone receives onActivityResult, onPaymentEvent, showExitDialog and
	   * onRestoreIab.
	   */
	  private PRPaymentPart mPaymentObj         = null;
	  /**
	   * Optional second back end, may be null; startPayment picks it for order sequences of 1 or
	   * more, and onMoreGames uses it as a fallback.
	   */
	  private PRPaymentPart mPaymentObjSecond   = null;
	  
	  
    public static void PaymentInfo(String id, String name, boolean managed) {
        PRPaymentManager.getInstance().OnPaymentInfo(id, name, managed);
    }
  
    public static void checkState() {
	    PRPaymentManager.getInstance().onCheckState();
	  }
  
    public static PRPaymentManager getInstance() {
        return instance;
    }
    
    /**
     * Resolved from the main activity on each call, so the activity must already exist.
     */
    private String getOrdersFileName() {
        return VelriVel.getInstance().getMainActivity().getFilesDir().getPath() + "/ip.json";
    }
  
    /**
     * Must run before the other static methods; loading the orders replaces any map contents
     * already in memory.
     */
    public static void initialize(PRPaymentPart part1,PRPaymentPart part2) {
	    PRPaymentManager.getInstance().mPaymentObj = part1;
	    PRPaymentManager.getInstance().mPaymentObjSecond = part2;

		    PRPaymentManager.getInstance().loadOrders();
	  }
  
    public static void login(int hasLogin) {
	    PRPaymentManager.getInstance().mPaymentObj.login(hasLogin);
	    if(PRPaymentManager.getInstance().mPaymentObjSecond != null){
	      PRPaymentManager.getInstance().mPaymentObjSecond.login(hasLogin);
	    }

	  }
  
    public static void moreGames() {
		    PRPaymentManager.getInstance().onMoreGames();
	  }
  
    /**
     * Only the first part sees activity results, and its boolean goes back to the caller
     * unchanged.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		    return PRPaymentManager.getInstance().mPaymentObj.onActivityResult(requestCode, resultCode, data);
	  }
  
    public static void onConfigurationChanged(Configuration newConfig) {
	    PRPaymentManager.getInstance().mPaymentObj.onConfigurationChanged(newConfig);
	    if(PRPaymentManager.getInstance().mPaymentObjSecond != null){
	      PRPaymentManager.getInstance().mPaymentObjSecond.onConfigurationChanged(newConfig);
	    }

	  }

    public static void onNewIntent(Intent intent) {
        PRPaymentManager.getInstance().mPaymentObj.onNewIntent(intent);
        if(PRPaymentManager.getInstance().mPaymentObjSecond != null){
            PRPaymentManager.getInstance().mPaymentObjSecond.onNewIntent(intent);
        }

    }

    public static void onPause() {
	    PRPaymentManager.getInstance().mPaymentObj.onPause();
	    if(PRPaymentManager.getInstance().mPaymentObjSecond != null){
	      PRPaymentManager.getInstance().mPaymentObjSecond.onPause();
	    }

	  }
  
    public static void onRestart() {
	    PRPaymentManager.getInstance().mPaymentObj.onRestart();
	    if(PRPaymentManager.getInstance().mPaymentObjSecond != null){
	      PRPaymentManager.getInstance().mPaymentObjSecond.onRestart();
	    }

	  }
  
    public static void onResume() {
		
	    PRPaymentManager.getInstance().mPaymentObj.onResume();
	    if(PRPaymentManager.getInstance().mPaymentObjSecond != null){
	      PRPaymentManager.getInstance().mPaymentObjSecond.onResume();
	    }

	  }

    public static void onStart() {
		
	    PRPaymentManager.getInstance().mPaymentObj.onStart();
	    if(PRPaymentManager.getInstance().mPaymentObjSecond != null){
	      PRPaymentManager.getInstance().mPaymentObjSecond.onStart();
	    }

	  }

    public static void onStop() {
	    PRPaymentManager.getInstance().mPaymentObj.onStop();
	    if(PRPaymentManager.getInstance().mPaymentObjSecond != null){
	      PRPaymentManager.getInstance().mPaymentObjSecond.onStop();
	    }

	  }

	/**
	 * Replays each stored order as a success with index 0, passing the map value as the product id
	 * and the key as the order id. The first exception ends the loop, so later orders are skipped
	 * in that pass. Hashtable iteration order is unspecified.
	 */
	private void procOrders() {
	  PRPaymentCallback callback = ((PRActivity) VelriVel.getInstance().getMainActivity()).getPaymentCallback();
	  
	  try {
			for (Map.Entry<String, String> order : mOrders.entrySet()) {
  		    callback.onPaymentSucceed(order.getValue(), order.getKey(), 0);
  		  }
  		}catch (Exception e){
	      e.printStackTrace();
        }
	}
	
    public static void release(){
		    PRPaymentManager.getInstance().mPaymentObj.release();
		    if(PRPaymentManager.getInstance().mPaymentObjSecond != null){
		      PRPaymentManager.getInstance().mPaymentObjSecond.release();
		    }

    }

	/**
	 * Writes the whole map as one flat JSON object to ip.json.tmp, then, after the writer is
	 * closed, renames the temp file onto ip.json.
	 */
	private void saveOrders() {
	  String fileName = getOrdersFileName();
	  String tmpName = fileName + ".tmp";
	  
	  JsonWriter writer = null;
	  
		try {
		  FileOutputStream f = new FileOutputStream(tmpName);
		  writer = new JsonWriter(new OutputStreamWriter(f));
		  writer.beginObject();
		  
		  for (Map.Entry<String, String> order : mOrders.entrySet()) {
		    writer.name(order.getKey()).value(order.getValue());
		  }

		  writer.endObject();
		  writer.flush();
		} catch(Exception e) {
		  e.printStackTrace();
		} finally {
		  if (writer != null) {
		    try {
          writer.close();
          
          File tmp = new File(tmpName);
          tmp.renameTo(new File(fileName));
        } catch (Exception e) {
          e.printStackTrace();
        }
		  }
		}
	}
	
	/**
	 * Order id to product name; Hashtable.put throws on a null key or value.
	 */
	private Map<String, String> mOrders;
	
    /**
     * Chooses the part by orderSequence: 0 or below, or no second part, uses the first part.
     * Sequence 2 with a second part set goes to the second part.
     */
    public static void startPayment(String productId, String token, float price, int orderSequence) {
        PRPaymentManager manager = PRPaymentManager.getInstance();

        PRPaymentPart part = manager.mPaymentObj;
    
        if (orderSequence >= 1 && manager.mPaymentObjSecond != null) {
            part = manager.mPaymentObjSecond;
        }
    
        // When isRMBMode is false the price is multiplied by 6, so 2.5 becomes 15.0; otherwise it
        // passes unchanged. The part's boolean result is discarded.
        if (!VelriVel.getInstance().isRMBMode()) {
            price *= 6;
            
            part.startPayment(productId, token, price);
        } else {
            part.startPayment(productId, token, price);
        }
    }

	/**
	 * Registered products in registration order, created by the first OnPaymentInfo call;
	 * duplicates are kept, so lookups return the earliest match.
	 */
	private ArrayList<PaymentInfo> mPayments;

	public void OnPaymentInfo(String id, String name, boolean managed) {
	  if (mPayments == null) {
	    mPayments = new ArrayList<PaymentInfo>();
	  }

	  PaymentInfo info = new PaymentInfo();
	  info.id      = id;
	  info.name    = name;
	  info.managed = managed;
	  
	  mPayments.add(info);
	}
	
    /**
     * Returns the name of the first entry whose id matches, or an empty string if none does; the
     * list exists only after OnPaymentInfo has run once.
     */
    public String getPayment(String id){
	  for (int i = 0; i < mPayments.size(); i++) {
	    if (mPayments.get(i).id.equals(id)) {
	      return mPayments.get(i).name;
	    }
	  }

	  return "";
	}

	/**
	 * True only for an entry that matches the id and was registered as managed; an unmanaged entry
	 * with the same id does not count.
	 */
	public boolean hasManagedPayment(String id) {
	  for (int i = 0; i < mPayments.size(); i++) {
	    PaymentInfo info = mPayments.get(i);
	    if (info.managed && info.id.equals(id)) {
	      return true;
	    }
      }
	  return false;
	}
	
	public boolean hasPayment(String id) {
	  for (int i = 0; i < mPayments.size(); i++) {
	    if (mPayments.get(i).id.equals(id)) {
	      return true;
	    }
	  }
	  return false;
	}

	/**
	 * Rebuilds the map from ip.json, expecting one JSON object whose members are all strings. A
	 * missing file throws, the exception is printed, and the map stays empty; a parse error
	 * partway keeps the pairs read before it.
	 */
	public void loadOrders() {
	    if (mOrders == null) {
			mOrders = new Hashtable<String, String>();
		} else {
			mOrders.clear();
		}
	    
		JsonReader reader = null;

		try {
		    String fileName = getOrdersFileName();
	        FileInputStream f = new FileInputStream(fileName);
			reader = new JsonReader(new InputStreamReader(f, "UTF-8"));
				
			reader.beginObject();
			
			while (reader.hasNext()) {
				String name = reader.nextName();
				String order = reader.nextString();

				// Guard because Hashtable.put rejects null.
				if (name != null && order != null) {
				    mOrders.put(name, order);
				}
			}
			
			reader.endObject();
  			
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
  			  
		    if (reader != null) {
			    try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
    /**
     * Both parts are null-checked here, so this can run before initialize.
     */
    public void onCheckState() {
          if (mPaymentObj != null) {
    	    mPaymentObj.checkState();
          }
    	
          if (mPaymentObjSecond != null) {
    	    mPaymentObjSecond.checkState();
          }
    }

	/**
	 * The second part is tried only when the first is missing or its moreGames returns false.
	 */
	public void onMoreGames() {
		if (mPaymentObj == null || !mPaymentObj.moreGames()) {
			if (mPaymentObjSecond != null) {
				mPaymentObjSecond.moreGames();
			}
		}
	}

  public void onPaymentEvent(String id, String extra) {
    if (mPaymentObj != null) {
      mPaymentObj.onEvent(id, extra);
    }
  }
  
  /**
   * After the first part restores, every order still held in the map is replayed to the activity's
   * callback.
   */
  public void onRestoreIab() {
    if (mPaymentObj != null) {
      mPaymentObj.onRestoreIab();
    }
    
    procOrders();
  }
  

  /**
   * Removes the order-id key and rewrites ip.json; an absent id still causes a rewrite.
   */
  public void removeOrder(String order) {
     mOrders.remove(order);

     saveOrders();
  }
  
  public boolean showExitDialog() {
    return mPaymentObj != null && mPaymentObj.showExitDialog();
  }
  
  /**
   * Stores order as the key and name as the value, which matches procOrders reading the value as
   * the product id; a repeated order id overwrites its name.
   */
  public void writeOrder(String name, String order) {
	  mOrders.put(order, name);
	  
	  saveOrders();
  }
}
