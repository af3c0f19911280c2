/*
 * Holds one int given at construction, with no accessor.
 */
package com.wellelix.ultimateemfdetectorpro;

public class DataModel {

	private int anInt;
	
	public DataModel(int anInt) {
		this.anInt=anInt;
	}

}
