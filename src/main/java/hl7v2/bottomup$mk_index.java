package hl7v2;

import clojure.lang.AFunction;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;

/**
 * (mk-index rules): maps each segment in a rule's :starts to that rule, with :name set to the
 * rule's key.
 */
public final class bottomup$mk_index extends AFunction {
    public static final Keyword startsKey = RT.keyword(null, "starts");
    public static final Keyword nameKey = RT.keyword(null, "name");

    public Object invoke(Object rules) {
        Object idx = PersistentArrayMap.EMPTY;
        for (ISeq s = RT.seq(rules); s != null; s = s.next()) {
            Object rule = RT.nth(s.first(), 1);
            // :name carries the rule's key, which grouping's result and structure use to name the
            // group.
            Object entry = RT.assoc(rule, nameKey, RT.nth(s.first(), 0));
            // If two rules start with the same segment, the rule that comes later in rules' order
            // wins.
            for (ISeq segment = RT.keys(RT.get(rule, startsKey)); segment != null; segment = segment.next()) {
                idx = RT.assoc(idx, segment.first(), entry);
            }
        }
        return idx;
    }
}
