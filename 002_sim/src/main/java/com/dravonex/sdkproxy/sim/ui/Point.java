/*
 * Mutable 2D point with float coordinates. add and sub return new Points and leave both operands
 * unchanged. addX, addY, subX and subY change this point in place and return the new coordinate.
 */
package com.dravonex.sdkproxy.sim.ui;

public class Point {
	float mX;
	float mY;


	public Point(float x, float y) {
		setX(x);
		setY(y);
	}
	
	
	public Point() {
		this(0f, 0f);
	}
	
	
	public void setX(float x) {
		mX = x;
	}
	
	
	public float getX() {
		return mX;
	}
	
	
	public void setY(float y) {
		mY = y;
	}
	
	
	public float getY() {
		return mY;
	}
	
	
	public Point add(Point point) {
		return new Point(getX() + point.getX(), getY() + point.getY());
	}
	
	
	public Point sub(Point point) {
		return new Point(getX() - point.getX(), getY() - point.getY());
	}
	
	
	public Point add(Vector vec) {
		return new Point(getX() + vec.getX(), getY() + vec.getY());
	}
	
	
	public Point sub(Vector vec) {
		return new Point(getX() - vec.getX(), getY() - vec.getY());
	}
	
	
	public float addX(Point point) {
		setX(getX() + point.getX());
		return mX;
	}
	
	
	public float addY(Point point) {
		setY(getY() + point.getY());
		return mY;
	}
	
	
	public float subX(Point point) {
		setX(getX() - point.getX());
		return mX;
	}
	
	
	public float subY(Point point) {
		setY(getY() - point.getY());
		return mY;
	}
	
	
	public float tan() {
		// Float division, so an x of 0 gives infinity, or NaN when y is also 0, rather than an
		// exception.
		return getY() / getX();
	}
}
