package de.telranix.sharedplugins.consumption.export.ui;

import com.google.common.collect.Lists;

import de.telranix.sharedplugins.consumption.export.CostEntryData;
import de.telranix.sharedplugins.consumption.export.ValueParser;

/**
 * ValueParser
 *
 */
public class ValueParserUI extends ValueParser
{
    /**
     * Only to Display in State - Change this to appropriate implementation
     * @param entry
     * @return
     */
    public static String getCostStr(CostEntryData entry)
    {
        // Empty cost map shows as an empty string; otherwise only the first cost in map order is
        // shown.
        final String result;
        if (entry.getCost().isEmpty()) {
            result = "";
        } else {
            // Getting Display String Temporarely
            Double cost = Lists.newArrayList(entry.getCost().values()).get(0);
            result = formatToDisplay(cost);
        }

        return result;
    }
}
