/*
 * Delegates to *parse through its var's root on every call, so a redefined *parse takes effect;
 * the empty map is a context nobody reads.
 */
package hl7v2;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.Var;

/** (parse msg): (*parse {} msg). */
public final class bottomup$parse extends AFunction {
    public static final Var starParseVar = RT.var("hl7v2.bottomup", "*parse");

    public Object invoke(Object msg) {
        return ((IFn)starParseVar.getRawRoot()).invoke(PersistentArrayMap.EMPTY, msg);
    }
}
