package ixvevo.io;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

/***************************************** 
 * Class for managing parameters map 
 *
 * Depends on:	nothing 
 ***************************************** 
 */ 
public class MScanParameters implements Serializable {

	private static final long serialVersionUID = -3315680106187383523L;
	
	/**
	 * Public and non-final, so changing a separator affects parsing in every instance.
	 */
	public static String RANGE_STR = "-";
	public static String LIST_STR = ",";
	
	/**
	 * LinkedHashMap keeps insertion order, so toString lists parameters in the order they were
	 * added.
	 */
	LinkedHashMap<String, String> mParametresMap = null;

	/***************
	 * Constructor *
	 ***************
	 */
	public MScanParameters() {
		mParametresMap = new LinkedHashMap<String,String>();
	}
	
	public MScanParameters(MScanParameters parametrs) {
		// Copies the entries into a new map, so later puts on either object leave the other
		// unchanged.
		mParametresMap = new LinkedHashMap<String,String>(parametrs.mParametresMap);
	}

	/*******************************
	 * Methods for managing params *
	 *******************************/
	// Fill ParametersMap with passed map 
	public void setValues(Map<String, String> map) {
		// Overwrites existing keys; unlike setValue, keys and values are stored untrimmed.
		mParametresMap.putAll(map);
	}

	// Fill ParametersMap with passed MScanParameters 
	public void setValues(MScanParameters params) {
		setValues(params.getMap());
	}

	// Set parameter name and value 
	public void setValue(String key, String value) {
		// Both key and value are trimmed, so a null key or value throws NullPointerException.
		mParametresMap.put(key.trim(), value.trim());
	}

	/**
	 * Returns the live map; changes made through it alter these parameters.
	 */
	public LinkedHashMap<String,String> getMap() {
		return mParametresMap;
	}

	// Parse value from the map, return default value if the key not exist
	// Keys are case-sensitive !!!
	public String getValue(String key, String defValue) {
		String value = null;
		// A key stored with a null value (possible through setValues) also yields defValue.
		if ((value = mParametresMap.get(key)) == null)		value = defValue;	
		return value;
	}

	// Parse value from the map, return null if not exist
	// Keys are case-sensitive !!!
	public String getValue(String key) {
		return getValue(key, null);
	}

	// Parse value from the map, return default value if not exist or not digits
	// Keys are case-sensitive !!!
	public double getDoubleValue(String key, double defValue) {
		double value = Double.NaN;
		String str = null;
		
		try {
			// Double.parseDouble ignores surrounding whitespace, while Integer.parseInt in
			// getIntValue does not.
			if ((str = mParametresMap.get(key)) != null)		value = Double.parseDouble(str);
			else																		value = defValue;
		} catch (NumberFormatException nfe) {
			value = defValue;
		}
		return value;
	}

	// Parse value from the map, return default value if not exist or not digits
	// Keys are case-sensitive !!!
	public int getIntValue(String key, int defValue) {
		int value = Integer.MIN_VALUE;
		String str = null;
		
		try {
			// " 12 " fails parseInt and falls back to defValue.
			if ((str = mParametresMap.get(key)) != null)		value = Integer.parseInt(str);
			else																		value = defValue;
		} catch (NumberFormatException nfe) {
			value = defValue;
		}
		return value;
	}

	// Parse value from the map, return default value if not exist,
	// false if not "true"
	// Keys are case-sensitive !!!
	public boolean getBooleanValue(String key, boolean defValue) {
		boolean value = false;
		String str = null;
		
		// parseBoolean is case-insensitive: "TRUE" gives true, while "yes" or "1" give false.
		if ((str = mParametresMap.get(key)) != null)		value = Boolean.parseBoolean(str);
		else																		value = defValue;
		return value;
	}

	/*******************************
	 * Static methods for checking range and list values *
	 *******************************/
	static public boolean isValidValue(int value) {
		// MIN_VALUE marks an unset range end, so a real MIN_VALUE reads as invalid.
		if (value == Integer.MIN_VALUE)		return false;
		return true;
	}
	
	static public boolean isValidValue(double value) {
		if (Double.isNaN(value))		return false;
		return true;
	}
	
	static public boolean isValidValue(String value) {
		if (value == null)		return false;
		return true;
	}
	
