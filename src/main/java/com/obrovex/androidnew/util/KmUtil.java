package com.obrovex.androidnew.util;

import java.text.DecimalFormat;

/**
 * Formats distances (metres) and money amounts (fen) for display.
 */
public class KmUtil {

    private static KmUtil instance;

    private KmUtil() {
    }

    public static synchronized KmUtil getInstance() {
        if (instance == null) {
            instance = new KmUtil();
        }
        return instance;
    }

    /**
     * Below 1000 m the metres are shown ("850m"), from there on kilometres with one decimal
     * ("1.2km").
     */
    public String getDistance(int meters) {
        if (meters < 1000) {
            return meters + "m";
        }
        return new DecimalFormat("0.0").format(meters / 1000d) + "km";
    }

    /**
     * The amount is in fen and is shown in yuan with two decimals, so 1250 gives "12.50".
     */
    public String getMoney(int amount) {
        return new DecimalFormat("0.00").format(amount / 100d);
    }
}
