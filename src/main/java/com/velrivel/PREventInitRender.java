/*
 * Render-thread event that runs VelriVel's render-thread initialisation when processed.
 */
package com.velrivel;

public class PREventInitRender implements PRRenderThreadEvent{
	public void Process(){
		VelriVel.getInstance().onRenderThreadInit();
	}
};
