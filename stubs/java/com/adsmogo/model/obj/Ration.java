/* Stand-in for the AdsMogo ration (not on Maven Central): the platform key and test flag of one ad source. */
package com.adsmogo.model.obj;

public class Ration {
	public String key;
	public boolean testmodel;
}
