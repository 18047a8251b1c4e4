/*
 * Plain record for one completeShape entry of a level XML file. LevelHandler calls one setter per
 * child element as that element closes and passes its text unparsed, so every field is a String.
 * Any element missing from the entry leaves its field null.
 */
package com.brabelix.ancientbulletwar.parsing;

/**
 * Use to Store the XML file data
 */
public class CompleteShape {

	/**
	 * Leaves every field null; values arrive later, one setter at a time.
	 */
	public CompleteShape() {
	}

	/**
	 * Each field is stored exactly as read, including any whitespace the parser delivered, so
	 * callers convert numbers and booleans themselves.
	 */
	private String physicsandID;

	private String verts;

	private String shape;

	private String isDynamic;

	private String rotation;

	private String width;

	private String height;

	private String speed;

	private String xprop;

	private String yprop;

	private String movement;

	public String getMovement() {
		return movement;
	}

	public void setMovement(String movement) {
		this.movement = movement;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getXprop() {
		return xprop;
	}

	public void setXprop(String xprop) {
		this.xprop = xprop;
	}

	public String getYprop() {
		return yprop;
	}

	public void setYprop(String yprop) {
		this.yprop = yprop;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getRotation() {
		return rotation;
	}

	public void setRotation(String rotation) {
		this.rotation = rotation;
	}

	public String getIsDynamic() {
		return isDynamic;
	}

	public void setIsDynamic(String isDynamic) {
		this.isDynamic = isDynamic;
	}

	public String getShape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public String getPhysicsandID() {
		return physicsandID;
	}

	public void setPhysicsandID(String physicsandID) {
		this.physicsandID = physicsandID;
	}

	public String getVerts() {
		return verts;
	}

	public void setVerts(String verts) {
		this.verts = verts;
	}

}
