/*
 * Tests whether number lies in the inclusive range min to max.
 */
package de.obreria.eightqueens;

public class Utils {
	public static boolean isBetween( int number, int min, int max) {
		boolean retValue = false;

		if(number>=min && number<=max) {
			retValue = true;
		}
		return retValue;
	}
}
