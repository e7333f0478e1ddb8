package com.syrerio.xtela.core.util;

/**
 * Null-tolerant string comparison: null and "" are treated as equal.
 */
public class StringCompare {

/*
 * Performs a comparison of two text strings; a null
 * string is considered equivalent to the empty string.
 * @param  str1   The first string.
 * @param  str2   The second string.
 * @return boolean True if the strings are equivalent; false if not.
 */
public static boolean equals(String str1, String str2) {

  // So equals(null, "") is true, while equals(null, "x") is false.
  if(str1 == null) { str1 = ""; }
  if(str2 == null) { str2 = ""; }

  return str1.equals(str2);
}
    
/*
 * Performs a comparison of two text strings; a null
 * string is considered equivalent to the empty string.
 * Case is not important in the comparison of
 * the strings.  
 * @param  str1   The first string.
 * @param  str2   The second string.
 * @return boolean True if the strings are equivalent; false if not.
 */
public static boolean equalsIgnoreCase(String str1, String str2) {

  if(str1 == null) { str1 = ""; }
  if(str2 == null) { str2 = ""; }

  // String.equalsIgnoreCase folds case per character and ignores the default locale.
  return str1.equalsIgnoreCase(str2);
}

/**
 * For testing equals() and equalsIgnoreCase().
 */
public static void main (String[] args) {
  System.out.println ("Comparing null == null, :"+ equals(null,null));
  System.out.println ("Comparing null == \"\", :"+ equals(null,""));
  System.out.println ("Comparing \"\" == null, :"+ equals("",null));
  System.out.println ("Comparing \"\" == \"\", :"+ equals("",""));
  // new String makes two distinct instances, showing that content, not identity, is compared.
  System.out.println ("Comparing abc == abc, :"+ equals(new String("abc"),
    new String("abc")));
  System.out.println ("Comparing abc == abz, :"+ equals(new String("abc"),
    new String("abz")));
  System.out.println ("Comparing(ic) null == null, :"+ equalsIgnoreCase(null,null));
  System.out.println ("Comparing(ic) null == \"\", :"+ equalsIgnoreCase(null,""));
  System.out.println ("Comparing(ic) \"\" == null, :"+ equalsIgnoreCase("",null));
  System.out.println ("Comparing(ic) \"\" == \"\", :"+ equalsIgnoreCase("",""));
  System.out.println ("Comparing(ic) aBc == AbC, :"+ equalsIgnoreCase(new String("aBc"),
    new String("AbC")));
  System.out.println ("Comparing(ic) aBc == AbZ, :"+ equalsIgnoreCase(new String("aBc"),
   new String("AbZ")));
}
}
