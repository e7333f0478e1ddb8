/*
 * Adds a crawler record's own values to the StatisticsBean ones; each setter fires an event named
 * after its property with a null old value, so listeners get every value, repeats included, and
 * the arrays go out as they are.
 */
package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.objectmodel.kernel.StatisticsBean;

/**
 * The values of one crawler record.
 */
public class CrawlerStatistics extends StatisticsBean {
    public void setReferringURL(String referringURL) { firePropertyChange("referringURL", referringURL); }
    public void setRequestPort(Integer requestPort) { firePropertyChange("requestPort", requestPort); }
    public void setAggregateSize(Long aggregateSize) { firePropertyChange("aggregateSize", aggregateSize); }
    public void setStringFound(String[] stringFound) { firePropertyChange("stringFound", stringFound); }
    public void setStringNotFound(String[] stringNotFound) { firePropertyChange("stringNotFound", stringNotFound); }
}
