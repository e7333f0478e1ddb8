/*
 * Maps file extensions to MIME types and back through two tables built in the constructor; lookups
 * lower-case their input and fall back to application/octet-stream or .bin when nothing matches.
 */
package com.syrerio.xtela.core.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class MIMETranslator {

  protected Hashtable m_extToMIME;
  protected Hashtable m_MIMEToext;
  public static final String DEFAULT = "default";
  private static final String DEFAULTMIMETYPE = "application/octet-stream";
  private static final String DEFAULTEXTENSION = ".bin";

public MIMETranslator()
{
	m_extToMIME = new Hashtable();
	m_MIMEToext = new Hashtable();

	m_extToMIME.put(DEFAULT,DEFAULTMIMETYPE);
	m_extToMIME.put(".html","text/html");
	m_extToMIME.put(".xml","text/xml");
	m_extToMIME.put(".txt","text/plain");
	m_extToMIME.put(".log","text/plain");
	m_extToMIME.put(".png","image/png");
	m_extToMIME.put(".gif","image/gif");
	m_extToMIME.put(".jpg","image/jpeg");
	m_extToMIME.put(".jpeg","image/jpeg");
	m_extToMIME.put(".gz","application/x-gzip");
	m_extToMIME.put(".zip","application/x-zip-compressed");

	for (Enumeration e = m_extToMIME.keys();e.hasMoreElements();) {
		String ext = (String) e.nextElement();
		if (ext.equals(DEFAULT) != true)
			m_MIMEToext.put(m_extToMIME.get(ext),ext);
		else
			m_MIMEToext.put(DEFAULTMIMETYPE,DEFAULTEXTENSION);
	}
}



public String getMIMETypeforExtension(String extension) {

	if (extension == null)
		extension = "";

	extension = extension.toLowerCase();

	// Example: "TXT" becomes ".txt" and gives text/plain; null becomes "", then ".", which matches
	// no key and gives the default.
	if (extension.startsWith(".") == false)
		extension = "." + extension;

	if (m_extToMIME.containsKey(extension))
		return (String)m_extToMIME.get(extension);
	else
		return (String)m_extToMIME.get(DEFAULT);
}

public String getMIMETypeforFilename(String filename)
{
	// if filename is null, treat it as an empty string
	if (filename == null)
		filename = "";
	// The last dot is used, so archive.tar.gz looks up .gz; a name without a dot gets the default.
	int offset = filename.lastIndexOf('.');

	if (offset != -1)
		return getMIMETypeforExtension(filename.substring(offset));
	else
		return (String)m_extToMIME.get(DEFAULT);
}

public String getExtensionforMIMEType(String mimetype)
{

	// If mime type is null, treat it as an empty string
	if (mimetype == null)
		mimetype = "";

	// Reverse keys are lower-case, so TEXT/HTML still finds .html.
	mimetype = mimetype.toLowerCase();

	if (m_MIMEToext.containsKey(mimetype) == true)
	{
		return (String)m_MIMEToext.get(mimetype);
	}
	else 
		return (String) m_MIMEToext.get(DEFAULTMIMETYPE);
}

public String getDefaultMIMEType()
{
	return DEFAULTMIMETYPE;
}

public String getDefaultExtension()
{
	return DEFAULTEXTENSION;
}

}
