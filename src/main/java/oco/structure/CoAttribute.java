package oco.structure;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oco.erreur.ErreurRegles;

/**
 * This class represents an attribute defined in a netcdf file or in a rule.<br>
 * It is defined at least by its name<br>
 * Its value can be checked in two ways:<br>
 *    - by values: used when a precise string value is important<br>   
 *    - by pattern: used when string value is not fixed, value must match a defined pattern<br>
 */
public class CoAttribute extends ElementSimple {

	/**
	 * Array of all possible values. As an attribute can have several values,
	 * several values should be taken.
	 */
	private final ArrayList<String> values = new ArrayList<String>();
	
	@Override
	public String getValue() {
		// Multiple values come back as one comma-joined string.
		return getValues();
	}

	/**
	 * Set attribute value.
	 * @param value : attribute value
	 */
	public void setValue(String value) {
		// Inserts at the front rather than replacing, so earlier values move to higher indexes.
		this.values.add(0, value);
	}
	
	/**
	 * Get the attribute value at indicated index. When defining a attribute, there can have different values, each 
	 * One will be obtained in this method by indicating its index
	 * @param index : index of desired value
	 * @return value 
	 */
	public String getValue(int index) {
		if (this.values.size() > index) {
			return this.values.get(index);
		}
		return null;
	}
	
	/**
	 * Get the attribute all values. This method is used to concatenate several values for a given attribute.
	 * Values are concatenated as following: value1,value2,value3
	 * @return concatenated attribute value
	 */
	public String getValues() {
		String result = "";
		for (int i = 0; i < this.getNbValues(); i++) {
			result += this.getValue(i) + ",";
		}
		// Removes the trailing comma. Values "1","2" give "1,2", and no values give "".
		if (!"".equals(result)) {
			result = result.substring(0, result.length() - ",".length());
		}
		return result;
	}

	/**
	 * Set attribute value.
	 * @param index : index of value
	 * @param value : attribute value
	 */
	public void setValue(int index, String value) {
		// Inserts and shifts later values up. The index must be between 0 and size, or add throws.
		this.values.add(index, value);
	}

	/**
	 * Get the number of values for an attribute
	 * @return number of values 
	 */
	public int getNbValues() {
		int value = 0;
		if (this.values != null) {
			// An empty first value makes the attribute count as having no values. An empty list
			// also gives 0, because getValue(0) returns null there.
			if (!"".equals(getValue(0)))
				value = this.values.size();
		}
		return value;
	}

	/**
	 * Clean attribute 
	 */
	public void clearValues() {
		this.values.clear();
	}

	/**
	 * This method is used to compare a netcdf file attribute with an attribute defined in a rule:<br>
	 * 		- If the rule attribute is defined with a pattern, values are compared with pattern<br>
	 * 		- Otherwise, if the rule attribute has values, values are compared<br>
	 * 		- If there is only on value for this attribute, compare this value<br>
	 *      - If there is several values for this attributes:<br>
	 *    			* Search all values and compare them in the same order<br>
	 * An error is recorded in the list for each netcdf value that does not match the rule attribute.
	 * @param p_object netcdf attribute
	 * @param lstErreur possible errors list
	 * @return true if both attributes have the same name
	 */
	public boolean egaliteAvec(Object p_object,ArrayList<String[]> lstErreur) {
		boolean status = false;
		boolean equals = false;
		String rulesValueAsString = null;
		String rulesValueAsPattern = null;
		String netcdfValueAsString = null;
		Double rulesValueAsNumber = null;
		Double netcdfValueAsNumber = null;
		
		if (p_object instanceof CoAttribute) {
			CoAttribute netcdfAttribute = (CoAttribute)p_object;
			// Matching is by name only. A true result means the names match, even when value
			// errors were added to the list.
			if (this.getName() != null && this.getName().equals(netcdfAttribute.getName())) {

				status = true;
				rulesValueAsPattern = this.getPattern();
				if (rulesValueAsPattern != null) {
					for (int i = 0; i < netcdfAttribute.getNbValues(); i++) {
						netcdfValueAsString = netcdfAttribute.getValue(i);
						if (netcdfValueAsString == null) {
							String[] tab = {String.valueOf(ErreurRegles.ATT_VALUE),rulesValueAsPattern,this.getName()};
							lstErreur.add(tab);
						} else {
							// The pattern must match the whole value, not just a part of it. An
							// invalid pattern throws from compile.
							Pattern pattern = Pattern.compile(rulesValueAsPattern);
							Matcher match = pattern.matcher(netcdfValueAsString);
							if (!match.matches()) {
								String[] tab = {String.valueOf(ErreurRegles.ATT_VALUE),rulesValueAsPattern,this.getName()};
								lstErreur.add(tab);
							}
						}
					}
				} else {
					if (this.getNbValues() > 0) {
						for (int i = 0; i < netcdfAttribute.getNbValues(); i++) {
							equals = false;
							// A single netcdf value is compared against all rule values joined
							// together. For example rule values "a","b" require the netcdf value
							// "a,b".
							if (netcdfAttribute.getNbValues() == 1) {
								rulesValueAsString = this.getValues();
							} else {
								rulesValueAsString = this.getValue(i);
							}
							netcdfValueAsString = netcdfAttribute.getValue(i);
							if (netcdfValueAsString == null) {
								// Each mismatch reports the joined rule values under code 7, once
								// per failing netcdf value.
								String[] tab = {String.valueOf(ErreurRegles.ATT_VALUE),this.getValues(),this.getName()};
								lstErreur.add(tab);
							} else {
								if (rulesValueAsString != null) {
									rulesValueAsString = rulesValueAsString.trim();
									netcdfValueAsString = netcdfValueAsString.trim();
									
									try {
										// Numbers are parsed from the rule value the text is compared
										// with, so joined rule values never parse. "1.0" and "1" are
										// equal, but only when parsing succeeds for both.
										rulesValueAsNumber = Double.parseDouble(rulesValueAsString);
									}
									catch (Exception e) {
										rulesValueAsNumber = null;
									}
									try {
										netcdfValueAsNumber = Double.parseDouble(netcdfAttribute.getValue(i));
									}
									catch (Exception e) {
										netcdfValueAsNumber = null;
									}
									
									if (rulesValueAsString.equals(netcdfValueAsString)) {
										equals = true;
									}
									if (rulesValueAsNumber != null && netcdfValueAsNumber != null) {
										if (rulesValueAsNumber.equals(netcdfValueAsNumber)) {
											equals = true;
										}
									}
								}
								if (!equals) {
									String[] tab = {String.valueOf(ErreurRegles.ATT_VALUE),this.getValues(),this.getName()};
									lstErreur.add(tab);
								}
							}
						}
					}
				}
			}
		}
		return status;
	}
	
