/*
 * Sets up an OpenGL ES 2 surface with a 16-bit color buffer and installs its renderer. The view
 * then acts as the single adapter from Android touch and key input, and from the payment, ad wall
 * and joystick callback interfaces, into VelriVel and PRPaymentManager. Payment queries and order
 * persistence go to the PRPaymentManager singleton, so it must be initialized before payment
 * callbacks arrive.
 */
package com.velrivel;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * GL view that routes touch, key, joystick and payment callbacks into VelriVel and
 * PRPaymentManager.
 */
public class PRSurfaceView extends GLSurfaceView implements PRPaymentCallback, PRAdWallCallback, PRJoystickCallback {
  private PRSurfaceViewRenderer mRenderer;
  
  public PRSurfaceView(Context context) {
    super(context);
    
    // The renderer must issue GLES 2 calls.
    setEGLContextClientVersion(2);

    // Low-profile mode dims the system bars; it is applied only from Jelly Bean up.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        setSystemUiVisibility(getSystemUiVisibility() |
        View.SYSTEM_UI_FLAG_LOW_PROFILE | 
        View.STATUS_BAR_HIDDEN);
    }

    // RGB 565 color, no alpha, a 16-bit depth buffer and no stencil; the holder format set below
    // matches this config.
    setEGLConfigChooser(5, 6, 5, 0, 16, 0);

    getHolder().setFormat(PixelFormat.RGB_565);
    
    // Focus is requested so that key events such as BACK reach onKeyDown.
    setFocusable(true);
    setFocusableInTouchMode(true);
    requestFocus();
    
    mRenderer = new PRSurfaceViewRenderer();
    
    setRenderer(mRenderer);
    
    // Keeps the GL context across pause where the device allows it, so GL resources need not be
    // rebuilt on resume.
    setPreserveEGLContextOnPause(true);
  }

  @Override
  public boolean hasManagedPayment(String id) {
    return PRPaymentManager.getInstance().hasManagedPayment(id);
  }

  @Override
  public boolean hasPayment(String id) {
    return PRPaymentManager.getInstance().hasPayment(id);
  }
  
  @Override
  public void onAdWallPointResult(String name, int points) {
    VelriVel.getInstance().onAdWallPointResult(name, points);
  }

  @Override
  public void onControllerKeyEvent(int playerOrder, int keyCode, int keydown) {
    VelriVel.getInstance().JoystickButtonEvent(playerOrder, keyCode, keydown);
  }

  public void onControllerStateChanged(int playerOrder, boolean plugged) {
    VelriVel.getInstance().JoystickStateChanged(playerOrder, plugged);
  }

  @Override
  public void onControllerStickEvent(int playerOrder, float lx, float ly, float rx, float ry) {
    VelriVel.getInstance().JoystickEvent(playerOrder, lx, ly, rx, ry);
  }

  
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only a first BACK press (repeat count 0) is consumed and sent as OnEventKeydown(0);
    // held-down repeats and all other keys go to the default handler.
    boolean skipBack = false;
    if (keyCode != KeyEvent.KEYCODE_BACK || (event.getRepeatCount() != 0)) {
        skipBack = super.onKeyDown(keyCode, event);
    } else {
        // BACK
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            VelriVel.getInstance().OnEventKeydown(0);
        }
        skipBack = true;
    }
    return skipBack;
  }
  
  @Override
  public void onPaymentFailed() {
    // A failure is reported as a null product id with 0.
    VelriVel.getInstance().setPaymentOrder(null, null, 0);
  }

  @Override
  public void onPaymentProductInfo(String productsList, String payPointForbidenList, String cheatForbidenList) {
    VelriVel.getInstance().onPaymentProductInfo(productsList, payPointForbidenList, cheatForbidenList);
  }

  @Override
  public void onPaymentSucceed(String productId, String orderId, int paymentIndex) {
    VelriVel.getInstance().setPaymentOrder(productId, orderId, paymentIndex);
  }
  
  /**
   * Returns true for every action so the view keeps receiving the rest of each gesture; actions
   * not listed, such as cancel, are dropped.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int index = 0;
    
    switch (event.getActionMasked()) {
    case android.view.MotionEvent.ACTION_DOWN:
    case android.view.MotionEvent.ACTION_POINTER_DOWN:
      // The action index names the pointer that changed. VelriVel gets that pointer's id rather
      // than the index, because indexes shift as fingers lift.
      index = event.getActionIndex();
      if ((index >= 0) && (index < event.getPointerCount())) {
        VelriVel.getInstance().OnTouchBegin(event.getPointerId(index), event.getX(index), event.getY(index));
      }
      break;
    case android.view.MotionEvent.ACTION_MOVE:
      // A move event can carry every active pointer, so the whole event is passed on.
      VelriVel.getInstance().OnTouchEvent(event);
      break;
    case android.view.MotionEvent.ACTION_UP:
    case android.view.MotionEvent.ACTION_POINTER_UP:
      index = event.getActionIndex();
      if ((index >= 0) && (index < event.getPointerCount())) {
        VelriVel.getInstance().OnTouchEnd(event.getPointerId(index), event.getX(index), event.getY(index));
      }
      break;
    default:
          break;
    }

    return true;
  }

  @Override
  public void removeOrder(String orderId) {
    PRPaymentManager.getInstance().removeOrder(orderId);
  }
  
  /**
   * The manager stores orderId as the key, so a later onRestoreIab replays this order as a success
   * until removeOrder deletes it.
   */
  @Override
  public void writeOrder(String name, String orderId) {
    PRPaymentManager.getInstance().writeOrder(name, orderId);
  }
  
}
