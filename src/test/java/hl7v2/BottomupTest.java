/*
 * Exercises the parser through the hl7v2.bottomup vars, from mk-index and grouping up through
 * structure to the full parse. Inputs and expected results are read from Clojure text, with each
 * segment written as a [name value] pair. Results are compared with Clojure equality, so map key
 * order does not matter. The namespace is required once before any test so the vars resolve, and
 * the parse tests run against the namespace's rules var, which mk-index indexes on each call.
 */
package hl7v2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BottomupTest {
    static final String TWO_RULES = "{:g {:starts {:A {}} :consumes {:B {}}} :h {:starts {:C {}}}}";

    @BeforeAll
    static void load() {
        Clojure.var("clojure.core", "require").invoke(Clojure.read("hl7v2.bottomup"));
    }

    static Object call(String fn, Object... args) {
        IFn f = Clojure.var("hl7v2.bottomup", fn);
        // mk-index, structure and parse take one argument, while grouping and *parse take two.
        return args.length == 1 ? f.invoke(args[0]) : f.invoke(args[0], args[1]);
    }

    static void assertParses(String expected, String segments) {
        assertEquals(Clojure.read(expected), call("parse", Clojure.read(segments)));
    }

    @Test
    void mkIndexMapsEachStartSegmentToItsNamedRule() {
        assertEquals(Clojure.read("{:A {:starts {:A {}} :consumes {:B {}} :name :g} :C {:starts {:C {}} :name :h}}"),
                call("mk-index", Clojure.read(TWO_RULES)));
    }

    @Test
    void groupingSplitsSegmentsIntoFlatGroupsAndRejectsUnknownOnes() {
        Object idx = call("mk-index", Clojure.read(TWO_RULES));
        // :A opens :g, and :B joins it because :g's :consumes names it. :C is not consumed, so it
        // closes :g and opens :h.
        assertEquals(Clojure.read("[[{:starts {:A {}} :consumes {:B {}} :name :g} {:A 1 :B 2}] [{:starts {:C {}} :name :h} {:C 3}]]"),
                call("grouping", idx, Clojure.read("[[:A 1] [:B 2] [:C 3]]")));
        // Empty input never sets an entry, so grouping returns its empty vector unchanged.
        assertEquals(Clojure.read("[]"), call("grouping", idx, Clojure.read("[]")));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> call("grouping", idx, Clojure.read("[[:A 1] [:Z 2]]")));
        // The message concatenates the keyword, so it holds its printed form.
        assertTrue(e.getMessage().contains(":Z"));
        // :B is taken only into an open group that consumes it.
        assertThrows(IllegalArgumentException.class, () -> call("grouping", idx, Clojure.read("[[:C 1] [:B 2]]")));
    }

    @Test
    void structureNestsGroupsIntoTheirParents() {
        // Both :c groups nest under :p because :p's :groups names :c, and :coll true collects them
        // in a vector. :q is named by no open group, so it closes :p and becomes a second
        // top-level group.
        assertEquals(Clojure.read("[[{:name :p :groups {:c {:coll true}}} {:P 1 :c [{:C 1} {:C 2}]}] [{:name :q} {:Q 1}]]"),
                call("structure", Clojure.read("[[{:name :p :groups {:c {:coll true}}} {:P 1}] [{:name :c} {:C 1}] [{:name :c} {:C 2}] [{:name :q} {:Q 1}]]")));
    }

    @Test
    void parseAndStarParseNestTheWholeMessage() {
        String segments = "[[:MSH {:id 1}] [:PID {:name 1}] [:PD1 {:pd1 1}] [:PV1 {:pv1 1}] [:IN1 {:in1 1}] [:IN2 {:in2 1}]"
                + " [:IN1 {:in1 2}] [:ORC {:orc 1}] [:OBR {:obr 1}] [:TQ1 {:tq1 1}] [:TQ2 {:tq2 1}] [:TQ2 {:tq2 2}]"
                + " [:OBX {:obx 1}] [:SPM {:spm 1}] [:OBX {:obx 2}] [:ORC {:orc 2}] [:OBX {:obx 3}] [:NTE {:n 1}] [:NTE {:n 2}]]";
        String expected = "{:message {:MSH {:id 1}}"
                + " :patient {:PID {:name 1} :PD1 {:pd1 1} :visit {:PV1 {:pv1 1}}"
                + "  :insurance [{:IN1 {:in1 1} :IN2 {:in2 1}} {:IN1 {:in1 2}}]"
                + "  :order [{:ORC {:orc 1} :OBR {:obr 1} :timing [{:TQ1 {:tq1 1} :TQ2 [{:tq2 1} {:tq2 2}]}]"
                + "           :observation [{:OBX {:obx 1}}] :specimen [{:SPM {:spm 1} :observation [{:OBX {:obx 2}}]}]}"
                + "          {:ORC {:orc 2} :observation [{:OBX {:obx 3}}]}]}"
                + " :comments [{:NTE {:n 1}} {:NTE {:n 2}}]}";
        assertParses(expected, segments);
        // parse passes the same empty map, so both entry points must agree.
        assertEquals(Clojure.read(expected), call("*parse", Clojure.read("{}"), Clojure.read(segments)));
    }

    @Test
    void consumesTakesSegmentsIntoTheOpenGroupOnly() {
        // :OBR both starts :order and is consumed by it, but not by the open :timing.
        assertParses("{:patient {:PID 1 :PD1 2 :order [{:ORC 3 :OBR 4 :timing [{:TQ1 5}]} {:OBR 6}]}}",
                "[[:PID 1] [:PD1 2] [:ORC 3] [:OBR 4] [:TQ1 5] [:OBR 6]]");
    }

    @Test
    void collAlwaysGivesAVectorAndARepeatGivesOne() {
        assertParses("{:timing {:TQ1 1 :TQ2 [2]}}", "[[:TQ1 1] [:TQ2 2]]");
        // The first repeat wraps the old [2] in a vector marked with the repeated metadata, giving
        // [[2] [3]]. The third value then finds that mark and is appended, not spliced in.
        assertParses("{:insurance {:IN1 1 :IN2 [[2] [3] [4]]}}", "[[:IN1 1] [:IN2 [2]] [:IN2 [3]] [:IN2 [4]]]");
        // :visit has no :coll, so a single group stays a map and turns into a vector only when the
        // second one arrives.
        assertParses("{:patient {:PID 1 :visit [{:PV1 2} {:PV1 3}]}}", "[[:PID 1] [:PV1 2] [:PV1 3]]");
    }

    @Test
    void aGroupNestsInTheNearestOpenParentAndClosesTheGroupsAfterIt() {
        // After OBX 4 the open groups are patient, order, specimen and observation. :order names
        // :timing, so TQ1 closes specimen and observation into order, and OBX 6 then nests in
        // order as well.
        assertParses("{:patient {:PID 1 :order [{:ORC 2 :specimen [{:SPM 3 :observation [{:OBX 4}]}]"
                + " :timing [{:TQ1 5}] :observation [{:OBX 6}]}]}}",
                "[[:PID 1] [:ORC 2] [:SPM 3] [:OBX 4] [:TQ1 5] [:OBX 6]]");
        // A top-level group closes every open group.
        assertParses("{:patient {:PID 1} :comments {:NTE 2} :observation {:OBX 3}}", "[[:PID 1] [:NTE 2] [:OBX 3]]");
    }
}
