package hl7v2;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * (*parse ctx inp): indexes the var rules, groups inp, structures the groups, and returns a map
 * from each top-level group's name to its value. Nothing reads a key of ctx.
 */
public final class bottomup$_STAR_parse extends AFunction {
    public static final Var rulesVar = RT.var("hl7v2.bottomup", "rules");
    public static final Var mkIndexVar = RT.var("hl7v2.bottomup", "mk-index");
    public static final Var groupingVar = RT.var("hl7v2.bottomup", "grouping");
    public static final Var structureVar = RT.var("hl7v2.bottomup", "structure");
    public static final Keyword nameKey = RT.keyword(null, "name");

    public Object invoke(Object ctx, Object inp) {
        // The index is rebuilt from the rules var's root on every call, so a new root value for
        // rules applies to the next parse.
        Object idx = ((IFn)mkIndexVar.getRawRoot()).invoke(rulesVar.getRawRoot());
        Object grps = ((IFn)groupingVar.getRawRoot()).invoke(idx, inp);
        Object result = PersistentArrayMap.EMPTY;
        // Top-level groups with the same name share one key. The first gives the value itself; a
        // second turns it into a vector, as :comments shows in the tests.
        for (ISeq s = RT.seq(((IFn)structureVar.getRawRoot()).invoke(grps)); s != null; s = s.next()) {
            result = bottomup$grouping.addValue(result, RT.get(RT.nth(s.first(), 0), nameKey), null, RT.nth(s.first(), 1));
        }
        return result;
    }
}
