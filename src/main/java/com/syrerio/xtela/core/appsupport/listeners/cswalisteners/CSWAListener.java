/*
 * Receives the fields of a CSWA log record as PropertyChangeEvents keyed by property name and
 * writes the converted values into one CSWAStatistics object. Downstream listeners register
 * through this class but are attached to that statistics object. Timestamps come either as a
 * single CLF date or as separate IIS date and time events, and the IIS date must arrive before its
 * time. "-" placeholders become empty strings, numeric fields become Integers, and
 * recordTerminated closes the record.
 */
package com.syrerio.xtela.core.appsupport.listeners.cswalisteners;

import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.cswi.CSWAStatistics;
import com.syrerio.xtela.core.objectmodel.kernel.PDDateTime;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class listens for property change events for CSWA record formats
 * and copies the values into a CSWAStatistics object.
 */
public class CSWAListener implements PropertyChangeListener {
    
    /**
     * One statistics object is reused for every record, and each event overwrites one of its
     * fields.
     */
    private CSWAStatistics cs = new CSWAStatistics();
    /**
     * Locale.US keeps month abbreviations parseable under any default locale.
     */
    private DateFormat clfDateFormat = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss zzzz", Locale.US);
    /**
     * Date and time parts joined by one space; the GMT zone is set in the initializer below so
     * these times are read as UTC.
     */
    private DateFormat iisDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private PDDateTime pdt;
	/**
	 * Date part kept from an IISDATE event until the following IISTIME event. It is not cleared,
	 * so a record without IISDATE reuses the previous record's date.
	 */
	private String iisdate;
    {
		iisDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
	
    /**
     * Register a PropertyChangeListener to the listener list.
     * The listener will be notified whenever this bean fires a
     * PropertyChangeEvent.
     *
     * @param listener  The PropertyChangeListener to be added
     */
    public void addPropertyChangeListener(PropertyChangeListener listener){
        cs.addPropertyChangeListener(listener);
    }
    
    /**
     * Remove a PropertyChangeListener from the listener list.
     * This removes a PropertyChangeListener that was previously added with the addPropertyChangeListener method.
     *
     * @param listener  The PropertyChangeListener being removed.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener){
    	// A NotifyDone listener is notified before it is detached from the statistics object.
    	if(listener instanceof NotifyDone) ((NotifyDone)listener).done();
    	cs.removePropertyChangeListener(listener);
    }
    
    /**
     * Here is where the actual setting of properties takes place in terms of the STATistics object
     */
    public void propertyChange(PropertyChangeEvent event){
        // Names are tested in sequence and each branch returns after one setter; new values are
        // cast to String.
        if(event.getPropertyName().equals("remoteHost")) {
            cs.setRequestIP((String)event.getNewValue());
            return;
        }
        if(event.getPropertyName().equals("remoteUser")) {
            String newValue = (String)event.getNewValue();
            if (newValue.equals("-")){
                cs.setUserAuth("");
                return;
            }
            cs.setUserAuth(newValue);
            return;
        }
        if(event.getPropertyName().equals("clfDate")) {
            try {
				String newValue = (String)event.getNewValue();
				// Everything after the first space becomes the offset, for example "-0700" from a
				// value ending in " -0700". It is stored even if the parse below fails.
				cs.setGMTOffset(newValue.substring(newValue.indexOf(" ")+1, newValue.length()));
				pdt = PDDateTime.toValue(clfDateFormat.parse(newValue));
				cs.setDateStamp(pdt.toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return;
        }
		if(event.getPropertyName().equals("IISDATE")) {
			iisdate = (String)event.getNewValue();
			return;
		}
		if(event.getPropertyName().equals("IISTIME")) {
			try {
				// If no IISDATE has been seen, iisdate is null and the text starts with "null", so
				// parsing throws ParseException, which is only printed.
				String time = iisdate + " " + event.getNewValue();
				// IIS times are taken as GMT, so the offset is fixed at "0".
				cs.setGMTOffset("0");
				pdt = PDDateTime.toValue(iisDateFormat.parse(time));
				cs.setDateStamp(pdt.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return;
		}
		if(event.getPropertyName().equals("method")) {
            cs.setMethod((String)event.getNewValue());
            return;
        }
        if(event.getPropertyName().equals("requestedURL")){
            cs.setRequestedURI((String)event.getNewValue());
            return;
        }
        if(event.getPropertyName().equals("bytes")) {
        	try{
				// A non-numeric size such as "-" becomes 0 through the catch.
				Integer integer = new Integer((String)event.getNewValue());
				cs.setContentLength(integer);
        	} catch (NumberFormatException ex){
				cs.setContentLength(0);
	        }
            return;
        }
        if(event.getPropertyName().equals("status")) {
            // A non-numeric status is not caught and NumberFormatException leaves propertyChange.
            Integer integer = new Integer((String)event.getNewValue());
            cs.setStatusCode(integer);
            return;
        }
        if(event.getPropertyName().equals("httpVersion")) {
            cs.setProtocolVersion((String)event.getNewValue());
            return;
        }
        if(event.getPropertyName().equals("referrerURL")) {
            String newValue = (String)event.getNewValue();
			if (newValue.equals("-")){
				cs.setReferringURI("");
				return;
            }
			cs.setReferringURI(newValue);
			return;
        }
		if(event.getPropertyName().equals("userAgent")) {
			String newValue = (String)event.getNewValue();
			// As with remoteUser and referrerURL, "-" means no value and is stored as an empty
			// string.
			if (newValue.equals("-")){
				cs.setUserAgent("");
				return;
			}
			cs.setUserAgent(newValue);
			return;
		}
        if(event.getPropertyName().equals("recordTerminated")) {
            cs.setRecordTerminator();
            return;
        }

        // An unknown name is only reported on standard output and nothing is set.
        try {
            throw new Exception("[CSWAListener] Did not match a property Name.");
        }catch (Exception e) {
            System.out.println(e.getMessage());
        }
		
    }
}