	// Parse <key> in the format <value1>-<value2> available values are String.
	// Keys are case-sensitive !!!
	// Value2 could be omitted, in this case array will contain only
	// first string Example:	<key> = 2-4 	Range() = {2;4}
	//												<key> = 7- 		Range() = {7;NULL}
	//												<key> = 5 			Range() = {5;NULL}
	public String[] getRange(String key) {
		return parseRange(getValue(key));
	}
	/**
	 * Splits at the first "-" only: "1-2-3" gives {"1","2-3"}, "-5" gives {null,"5"}, null gives
	 * {null,null}.
	 */
	private String[] parseRange(String value) {
		String[] range = new String[2];
		int index = 0;

		if (value != null) {
			if ((index = value.indexOf(RANGE_STR)) != -1) {
				if (index != 0)		range[0] = value.substring(0,index);
				// A trailing "-" leaves range[1] null.
				if (index < value.length()-1)		range[1] = value.substring(index+1);
			}
			else		range[0] = value;
		}
		return range;
	}
	
	// Parse <key> in the format <value1>-<value2> where values are integers.
	// Keys are case-sensitive !!!
	// Value2 could be omitted, in this case the second element of array
	// will contain Integer.MIN_VALUE. Example:	<key> = 2-4 	Range() = {2;4}
	//												<key> = 7- 		Range() = {7;MIN_VALUE}
	//												<key> = 5 			Range() = {5;MIN_VALUE}
	public int[] getIntRange(String key) {
		return parseIntRange(getValue(key));
	}
	private int[] parseIntRange(String value) {
		int[] range = {Integer.MIN_VALUE,Integer.MIN_VALUE};
		String[] strRange = parseRange(value);

		// Parts are not trimmed and NumberFormatException propagates, so "2 - 4" throws instead of
		// returning a default.
		if (strRange[0] != null)		range[0] =  Integer.parseInt(strRange[0]);
		if (strRange[1] != null)		range[1] =  Integer.parseInt(strRange[1]);
		return range;
	}
	
	// Parse <key> in the format <value1>-<value2> available values are Double.
	// Keys are case-sensitive !!!
	// Value2 could be omitted, in this case array will contain only
	// first number Example:	<key> = 2.4-4.7 	Range() = {2.4;4.7}
	//												<key> = 17.1- 		Range() = {17.1;NaN}
	//												<key> = 15.5 			Range() = {15.5;NaN}
	public double[] getDoubleRange(String key) {
		return parseDoubleRange(getValue(key));
	}
	private double[] parseDoubleRange(String value) {
		double[] range = {Double.NaN,Double.NaN};
		String[] strRange = parseRange(value);

		// Double.parseDouble trims, so "2.4 - 4.7" parses to {2.4, 4.7}.
		if (strRange[0] != null)		range[0] =  Double.parseDouble(strRange[0]);
		if (strRange[1] != null)		range[1] =  Double.parseDouble(strRange[1]);
		return range;
	}
	
	// Parse <key> in the format <string1>,<string2>,...,<string N> available values are Strings.
	// Keys are case-sensitive !!!
	// String list could contain arbitrary number of elements,
	// which should be separated by ","
	public ArrayList<String> getList(String key) {
		return parseList(getValue(key));
	}
	private ArrayList<String> parseList(String value) {
		ArrayList<String> list = new ArrayList<String>();
		StringTokenizer tokenizer = null;

		if (value != null) {
			// StringTokenizer skips empty tokens: "a,,b" gives [a, b]; a blank token " " becomes
			// "".
			tokenizer = new StringTokenizer(value, LIST_STR);
			while (tokenizer.hasMoreTokens())			list.add(tokenizer.nextToken().trim());
		} else {
			// A missing key yields an empty list, never null.
			return list;
		}
		return list;
	}
	
	// Parse <key> in the format <int-value1>,<int-value2>,...,<int- value N>, where values are integers.
	// Keys are case-sensitive !!!
	// String list could contain arbitrary number of elements,
	// which should be separated by ","
	public ArrayList<Integer> getIntList(String key) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		ArrayList<String> strList = null;

		strList = getList(key);
		// A non-numeric entry throws NumberFormatException to the caller.
		for (String str : strList)		list.add(Integer.parseInt(str));
		
		return list;
	}

	/*******************
	 * Output to string *
	 *******************/
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer("");
		
		for (Map.Entry<String, String> entry : mParametresMap.entrySet()) {
			// Map.Entry.toString gives one "key=value" line per parameter.
			str.append(entry.toString());
			str.append("\n");
		}
		
		return str.toString();
	}
	
}
