package com.dorratro.util;

public class MoneyUtil {

    /**
     * Fen to yuan: 600 gives 6, 650 gives 6.5.
     */
    public static double fen2yuan(int fen) {
        return fen / 100.0;
    }
}
