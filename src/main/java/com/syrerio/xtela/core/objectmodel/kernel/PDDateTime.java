package com.syrerio.xtela.core.objectmodel.kernel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A date and time of a record, written in GMT as yyyy-MM-dd HH:mm:ss.
 */
public class PDDateTime {

    private Date date;

    /**
     * Private, so instances come only from toValue.
     */
    private PDDateTime(Date date) {
        this.date = date;
    }

    public static PDDateTime toValue(Date date) {
        return new PDDateTime(date);
    }

    public String toString() {
        // A new format on each call, as SimpleDateFormat is not thread-safe.
        DateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Fixed to GMT so output ignores the default zone: 13:55:36 at -0700 prints as 20:55:36.
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return gmtFormat.format(date);
    }
}
