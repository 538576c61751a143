/*
 * Keeps one static list of ad-wall parts and fans lifecycle calls, point checks and first-run
 * login out to them in list order. initialize must run first, since the list is null until then.
 * showAdWall picks the first enabled part that reports a successful show; the named form tries a
 * matching part before falling back to that search. Point results go to the callback given at
 * initialize, if there is one.
 */
package com.velrivel;

import java.util.ArrayList;
import java.util.List;

public class PRAdWallManager {
    private static PRAdWallManager      instance        = new PRAdWallManager   (   );
    private static PRAdWallCallback     resultCallback  = null;
    private static List<PRAdWallInterface>mAdWallList    = null;
    private static int                  mMaxWeight      = 0;
    
    public static void checkPoints  (        ) {
        if( mAdWallList.size() > 0 ){
            for( int i = 0; i < mAdWallList.size(); i ++ ) {
            	mAdWallList.get(i).checkPoints();
            }
        }
    }
    
    public static PRAdWallManager getInstance   (   ){ return instance; }

    public static void initialize        (   PRAdWallCallback                callback, 
                                             List<PRAdWallInterface>         parts       ) {
        resultCallback    = callback;

    	// A fresh copy, so later edits to the caller's list do not change which parts are driven;
    	// a second call replaces the earlier set.
    	mAdWallList       = new ArrayList<PRAdWallInterface>    (   );

        for( int i = 0; i < parts.size(); i ++ ) {
        	mAdWallList.add(parts.get(i));
        }   
        
        return;

    }
        
    public static void onFirstRun                   (       ) {
        for( int i = 0; i < mAdWallList.size(); i ++ ) {
        	mAdWallList.get(i).login();
        }
    }
        
    public static void onPointResult        (   String      name, 
                                                int         point   )  {
    	// Points are dropped when no callback was supplied.
    	if(  resultCallback != null ){
    		resultCallback.onAdWallPointResult(name, point);
    	}
    }       
    
    public static void onRestart                   (       ) {
        if( mAdWallList.size() > 0 ){
            for( int i = 0; i < mAdWallList.size(); i ++ ) {
            	mAdWallList.get(i).onRestart();
            }
        }
    }
    
    public static void onStart                   (       ) {
        if( mAdWallList.size() > 0 ){
            for( int i = 0; i < mAdWallList.size(); i ++ ) {
            	mAdWallList.get(i).onStart();
            }
        }
    }
    
    public static void onStop                   (       ) {
    	if( mAdWallList.size() > 0 ){
            for( int i = 0; i < mAdWallList.size(); i ++ ) {
            	mAdWallList.get(i).onStop();
            }
        }
    }
    
    public static void release( ) { 

        for( int i = 0; i < mAdWallList.size(); i ++ ) {
        	mAdWallList.get(i).release();
        }
    }
    
    public static void showAdWall( ) { 
        for( int i = 0; i < mAdWallList.size(); i ++ ) {
        	PRAdWallInterface adwall = mAdWallList.get(i);
        	if( adwall.isEnabled() ){
	        	// Disabled parts are skipped. The loop stops at the first successful show, and if
	        	// none succeeds nothing is shown.
	        	if( adwall.showAdWall() ){
	        		break;
	        	}
        	}
        }
    }
    
    public static void showAdWall( String name ) { 
    	if( mAdWallList.size() > 0 ){
    		boolean success = false;
	        for( int i = 0; i < mAdWallList.size(); i ++ ) {
	        	PRAdWallInterface adwall = mAdWallList.get(i);
	        	if( adwall.isEnabled() ){
		        	// Only the first enabled part with this name is tried. For example, with parts
		        	// [A, B], B disabled and name "B", there is no match, so the fallback tries A.
		        	if( adwall.getName().equals(name) ){
		        		success = mAdWallList.get(i).showAdWall();
		        		break;
		        	}
	        	}
	        }
	        // fall back to the first adwall that can show
	        if( !success ) {
	        	// The fallback can retry the named part itself if that part is enabled but failed
	        	// to show.
	        	showAdWall( );
	        }
    	}
    }
}
