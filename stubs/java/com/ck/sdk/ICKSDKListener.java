/* Part of the CK channel SDK stand-in: what the SDK reports to the game. */
package com.ck.sdk;

public interface ICKSDKListener {
    void onResult(int code, String msg);
    void onInitResult(InitResult result);
    void onLoginResult(LoginResult result);
    void onSwitchAccount();
    void onSwitchAccount(LoginResult result);
    void onLogout();
    void onPayResult(PayResult result);
    void onAuthResult(boolean success, int type, String token, String extension);
}
