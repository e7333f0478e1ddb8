/*
 * Adds an EAA record's server address and four timings to the StatisticsBean values; each setter
 * fires an event named after its property with a null old value, so repeated values still reach
 * listeners.
 */
package com.syrerio.xtela.core.objectmodel.eaa;

import com.syrerio.xtela.core.objectmodel.kernel.StatisticsBean;

/**
 * The values of one EAA record.
 */
public class EAAStatistics extends StatisticsBean {
    public void setServerIp(String serverIp) { firePropertyChange("serverIp", serverIp); }
    public void setRoundTripTime(Long roundTripTime) { firePropertyChange("roundTripTime", roundTripTime); }
    public void setServiceTime(Long serviceTime) { firePropertyChange("serviceTime", serviceTime); }
    public void setPageRenderTime(Long pageRenderTime) { firePropertyChange("pageRenderTime", pageRenderTime); }
    public void setTimeOnPage(Long timeOnPage) { firePropertyChange("timeOnPage", timeOnPage); }
}
