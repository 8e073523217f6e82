/*
 * Looks up a map centre in a fixed table keyed by the four-digit city prefix of a region code, and
 * falls back to the province centre.
 */
package com.cylario.bzhzz.home.MapUtil;

import java.util.HashMap;
import java.util.Map;

/** The centre (longitude, latitude) of Shandong and of its cities, for the map's full view. */
public class MapCityCenterPoint {

    /**
     * Each pair is longitude, then latitude.
     */
    private static final double[] PROVINCE = {118.0, 36.4};
    /**
     * Filled once in the static block and never changed afterwards.
     */
    private static final Map<String, double[]> CITIES = new HashMap<>();

    static {
        CITIES.put("3701", new double[]{117.12, 36.65});
        CITIES.put("3702", new double[]{120.38, 36.07});
        CITIES.put("3703", new double[]{118.05, 36.81});
        CITIES.put("3704", new double[]{117.32, 34.81});
        CITIES.put("3705", new double[]{118.67, 37.43});
        CITIES.put("3706", new double[]{121.45, 37.46});
        CITIES.put("3707", new double[]{119.16, 36.71});
        CITIES.put("3708", new double[]{116.59, 35.41});
        CITIES.put("3709", new double[]{117.09, 36.20});
        CITIES.put("3710", new double[]{122.12, 37.51});
        CITIES.put("3711", new double[]{119.53, 35.42});
        CITIES.put("3713", new double[]{118.36, 35.10});
        CITIES.put("3714", new double[]{116.36, 37.44});
        CITIES.put("3715", new double[]{115.99, 36.46});
        CITIES.put("3716", new double[]{117.97, 37.38});
        CITIES.put("3717", new double[]{115.48, 35.23});
    }

    /** The user's city centre by the first four digits of the region code; the province for level "1" or an unknown code. */
    public static double[] getCityPoint(String xzcj, String xzqh) {
        // Example: xzqh "370102" takes "3701" and gives {117.12, 36.65}; "3712" has no entry and
        // gives the province, as does level "1" whatever the code.
        if ("1".equals(xzcj) || xzqh == null || xzqh.length() < 4 || !CITIES.containsKey(xzqh.substring(0, 4))) {
            // The array is cloned, so a caller that changes it cannot alter the table.
            return PROVINCE.clone();
        }
        return CITIES.get(xzqh.substring(0, 4)).clone();
    }
}
