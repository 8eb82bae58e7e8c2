package hl7v2;

import clojure.lang.AFunction;
import clojure.lang.IPersistentCollection;
import clojure.lang.IPersistentMap;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.PersistentArrayMap;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Tuple;

/**
 * (grouping idx inp): goes through the segments in order and returns a vector of flat groups,
 * each [entry value], where entry is idx's entry and value maps segment names to their values.
 */
public final class bottomup$grouping extends AFunction {
    public static final Keyword startsKey = RT.keyword(null, "starts");
    public static final Keyword consumesKey = RT.keyword(null, "consumes");
    public static final Keyword collKey = RT.keyword(null, "coll");
    // Marks a vector that holds the repeated values of a key without :coll, so that a value that
    // is itself a vector is not taken for one.
    public static final Keyword repeatedKey = RT.keyword("hl7v2.bottomup", "repeated");
    public static final IPersistentMap repeatedMeta = RT.map(repeatedKey, Boolean.TRUE);

    /**
     * Adds value under key in map m: with :coll in opts the key holds a vector of its values;
     * otherwise the value itself, and a vector of the values once another comes.
     */
    static Object addValue(Object m, Object key, Object opts, Object value) {
        Object old = RT.get(m, key);
        if (RT.booleanCast(RT.get(opts, collKey))) {
            // The first value under a :coll key gives [value], so a single occurrence is still a
            // vector.
            return RT.assoc(m, key, RT.conj(old == null ? PersistentVector.EMPTY : (IPersistentCollection)old, value));
        }
        // The check uses contains, not get, so a key already holding nil is treated as present and
        // is repeated.
        if (!RT.booleanCast(RT.contains(m, key))) {
            return RT.assoc(m, key, value);
        }
        // The marker tells the first repeat from later ones. Values 1 then 2 give [1 2]; a third
        // gives [1 2 3]. The vector values [2] then [3] give [[2] [3]], not [2 [3]].
        if (RT.get(RT.meta(old), repeatedKey) == null) {
            old = PersistentVector.EMPTY.withMeta(repeatedMeta).cons(old);
        }
        return RT.assoc(m, key, RT.conj((IPersistentCollection)old, value));
    }

    /**
     * A segment that the open group's :consumes names goes into it; any other closes it and opens
     * the group that idx gives for that segment.
     */
    public Object invoke(Object idx, Object inp) {
        IPersistentCollection groups = PersistentVector.EMPTY;
        Object entry = null;
        Object value = null;
        for (ISeq s = RT.seq(inp); s != null; s = s.next()) {
            Object name = RT.nth(s.first(), 0);
            Object segment = RT.nth(s.first(), 1);
            // With no open group, entry is nil and consumes is nil, so the first segment must
            // start a group.
            Object consumes = RT.get(entry, consumesKey);
            if (RT.booleanCast(RT.contains(consumes, name))) {
                value = addValue(value, name, RT.get(consumes, name), segment);
                continue;
            }
            Object next = RT.get(idx, name);
            if (next == null) {
                // A segment is rejected when no open group consumes it and no rule starts with it.
                // The message carries the segment name.
                throw new IllegalArgumentException("Unknown segment " + name);
            }
            if (entry != null) {
                groups = RT.conj(groups, Tuple.create(entry, value));
            }
            entry = next;
            // The opts for the starting segment come from the rule's :starts, not its :consumes.
            value = addValue(PersistentArrayMap.EMPTY, name, RT.get(RT.get(entry, startsKey), name), segment);
        }
        // Empty input opens no group and gives [].
        return entry == null ? groups : RT.conj(groups, Tuple.create(entry, value));
    }
}
