/*
 * Shared settings: screen size, level count, a global sound switch and Box2D collision filter
 * bits, where each category is a distinct power of two and each mask is the sum of the categories
 * it may touch.
 */
package com.brabelix.ancientbulletwar.constant;

/**
 * Use to declare the constants
 * 
 */
public class Constant {

	public static final int CAMERA_WIDTH = 1024;

	public static final int CAMERA_HEIGHT = 600;

	public static final int TOTAL_LEVEL = 20;

	public static final short CATEGORYBIT_RAGDOLL = 1;

	public static final short CATEGORYBIT_WALL = 2;

	public static final short CATEGORYBIT_BULLET = 4;

	public static final short CATEGORYBIT_GOLDENBOX = 8;

	public static final short MASKBIT_RAGDOLL = CATEGORYBIT_WALL
			+ CATEGORYBIT_BULLET + CATEGORYBIT_GOLDENBOX;

	/**
	 * A ragdoll given this mask (2) touches only walls, while the live ragdoll mask, 14, also
	 * takes bullets and golden boxes.
	 */
	public static final short MASKBIT_DEAD_RAGDOLL = CATEGORYBIT_WALL;

	public static final short MASKBIT_WALL = CATEGORYBIT_RAGDOLL
			+ CATEGORYBIT_WALL + CATEGORYBIT_BULLET + CATEGORYBIT_GOLDENBOX;

	public static final short MASKBIT_BULLET = CATEGORYBIT_RAGDOLL
			+ CATEGORYBIT_WALL + CATEGORYBIT_GOLDENBOX;

	public static final short MASKBIT_GOLDENBOX = CATEGORYBIT_RAGDOLL
			+ CATEGORYBIT_WALL + CATEGORYBIT_BULLET + CATEGORYBIT_GOLDENBOX;

	public static boolean flagSound = true;
}
