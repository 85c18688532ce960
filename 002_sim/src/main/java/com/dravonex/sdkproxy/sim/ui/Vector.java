/*
 * Holds an x and y float pair.
 */
package com.dravonex.sdkproxy.sim.ui;

public class Vector {
	float mX;
	float mY;

	public Vector(float x, float y) {
		mX = x;
		mY = y;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
