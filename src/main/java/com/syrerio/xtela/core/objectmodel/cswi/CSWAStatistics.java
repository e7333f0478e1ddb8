/*
 * Adds a CSWA record's requested and referring URIs and its user agent to the StatisticsBean
 * values, each setter firing an event named after its property.
 */
package com.syrerio.xtela.core.objectmodel.cswi;

import com.syrerio.xtela.core.objectmodel.kernel.StatisticsBean;

/**
 * The values of one CSWA record.
 */
public class CSWAStatistics extends StatisticsBean {
    public void setRequestedURI(String requestedURI) { firePropertyChange("requestedURI", requestedURI); }
    public void setReferringURI(String referringURI) { firePropertyChange("referringURI", referringURI); }
    public void setUserAgent(String userAgent) { firePropertyChange("userAgent", userAgent); }
}
