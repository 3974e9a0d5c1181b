/*
 * Static helpers that re-order a String-to-String map by its values into a new LinkedHashMap. The
 * input map is left unchanged.
 */
package com.valritix.man.ui.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Map helpers for option lists.
 */
public class ManCollectionUtils {

    /**
     * Returns the entries ordered by value, ascending.
     */
    public static Map<String, String> sortMapByValues(Map<String, String> map) {
        // Delegates with ascending = true.
        return sortMapByValues(map, true);
    }

    /**
     * Returns the entries ordered by value, ascending or descending.
     */
    public static Map<String, String> sortMapByValues(Map<String, String> map, final boolean ascending) {
        // The entries are copied into a list so they can be sorted. The sort itself never touches
        // the input map.
        List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                // A null value throws NullPointerException here. Collections.sort is stable, so
                // equal values keep the input map's iteration order.
                int result = o1.getValue().compareTo(o2.getValue());
                // Negating reverses the order. For example, {a=z, b=m} gives b, a ascending and a,
                // b descending.
                return ascending ? result : -result;
            }
        });
        // A LinkedHashMap keeps the sorted insertion order when the result is iterated.
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> entry : entries) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
