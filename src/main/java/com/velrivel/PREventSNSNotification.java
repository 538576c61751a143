/*
 * Render-thread event forwarding an SNS notification to the native side; it carries no data.
 */
package com.velrivel;

public class PREventSNSNotification implements PRRenderThreadEvent{
	public void Process(){
		PRClientNativeFunc.getInstance().AppSNSNotification();
	}
};
