package de.telranix.sharedplugins.consumption.export.ui;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import de.telranix.sharedplugins.consumption.export.CostEntryData;
import de.telranix.sharedplugins.consumption.export.ErrorCase;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class ErrorHandler {

    public static String getErrorsAsHTMLMessage(List<CostEntryData> costData) {
        // Alle Zeilen mit Fehlern. 
        List<String> errList = getErrorStrings(costData, Bundle.ErrorMessage_Lines());
        // Yields "" when there are no errors, which clears the label; otherwise each error case is
        // one line such as "<prefix> [1, 3]: <case>".
        return errList.isEmpty() ? "" : String.format("<html>%s</html>", Joiner.on("<br>").join(errList));
    }

    public static String getErrorsAsHTMLMessage(List<CostEntryData> allEntries, List<CostEntryData> selEntries) {
        String errorsForAllMessage = getErrorsForAllMessage(allEntries);
        String errorsForSelectionMessage = getErrorsForSelectionMessage(selEntries);
        // Leaves out <br> when the selection part is empty, so no blank line follows; if both
        // parts are empty the result is "<html></html>".
        String pattern = Strings.isNullOrEmpty(errorsForSelectionMessage) ? "<html>%s%s</html>" : "<html>%s<br>%s</html>";
        return String.format(pattern, errorsForAllMessage, errorsForSelectionMessage);

    }

    public static String getErrorsForAllMessage(List<CostEntryData> costEntries) {
        // Flags an entry if it has any error or an empty cost, and reports every flagged line
        // under InvalidCost whatever its actual case. Lines keep list order and are not sorted.
        List<Integer> lines = costEntries.stream()
                .filter(cd -> (cd.getErrors().isEmpty() == false) || cd.getCost().isEmpty())
                .map(e -> Integer.parseInt(e.getKey()) + 1)
                .collect(Collectors.toList());
        return lines.isEmpty() ? "" : String.format("%s %s: %s", Bundle.ErrorMessage_Lines(), lines, ErrorCase.InvalidCost);
    }

    public static String getErrorsForSelectionMessage(List<CostEntryData> costEntries) {
        // These lines only decide whether anything is flagged. The text itself lists the error
        // cases, so an entry whose only problem is an empty cost adds no text.
        List<Integer> lines = costEntries.stream().filter(cd -> (cd.getErrors().isEmpty() == false) || cd.getCost().isEmpty()).
                map(e -> Integer.parseInt(e.getKey()) + 1).
                collect(Collectors.toList());

        return lines.isEmpty() ? "" : String.format(Joiner.on("<br>").join(getErrorStrings(costEntries, Bundle.ErrorMessage_SelectedLine())));
    }

    /**
     * Builds one message per error case, listing the sorted line numbers that have it.
     *
     * @param costEntries List of cost entries from selection.
     * @param prefix Selected or only the word Line(s) as prefix.
     * @return the error messages, ordered by the first line of each error case
     */
    private static List<String> getErrorStrings(List<CostEntryData> costEntries, String prefix) {
        Multimap<ErrorCase, Integer> errorMap = getMappedErrors(costEntries);
        return errorMap.isEmpty() ? Lists.newArrayList() : errorMap.asMap().entrySet()
                .stream()
                .sorted(Comparator.comparing(x -> x.getValue().stream().min(Comparator.naturalOrder()).orElse(0)))
                .map(e -> {
                    // HashMultimap returns values in no fixed order, so they are copied and sorted
                    // before printing.
                    List<Integer> lines = Lists.newArrayList(e.getValue());
                    Collections.sort(lines);
                    return String.format("%s %s: %s", prefix, lines, e.getKey());

                })
                .collect(Collectors.toList());
    }

    private static Multimap<ErrorCase, Integer> getMappedErrors(List<CostEntryData> costData) {
        // A HashMultimap keeps each line at most once per error case, even if an entry lists the
        // same case twice.
        Multimap<ErrorCase, Integer> errorMap = HashMultimap.create();
        costData.stream().forEach(cd -> cd.getErrors().forEach((e) -> errorMap.put(e, Integer.parseInt(cd.getKey()) + 1)));
        return errorMap;
    }

}
