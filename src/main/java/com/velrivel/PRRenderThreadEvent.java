/*
 * Work queued for the GL thread, which PRSurfaceViewRenderer runs through Process during a frame.
 */
package com.velrivel;

public interface PRRenderThreadEvent {
	public void Process();
}
