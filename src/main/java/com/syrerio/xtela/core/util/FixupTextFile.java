package com.syrerio.xtela.core.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/*===============================================
 Tivoli (r) SecureWay (r) Cross-site

 CLASS NAME:    FixupTextFile.java

 DESCRIPTION:   Modifies a text file so that its 
                line-ending characters are
                properly set for the local OS.
================================================*/
public class FixupTextFile {

/**
 * modifies a text file so that its line endings are 
 * in compliance with the OS.
 * @param orig the original file to reformat
 * @param dest the filename of the (copied) file to reformat
 */
public static void localizeEndLines(String orig, String dest) throws IOException {
  File origFile = new File(orig);
  // The source is opened before any output, so a missing source throws before the destination is
  // created or truncated.
  BufferedReader reader = new BufferedReader(new FileReader(origFile));
  boolean origAndDestSame = false;
  if (orig.equals(dest)) {
    origAndDestSame = true;
    // Same path: write to a sibling such as "a.txt_temp", then swap it in below.
    dest = orig + "_temp";
  }
  File destFile = new File(dest);
  BufferedWriter writer = null;
  try {
    writer = new BufferedWriter(new FileWriter(destFile));
    String line = reader.readLine();
    // readLine accepts \n, \r or \r\n, and newLine writes the local separator, so even an
    // unterminated last line ends with one. An empty file stays empty.
    while (line != null) {
      writer.write(line);
      writer.newLine();
      line = reader.readLine();
    }
  } finally {
    if (writer != null)
      writer.close();
    reader.close();
  }
  if (origAndDestSame) {
    if (origFile.delete() != true) {
      throw new IOException("Couldn't delete orig " + origFile.getPath());
    }
    if (destFile.renameTo(origFile) != true) {
      throw new IOException("Couldn't rename " + destFile.getPath() + " to " +
        origFile.getPath());
    }
  }
}

/**
 * on the command line, @param args[0] is the original file to reformat and 
 * @param args[1] is the filename of the (copied) file to reformat
 */
public static void main(String[] args) {
  try {
    localizeEndLines(args[0], args[1]);
  }
  catch (Exception ex) {
    ex.printStackTrace();
  }
}
}
