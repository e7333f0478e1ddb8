package com.syrerio.xtela.core.objectmodel.kernel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base of the statistics beans: each setter fires a property change event
 * named after its property, so that the listeners receive every record value.
 */
public class StatisticsBean {

    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Fires the value with a null old value, so that a value repeated
     * in the next record still reaches the listeners.
     */
    protected void firePropertyChange(String propertyName, Object value) {
        // PropertyChangeSupport skips an event only when old and new are equal and non-null, so
        // with a null old value every call fires, null values included.
        propertyChangeSupport.firePropertyChange(propertyName, null, value);
    }

    /**
     * The setters keep no value; a listener sees each value only as it is fired.
     */
    public void setRecordID(String recordID) { firePropertyChange("recordID", recordID); }
    public void setTaskInfoID(String taskInfoID) { firePropertyChange("taskInfoID", taskInfoID); }
    public void setRequestIP(String requestIP) { firePropertyChange("requestIP", requestIP); }
    public void setUserName(String userName) { firePropertyChange("userName", userName); }
    public void setUserAuth(String userAuth) { firePropertyChange("userAuth", userAuth); }
    /**
     * Property names are matched as exact strings; GMTOffset and URI keep their capitals.
     */
    public void setGMTOffset(String gmtOffset) { firePropertyChange("GMTOffset", gmtOffset); }
    public void setDateStamp(String dateStamp) { firePropertyChange("dateStamp", dateStamp); }
    public void setMethod(String method) { firePropertyChange("method", method); }
    public void setURI(String uri) { firePropertyChange("URI", uri); }
    public void setContentLength(Integer contentLength) { firePropertyChange("contentLength", contentLength); }
    public void setStatusCode(Integer statusCode) { firePropertyChange("statusCode", statusCode); }
    public void setProtocolVersion(String protocolVersion) { firePropertyChange("protocolVersion", protocolVersion); }

    /**
     * Marks the end of a record.
     */
    public void setRecordTerminator() { firePropertyChange("recordTerminated", Boolean.TRUE); }
}
