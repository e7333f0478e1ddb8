/*
 * Adds an STM record's sid, two timings and the arrays of strings found and not found to the
 * StatisticsBean values; each setter fires an event named after its property, so listeners get
 * every value.
 */
package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.StatisticsBean;

/**
 * The values of one STM record.
 */
public class StmStatistics extends StatisticsBean {
    public void setSid(String sid) { firePropertyChange("sid", sid); }
    public void setRoundTripTime(Long roundTripTime) { firePropertyChange("roundTripTime", roundTripTime); }
    public void setServiceTime(Long serviceTime) { firePropertyChange("serviceTime", serviceTime); }
    public void setStringFound(String[] stringFound) { firePropertyChange("stringFound", stringFound); }
    public void setStringNotFound(String[] stringNotFound) { firePropertyChange("stringNotFound", stringNotFound); }
}
