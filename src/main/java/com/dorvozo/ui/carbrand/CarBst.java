/*
 * Holds a public list of CarBstInfo items and has no behavior of its own.
 */
package com.dorvozo.ui.carbrand;

import com.dorvozo.model.CarBstInfo;

import java.util.ArrayList;

public class CarBst {
	
	public ArrayList<CarBstInfo> allList;
	
}
