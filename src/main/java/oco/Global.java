/*
 * Holds the comma used as a shared separator constant.
 */
package oco;

public class Global {
	public static final String SEPARATOR = ",";
}
