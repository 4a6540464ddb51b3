/*
 * Declares an enum with no constants, so it has no values to use.
 */
package solnolor.rss.data;

public enum UpdateFrequancy{
	 	;
}
