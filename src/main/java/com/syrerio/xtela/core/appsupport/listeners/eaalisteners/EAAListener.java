/*
 * Receives the fields of an EAA log record as PropertyChangeEvents keyed by property name and
 * copies the converted values into one EAAStatistics object. Downstream listeners are registered
 * on that object through this class, so events flow from the record parser into this listener and
 * from the statistics object onward. Besides the common access-log fields it carries server IP and
 * four Long timings: round trip, service, page render and time on page. Hyphen placeholders become
 * empty strings, and recordTerminated closes the record.
 */
package com.syrerio.xtela.core.appsupport.listeners.eaalisteners;

import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.eaa.EAAStatistics;
import com.syrerio.xtela.core.objectmodel.kernel.PDDateTime;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * This class listens for property change events for EAA record formats
 * and copies the values into an EAAStatistics object.
 */
public class EAAListener implements PropertyChangeListener {
    
    /**
     * One statistics object is reused for every record, and each event overwrites one field on it.
     */
    private EAAStatistics eaa = new EAAStatistics();
    /**
     * Locale.US keeps month abbreviations such as "Oct" parseable under any default locale; the
     * text after the space is read as the zone.
     */
    private DateFormat clfDateFormat = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss zzzz", Locale.US);
    /**
     * Holds the most recently converted timestamp and is only read right after being set in the
     * clfDate branch.
     */
    private PDDateTime pdt;
    
    /**
     * Register a PropertyChangeListener to the listener list.
     * The listener will be notified whenever this bean fires a
     * PropertyChangeEvent.
     *
     * @param listener  The PropertyChangeListener to be added
     */
    public void addPropertyChangeListener(PropertyChangeListener listener){
        eaa.addPropertyChangeListener(listener);
    }
    
    /**
     * Remove a PropertyChangeListener from the listener list.
     * This removes a PropertyChangeListener that was previously added with the addPropertyChangeListener method.
     *
     * @param listener  The PropertyChangeListener being removed.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener){
    	// A NotifyDone listener is told it is done before it is removed, while still attached to
    	// the statistics object.
    	if(listener instanceof NotifyDone) ((NotifyDone)listener).done();
    	eaa.removePropertyChangeListener(listener);
    }
    
    /**
     * Here is where the actual setting of properties takes place in terms of the eaa object
     */
    public void propertyChange(PropertyChangeEvent event){
        // Names are tested in sequence and each branch returns after one setter, so one field
        // changes per event. Every new value is cast to String.
        if(event.getPropertyName().equals("recordID")) {
            eaa.setRecordID((String)event.getNewValue());
            return;
        }
        if(event.getPropertyName().equals("taskInfoID")) {
            eaa.setTaskInfoID((String)event.getNewValue());
            return;
        }
        if(event.getPropertyName().equals("remoteHost")) {
            eaa.setRequestIP((String)event.getNewValue());
            return;
        }
        if(event.getPropertyName().equals("userName")) {
            String newValue = (String)event.getNewValue();
            // "-" is the log placeholder for an absent value and is stored as an empty string;
            // remoteUser is handled the same way.
            if (newValue.equals("-")){
                eaa.setUserName("");
                return;
            }
            eaa.setUserName(newValue);
            return;
        }
        if(event.getPropertyName().equals("remoteUser")) {
            String newValue = (String)event.getNewValue();
            if (newValue.equals("-")){
                eaa.setUserAuth("");
                return;
            }
            eaa.setUserAuth(newValue);
            return;
        }
        if(event.getPropertyName().equals("clfDate")) {
            try {
				String newValue = (String)event.getNewValue();
				// The offset is the text after the first space, so a value ending in " -0700"
				// gives "-0700". Without a space the whole value is stored. It is set before
				// parsing and stays even if parsing fails.
				eaa.setGMTOffset(newValue.substring(newValue.indexOf(" ")+1, newValue.length()));
				pdt = PDDateTime.toValue(clfDateFormat.parse(newValue));
				eaa.setDateStamp(pdt.toString());
            } catch (ParseException e) {
                // On a parse failure the stack trace is printed and the previous date stamp is
                // kept.
                e.printStackTrace();
            }
            return;
        }
        if(event.getPropertyName().equals("method")) {
            eaa.setMethod((String)event.getNewValue());
            return;
        }
        if(event.getPropertyName().equals("requestedURL")){
            eaa.setURI((String)event.getNewValue());
            return;
        }
        if(event.getPropertyName().equals("bytes")) {
            try{
                // A non-numeric size such as "-" throws NumberFormatException and is recorded as
                // 0.
                Integer integer = new Integer((String)event.getNewValue());
                eaa.setContentLength(integer);
            } catch (NumberFormatException ex){
                eaa.setContentLength(0);
            }
            return;
        }
        if(event.getPropertyName().equals("status")) {
            // No catch here, so a non-numeric status throws NumberFormatException out of
            // propertyChange.
            Integer integer = new Integer((String)event.getNewValue());
            eaa.setStatusCode(integer);
            return;
        }
        if(event.getPropertyName().equals("httpVersion")) {
            eaa.setProtocolVersion((String)event.getNewValue());
            return;
        }
        if(event.getPropertyName().equals("serverIP")) {
            eaa.setServerIp((String)event.getNewValue());
            return;
        }
        if(event.getPropertyName().equals("RTT")) {
            // The four timing branches share this pattern: the text is parsed as a Long, and
            // non-numeric text throws NumberFormatException to the caller.
            Long l = new Long((String)event.getNewValue());
            eaa.setRoundTripTime(l);
            return;
        }
        if(event.getPropertyName().equals("ST")) {
            Long l = new Long((String)event.getNewValue());
            eaa.setServiceTime(l);
            return;
        }
        if(event.getPropertyName().equals("PRT")) {
            Long l = new Long((String)event.getNewValue());
            eaa.setPageRenderTime(l);
            return;
        }
        if(event.getPropertyName().equals("TOP")) {
            Long l = new Long((String)event.getNewValue());
            eaa.setTimeOnPage(l);
            return;
        }
        if(event.getPropertyName().equals("recordTerminated")) {
            // Ends the record; the event's value is not used.
            eaa.setRecordTerminator();
            return;
        }

        // An unknown name only prints a message to standard output; no field is changed.
        try {
            throw new Exception("[EAAListener] Did not match a property Name.");
        }catch (Exception e) {
            System.out.println(e.getMessage());
        }
        
    }
}
