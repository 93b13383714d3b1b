/*
 * Sorts language and count entries in ascending order, so (en, 3) comes before (it, 5) and the
 * most frequent language ends up last.
 */
package textrecognition;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders language count entries by their count.
 */
final class LanguageCountComparator implements Comparator<Map.Entry<String, Integer>> {
    @Override
    public int compare(Map.Entry<String, Integer> first, Map.Entry<String, Integer> second) {
        return first.getValue().compareTo(second.getValue());
    }
}
