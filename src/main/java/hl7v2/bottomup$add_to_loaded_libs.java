package hl7v2;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * Run in a transaction by load: adds hl7v2.bottomup to clojure.core/*loaded-libs*, so that
 * (loaded-libs) lists it and a later require does not load it again.
 */
public final class bottomup$add_to_loaded_libs extends AFunction {
    public static final Var commuteVar = RT.var("clojure.core", "commute");
    public static final Var loadedLibsVar = RT.var("clojure.core", "*loaded-libs*");
    public static final Var conjVar = RT.var("clojure.core", "conj");
    public static final Symbol nsSymbol = Symbol.intern(null, "hl7v2.bottomup");

    public Object invoke() {
        // commute works only inside a running transaction, so this must run from load's dosync.
        // *loaded-libs* holds a set, so adding the name twice leaves it unchanged.
        return ((IFn)commuteVar.getRawRoot()).invoke(loadedLibsVar.deref(), conjVar.getRawRoot(), nsSymbol);
    }
}
