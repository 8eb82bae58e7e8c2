/*
 * Checks that requiring the namespace records it in loaded-libs, refers clojure.core into it, and
 * keeps the arglists metadata on the parse var.
 */
package hl7v2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;
import java.util.Collection;
import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void requireLoadsTheNamespaceWithClojureCoreAndVarMetadata() {
        Object ns = Clojure.read("hl7v2.bottomup");
        Clojure.var("clojure.core", "require").invoke(ns);
        // The commute run by add-to-loaded-libs puts the namespace symbol into this set.
        assertTrue(((Collection<?>)Clojure.var("clojure.core", "loaded-libs").invoke()).contains(ns));
        IFn nsResolve = Clojure.var("clojure.core", "ns-resolve");
        assertEquals(Clojure.var("clojure.core", "map"), nsResolve.invoke(ns, Clojure.read("map")));
        Var parse = (Var)Clojure.var("hl7v2.bottomup", "parse");
        assertEquals(Clojure.read("([msg])"), RT.get(parse.meta(), Clojure.read(":arglists")));
    }
}
