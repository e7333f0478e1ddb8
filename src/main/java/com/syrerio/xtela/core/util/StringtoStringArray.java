package com.syrerio.xtela.core.util;

import java.util.StringTokenizer;

public class StringtoStringArray {

 /*
  * The token used to represent a null string in a string array
  */
 private static final String nulltoken = "__null__" ;

/*
 * Returns String[] from a delimited String.
 * Zero length entries are skipped by the tokenizer, so there is
 * no way to know if there were no entries, or one empty entry. <p>
 *
 * @param input the delimited String
 * @param delim the delimiting character(s)
 * @return String[] of values between the delimiting character(s);
 * a null or empty input gives an empty array.
 */
public static String[] stringtoStringArray(String input, String delim) {
  if (input == null)
    return new String[0]; // Null representation of a list...
  String token = null;
  StringTokenizer st = new StringTokenizer(input,delim);
  // The delimiter is a set of characters and runs of delimiters count as one, so "a,,b" gives
  // {"a","b"}. Empty input gives an empty array.
  String[] answer = new String[st.countTokens()];
  for (int i = 0;i < answer.length;i++) {
    token = st.nextToken();
    // the '__null__' token means 'null'
    if (token.equals(nulltoken))
      answer[i] = null;
    else
      answer[i] = token;
  }
  return answer;
}

/*
 * Returns a delimited String of the 
 * passed String[], using the passed delimiting characters
 * @param input the String[] to compose
 * @param delim the String of delimiters
 * @return a delimited String of the String[] values
 * or null if the passed array was null.
 */
public static String stringArraytoString(String[] in, String delim) {
  if (in == null)
    return null;
  StringBuffer delimited = new StringBuffer();
  for (int i = 0; i < in.length;i++) {
    // Every element gets a trailing delimiter: {"a", null} with "," gives "a,__null__,". Empty
    // strings and elements holding a delimiter character do not survive the round trip.
    delimited.append( (in[i] != null ? in[i] : nulltoken)
    + delim);
  }
  return delimited.toString();
}
}
