/*
 * Turns the parser's per-field property change events into calls on one StmStatistics bean,
 * converting text to numbers, dates and string arrays along the way. Each field event overwrites
 * one bean property. A recordTerminated event, which ParserBean fires after a line fully matches,
 * calls setRecordTerminator to close the record. Listeners registered here are attached to the
 * bean itself, so they observe its changes rather than the raw parser events.
 */
package com.syrerio.xtela.core.appsupport.listeners.stmlisteners;

import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.kernel.PDDateTime;
import com.syrerio.xtela.core.objectmodel.stm.StmStatistics;
import com.syrerio.xtela.core.util.StringtoStringArray;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Listens to the parser's property change events and copies the parsed values
 *  into an StmStatistics bean.
 */
public class STMListener implements PropertyChangeListener {
  /**
   * A single bean kept for this listener's lifetime; every event writes into it.
   */
  private StmStatistics stm = new StmStatistics();
  /**
   * Parses the whole clfDate value, offset included, in the US locale so English month
   * abbreviations are recognised.
   */
  private DateFormat clfDateFormat = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss zzzz", Locale.US);
  private PDDateTime pdt;
  /**
   * Separator handed to StringtoStringArray for both the SSV and SSA lists: a comma followed by
   * two spaces.
   */
  private static String delim = ",  ";


  public STMListener() {
  }
  
  /** Request to add a listener to all the properties that STMListener holds.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    stm.addPropertyChangeListener(listener);
  }

  /** Remove a PropertyChangeListener, telling it first that it is done if it is a NotifyDone.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    // done() is called before removal, whether or not the listener was ever registered.
    if(listener instanceof NotifyDone) {
      ((NotifyDone)listener).done();
    }
    stm.removePropertyChangeListener(listener);
  }
  

  /**  The parser calls this method to set raw properties into the bean.
   *   Unknown property names are reported on standard output.
   */
  public void propertyChange(PropertyChangeEvent event) {
    if(event.getPropertyName().equals("recordID")) {
      stm.setRecordID((String)event.getNewValue());
    } else if(event.getPropertyName().equals("taskInfoID")) {
      stm.setTaskInfoID((String)event.getNewValue());
    } else if(event.getPropertyName().equals("remoteHost")) {
      stm.setRequestIP((String)event.getNewValue());
    } else if(event.getPropertyName().equals("userName")) {
      String uname=(String)event.getNewValue();
      // A '-' in the log means no value and is stored as an empty string; remoteUser below does
      // the same.
      if(uname.equals("-")) {
        stm.setUserName("");
      } else {
        stm.setUserName(uname);
      }
    } else if(event.getPropertyName().equals("remoteUser")) {
      String ruser=(String)event.getNewValue();
      if(ruser.equals("-")) {
  stm.setUserAuth("");
      } else {
  stm.setUserAuth(ruser);
      }
    } else if(event.getPropertyName().equals("clfDate")){
      try {
        String d = (String) event.getNewValue();
        // The offset is everything after the first space, and it is stored before parsing, so a
        // date that then fails to parse still updates the offset.
        stm.setGMTOffset(d.substring(d.indexOf(" ") + 1, d.length()));
        pdt = PDDateTime.toValue(clfDateFormat.parse(d));
        stm.setDateStamp(pdt.toString());
      }
      catch(ParseException pe) {
        pe.printStackTrace();
      }
    } else if(event.getPropertyName().equals("method")) {
      stm.setMethod((String)event.getNewValue());
    } else if(event.getPropertyName().equals("requestedURL")) {
      stm.setURI((String)event.getNewValue());
    } else if(event.getPropertyName().equals("bytes")) {
      try {
        Integer contentLength = new Integer((String)event.getNewValue());
        stm.setContentLength(contentLength);
      } catch(NumberFormatException nfe) {
        // A non-numeric bytes field, such as '-', is stored as 0 rather than failing the record.
        stm.setContentLength(0);
      }
    } else if(event.getPropertyName().equals("status")) {
      // Unlike bytes, a non-numeric status, RTT or ST value throws NumberFormatException out of
      // this method to whoever fired the event.
      Integer statusCode = new Integer((String)event.getNewValue());
      stm.setStatusCode(statusCode);
    } else if(event.getPropertyName().equals("httpVersion")) {
      stm.setProtocolVersion((String)event.getNewValue());
    } else if(event.getPropertyName().equals("SID")) {
      stm.setSid((String)event.getNewValue());
    } else if(event.getPropertyName().equals("RTT")) {
      Long roundTripTime = new Long((String)event.getNewValue());
      stm.setRoundTripTime(roundTripTime);
    } else if(event.getPropertyName().equals("ST")) {
      Long serviceTime = new Long((String)event.getNewValue());
      stm.setServiceTime(serviceTime);
    } else if(event.getPropertyName().equals("SSV")) {
      // The search strings arrive as one delimited string
      stm.setStringNotFound(StringtoStringArray.stringtoStringArray((String)event.getNewValue(), delim));
    } else if(event.getPropertyName().equals("SSA")) {
      // The search strings arrive as one delimited string
      stm.setStringFound(StringtoStringArray.stringtoStringArray((String)event.getNewValue(), delim));
    } else if(event.getPropertyName().equals("recordTerminated")) {
      stm.setRecordTerminator();
    } else {
      // Names with no branch above, such as userAgent or referrerURL that ParserBean also fires,
      // leave the bean untouched and only print this message.
      try {
        throw new Exception("[STMListener] Did not match a property Name.");
      } catch (Exception e) {
        System.out.println(e.getMessage());
      }
    }
  }
}
