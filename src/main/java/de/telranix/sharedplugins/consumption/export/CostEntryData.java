/*
 * Holds one row of a cost table: a key that must be a decimal int string, a user-given name, a
 * price type, a cost map from boundary to prices, a unit and the error marks set by a cost item's
 * checks. The copy constructor gives a row whose map and error set are its own, so edits to a copy
 * leave the source alone. The getters hand out the live map and set, so callers change the row in
 * place. Rows sort by their key parsed as an int.
 */
package de.telranix.sharedplugins.consumption.export;

import com.google.common.base.Strings;
import com.google.common.collect.TreeMultimap;

import java.util.EnumSet;
import java.util.Set;

/**
 * One line of a cost configuration: its key is the row index, the cost maps each boundary to its
 * prices. Entries are ordered by their key read as a number.
 */
public class CostEntryData implements Comparable<CostEntryData> {

    public enum PriceType {
        Flat,
        Scale
    }

    private final String m_Key;
    private String m_UserDefName = "";
    private PriceType m_PriceType = PriceType.Flat;
    /**
     * TreeMultimap sorts by boundary and keeps several prices under one boundary in ascending
     * order; an empty map means the row has no price at all.
     */
    private TreeMultimap<Double, Double> m_Cost = TreeMultimap.create();
    private String m_Unit = "";
    /**
     * Filled and cleared in place through getErrors; an EnumSet has no order issues and no
     * duplicates.
     */
    private final Set<ErrorCase> m_Errors = EnumSet.noneOf(ErrorCase.class);

    public CostEntryData(String key) {
        m_Key = key;
    }

    /**
     * Takes the map without copying it; a null name becomes "".
     */
    public CostEntryData(String key, String userDefName, TreeMultimap<Double, Double> cost) {
        this(key);
        setUserDefName(userDefName);
        m_Cost = cost;
    }

    /**
     * Deep copy of {@code other}.
     */
    public CostEntryData(CostEntryData other) {
        // TreeMultimap.create copies every pair into a new map, and Double keys and values are
        // immutable, so nothing is shared with other.
        this(other.m_Key, other.m_UserDefName, TreeMultimap.create(other.m_Cost));
        m_PriceType = other.m_PriceType;
        m_Unit = other.m_Unit;
        m_Errors.addAll(other.m_Errors);
    }

    /**
     * A flat price holds for every amount, so it stands under the boundary +infinity.
     */
    public static TreeMultimap<Double, Double> createCostMapForFlatPrice(double price) {
        final TreeMultimap<Double, Double> costMap = TreeMultimap.create();
        // For example, price 0.25 gives {Infinity=[0.25]}, which prints as "[0.25]" when only the
        // values are listed.
        costMap.put(Double.POSITIVE_INFINITY, price);
        return costMap;
    }

    public String getKey() {
        return m_Key;
    }

    public String getUserDefName() {
        return m_UserDefName;
    }

    public void setUserDefName(String userDefName) {
        m_UserDefName = Strings.nullToEmpty(userDefName);
    }

    public PriceType getPriceType() {
        return m_PriceType;
    }

    public void setPriceType(PriceType priceType) {
        m_PriceType = priceType;
    }

    public TreeMultimap<Double, Double> getCost() {
        return m_Cost;
    }

    public void setCost(TreeMultimap<Double, Double> cost) {
        m_Cost = cost;
    }

    public String getUnit() {
        return m_Unit;
    }

    public void setUnit(String unit) {
        m_Unit = unit;
    }

    public Set<ErrorCase> getErrors() {
        return m_Errors;
    }

    @Override
    public int compareTo(CostEntryData other) {
        // Numeric order puts "10" after "2", unlike string order; a key such as "a" makes parseInt
        // throw NumberFormatException.
        return Integer.compare(Integer.parseInt(m_Key), Integer.parseInt(other.m_Key));
    }

    @Override
    public String toString() {
        return String.format("CostEntryData[key=%s, name=%s, priceType=%s, cost=%s, unit=%s, errors=%s]",
                m_Key, m_UserDefName, m_PriceType, m_Cost, m_Unit, m_Errors);
    }
}