	/**
	 * Search in a netcdf file attribute list if there is declared an attribute that is identical to the attribute 
	 * defined in the rules file. An empty list and an indefined boolean status are initialized.<br>
	 * This list will record the different types of errors:<br>
	 * 		- File netcdf does not contain the attribute<br>
	 * 		- Attribute names are the sames but attributes values are different<br>
	 * 	Each netcdf file attribute is compared with the rule attribute. When it is found in the netcdf file, status is set
	 * to true and comparison is stopped. If this attribute is found but does not match the values, value errors
	 * are recorded instead.
	 * @param lst netcdf file attribute list
	 * @param ruleLevel rule bloc level; a missing attribute is not reported when it is "OPTIONAL"
	 * @return error list
	 */
	public ArrayList<String[]> trouver(final ArrayList lst,String ruleLevel) {
		
		ArrayList<String[]> lstErreur = new ArrayList<String[]>();
		boolean exists = false;		// true once the attribute is found
		
		// Browse all elements list
		Iterator iterLst = lst.iterator();
		// The search stops at the first attribute with the same name. Later duplicates with that
		// name are not checked.
		while (iterLst.hasNext() && !exists) {
			CoAttribute attribute = (CoAttribute)iterLst.next();

			// Stop searching once an attribute with the same name is found
			if (egaliteAvec(attribute, lstErreur)) {
				exists = true;
			}
		}
		if (!exists) {
			if (!"OPTIONAL".equals(ruleLevel)) {  
				// The missing-attribute error (code 5) is added only when the level is not
				// "OPTIONAL" and no value errors were recorded.
				if (lstErreur.isEmpty()) {
					String[] tab = {String.valueOf(ErreurRegles.ATT_NOT_FOUND),this.getName()};
					lstErreur.add(tab);
				}
			}
		}
		return lstErreur;
	}
	
	/**
	 * Verify in netcdf file there is no other attributes than those described in the rules file
	 * @param p_authorizedGlobalAttributs : list of authorized attributes
	 * @param p_netcdfList : list of attributes in netcdf file
	 * @return lstErreur : list of errors
	 */
	public ArrayList<String[]> CheckNoOther(ArrayList<ElementStructure> p_authorizedGlobalAttributs,ArrayList p_netcdfList) {
		ArrayList<String[]> lstErreur = new ArrayList<String[]>();
		CoAttribute netcdfAttribute = null;
		CoAttribute authorizedAttribute = null;
		boolean authorized = false;
		
		// Browse all elements list
		Iterator iterNetcdfElem = p_netcdfList.iterator();
		while (iterNetcdfElem.hasNext()) {
			netcdfAttribute = (CoAttribute) iterNetcdfElem.next();
			authorized = false;
			Iterator<ElementStructure> iterAuthorizedElem = p_authorizedGlobalAttributs.iterator();
			while (iterAuthorizedElem.hasNext()) {
				authorizedAttribute = (CoAttribute)iterAuthorizedElem.next();
				// The authorized names are case-sensitive. Each authorized element must be a
				// CoAttribute with a non-null name, or the cast or the equals call throws.
				if (authorizedAttribute.getName().equals(netcdfAttribute.getName())) {
					authorized = true;
					break;
				}
			}
			if (!authorized) {
				String[] tab = {String.valueOf(ErreurRegles.GLOBAL_ATTRIBUTE_NOT_AUTHORIZED),netcdfAttribute.getName()};
				lstErreur.add(tab);
			}
		}
		return lstErreur;
	}
}
