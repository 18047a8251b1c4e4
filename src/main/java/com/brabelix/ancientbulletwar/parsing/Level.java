/*
 * Holds the parsed shapes of one level in a list that starts empty; the setter swaps in the given
 * list itself rather than copying its elements.
 */
package com.brabelix.ancientbulletwar.parsing;

import java.util.ArrayList;

/**
 * use to store completeShapeArrayList
 * 
 */
public class Level {
	ArrayList<CompleteShape> completeShapeArrayList;

	public Level() {
		completeShapeArrayList = new ArrayList<CompleteShape>();
	}

	public ArrayList<CompleteShape> getCompleteShapeArrayList() {
		return completeShapeArrayList;
	}

	public void setCompleteShapeArrayList(
			ArrayList<CompleteShape> completeShapeArrayList) {
		this.completeShapeArrayList = completeShapeArrayList;
	}

}
