package hl7v2;

import clojure.lang.AFunction;
import clojure.lang.IPersistentVector;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Tuple;

/**
 * (structure grps): nests each of grouping's [entry value] groups into its parent and returns the
 * vector of the top-level groups in input order.
 */
public final class bottomup$structure extends AFunction {
    public static final Keyword nameKey = RT.keyword(null, "name");
    public static final Keyword groupsKey = RT.keyword(null, "groups");

    /** Closes the open groups above depth, each into the group below it, which is its parent. */
    static IPersistentVector closeAbove(IPersistentVector open, int depth) {
        // Each pass moves the innermost open group into the one under it. A depth of 1 leaves only
        // the outermost group.
        while (open.count() > depth) {
            Object child = open.peek();
            open = (IPersistentVector)open.pop();
            // After the pop, the last open group is the child's parent.
            Object parentEntry = RT.nth(open.peek(), 0);
            Object name = RT.get(RT.nth(child, 0), nameKey);
            Object value = bottomup$grouping.addValue(RT.nth(open.peek(), 1), name,
                    RT.get(RT.get(parentEntry, groupsKey), name), RT.nth(child, 1));
            open = open.assocN(open.count() - 1, Tuple.create(parentEntry, value));
        }
        return open;
    }

    /** Closes every open group and adds the outermost to tops. */
    static IPersistentVector closeAll(IPersistentVector tops, IPersistentVector open) {
        // With nothing open, tops is returned unchanged.
        return open.count() == 0 ? tops : tops.cons(closeAbove(open, 1).nth(0));
    }

    /**
     * A group's parent is the nearest open group whose :groups names it; the groups opened after
     * that parent are closed. A group that no open group names is top-level and closes them all.
     */
    public Object invoke(Object grps) {
        IPersistentVector tops = PersistentVector.EMPTY;
        IPersistentVector open = PersistentVector.EMPTY;
        for (ISeq s = RT.seq(grps); s != null; s = s.next()) {
            Object name = RT.get(RT.nth(s.first(), 0), nameKey);
            int parent = open.count() - 1;
            // The search runs from the innermost group outward, so the nearest group that names
            // this one wins.
            while (parent >= 0 && !RT.booleanCast(RT.contains(RT.get(RT.nth(open.nth(parent), 0), groupsKey), name))) {
                parent--;
            }
            if (parent >= 0) {
                // The parent and every group below it stay open. Only the groups opened after the
                // parent are closed into it.
                open = closeAbove(open, parent + 1);
            } else {
                tops = closeAll(tops, open);
                open = PersistentVector.EMPTY;
            }
            open = open.cons(s.first());
        }
        return closeAll(tops, open);
    }
}
