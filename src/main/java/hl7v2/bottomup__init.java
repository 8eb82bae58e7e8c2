/*
 * Sets up the Clojure namespace hl7v2.bottomup when this class is loaded. __init0 first interns
 * every symbol, keyword and metadata map into static fields. The static block then calls load
 * inside thread bindings that it always pops afterwards. load switches to the namespace, runs the
 * namespace's loading step and registers the library. It then binds the rules map and five
 * function objects to their vars. A var's metadata is always set before its root is bound, and
 * rules is bound before the functions.
 */
package hl7v2;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentArrayMap;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;

/**
 * Holds only static state, so everything here happens once, when the JVM first initializes the
 * class.
 */
public class bottomup__init {
    /**
     * Filled by __init0; every field must be set before load reads it, which the static block
     * guarantees by calling __init0 first.
     */
    public static Var inNsVar;
    /**
     * Compared against clojureCoreSymbol in load to decide whether the library registration
     * transaction runs.
     */
    public static AFn nsSymbol;
    public static AFn clojureCoreSymbol;
    public static Var rulesVar;
    public static AFn rulesMeta;
    public static Keyword roleKey;
    public static Keyword startsKey;
    public static Keyword rolKey;
    public static Keyword patientKey;
    public static Keyword pidKey;
    public static Keyword consumesKey;
    public static Keyword pd1Key;
    public static Keyword groupsKey;
    public static Keyword visitKey;
    public static Keyword allergyKey;
    /**
     * Each *Opts field is a separate map equal to {:coll true}, used as the option value for a
     * child entry under a :groups map.
     */
    public static AFn allergyOpts;
    public static Keyword insuranceKey;
    public static AFn insuranceOpts;
    public static Keyword diagnosisKey;
    public static AFn diagnosisOpts;
    public static Keyword guarantorKey;
    public static AFn guarantorOpts;
    public static Keyword observationKey;
    public static AFn observationOpts;
    public static Keyword orderKey;
    public static AFn orderOpts;
    public static Keyword in1Key;
    public static Keyword in2Key;
    public static Keyword in3Key;
    public static Keyword dg1Key;
    public static Keyword specimenKey;
    public static Keyword spmKey;
    public static Keyword sacKey;
    /**
     * Groups map for the specimen entry, listing :observation with {:coll true}.
     */
    public static AFn specimenGroups;
    public static Keyword commentsKey;
    public static Keyword nteKey;
    public static Keyword obxKey;
    public static Keyword pv1Key;
    public static Keyword pv2Key;
    public static Keyword gt1Key;
    public static Keyword timingKey;
    public static Keyword tq1Key;
    /**
     * Consumes map for the timing entry, listing :TQ2 with {:coll true}.
     */
    public static AFn timingConsumes;
    public static Keyword orcKey;
    public static Keyword obrKey;
    /**
     * Groups map for the order entry, with four children (:timing, :observation, :diagnosis,
     * :specimen), each carrying {:coll true}.
     */
    public static AFn orderGroups;
    public static Keyword al1Key;
    public static Keyword messageKey;
    public static Keyword mshKey;
    /**
     * Each function var below has a matching *Meta map that holds :arglists plus the source
     * position.
     */
    public static Var mkIndexVar;
    public static AFn mkIndexMeta;
    public static Var groupingVar;
    public static AFn groupingMeta;
    public static Var structureVar;
    public static AFn structureMeta;
    public static Var starParseVar;
    public static AFn starParseMeta;
    public static Var parseVar;
    public static AFn parseMeta;

    /**
     * RT.keyword interns keywords, so equal names give the identical Keyword instance; for
     * example, the :observation built inside specimenGroups is the same object as observationKey.
     */
    public static void __init0() {
        inNsVar = (Var)RT.var("clojure.core", "in-ns");
        nsSymbol = (AFn)Symbol.intern(null, "hl7v2.bottomup");
        clojureCoreSymbol = (AFn)Symbol.intern(null, "clojure.core");
        rulesVar = (Var)RT.var("hl7v2.bottomup", "rules");
        // The :line, :column and :file entries let tools report where the var's definition lives.
        rulesMeta = (AFn)RT.map(RT.keyword(null, "line"), Integer.valueOf(3), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "hl7v2/bottomup.clj");
        roleKey = (Keyword)RT.keyword(null, "role");
        startsKey = (Keyword)RT.keyword(null, "starts");
        rolKey = (Keyword)RT.keyword(null, "ROL");
        patientKey = (Keyword)RT.keyword(null, "patient");
        pidKey = (Keyword)RT.keyword(null, "PID");
        consumesKey = (Keyword)RT.keyword(null, "consumes");
        pd1Key = (Keyword)RT.keyword(null, "PD1");
        groupsKey = (Keyword)RT.keyword(null, "groups");
        visitKey = (Keyword)RT.keyword(null, "visit");
        allergyKey = (Keyword)RT.keyword(null, "allergy");
        allergyOpts = (AFn)RT.map(RT.keyword(null, "coll"), Boolean.valueOf(true));
        insuranceKey = (Keyword)RT.keyword(null, "insurance");
        insuranceOpts = (AFn)RT.map(RT.keyword(null, "coll"), Boolean.valueOf(true));
        diagnosisKey = (Keyword)RT.keyword(null, "diagnosis");
        diagnosisOpts = (AFn)RT.map(RT.keyword(null, "coll"), Boolean.valueOf(true));
        guarantorKey = (Keyword)RT.keyword(null, "guarantor");
        guarantorOpts = (AFn)RT.map(RT.keyword(null, "coll"), Boolean.valueOf(true));
        observationKey = (Keyword)RT.keyword(null, "observation");
        observationOpts = (AFn)RT.map(RT.keyword(null, "coll"), Boolean.valueOf(true));
        orderKey = (Keyword)RT.keyword(null, "order");
        orderOpts = (AFn)RT.map(RT.keyword(null, "coll"), Boolean.valueOf(true));
        in1Key = (Keyword)RT.keyword(null, "IN1");
        in2Key = (Keyword)RT.keyword(null, "IN2");
        in3Key = (Keyword)RT.keyword(null, "IN3");
        dg1Key = (Keyword)RT.keyword(null, "DG1");
        specimenKey = (Keyword)RT.keyword(null, "specimen");
        spmKey = (Keyword)RT.keyword(null, "SPM");
        sacKey = (Keyword)RT.keyword(null, "SAC");
        // Nested literal maps are built inline here rather than taken from the Opts fields, so
        // they are equal to those fields' values but are distinct objects.
        specimenGroups = (AFn)RT.map(RT.keyword(null, "observation"), RT.map(RT.keyword(null, "coll"), Boolean.valueOf(true)));
        commentsKey = (Keyword)RT.keyword(null, "comments");
        nteKey = (Keyword)RT.keyword(null, "NTE");
        obxKey = (Keyword)RT.keyword(null, "OBX");
        pv1Key = (Keyword)RT.keyword(null, "PV1");
        pv2Key = (Keyword)RT.keyword(null, "PV2");
        gt1Key = (Keyword)RT.keyword(null, "GT1");
        timingKey = (Keyword)RT.keyword(null, "timing");
        tq1Key = (Keyword)RT.keyword(null, "TQ1");
        timingConsumes = (AFn)RT.map(RT.keyword(null, "TQ2"), RT.map(RT.keyword(null, "coll"), Boolean.valueOf(true)));
        orcKey = (Keyword)RT.keyword(null, "ORC");
        obrKey = (Keyword)RT.keyword(null, "OBR");
        // Four key/value pairs give an eight-element argument list to RT.map.
        orderGroups = (AFn)RT.map(
                                    RT.keyword(null, "timing"), RT.map(RT.keyword(null, "coll"), Boolean.valueOf(true)), 
                                    RT.keyword(null, "observation"), RT.map(RT.keyword(null, "coll"), Boolean.valueOf(true)), 
                                    RT.keyword(null, "diagnosis"), RT.map(RT.keyword(null, "coll"), Boolean.valueOf(true)), 
                                    RT.keyword(null, "specimen"), RT.map(RT.keyword(null, "coll"), Boolean.valueOf(true))
                                    );
        al1Key = (Keyword)RT.keyword(null, "AL1");
        messageKey = (Keyword)RT.keyword(null, "message");
        mshKey = (Keyword)RT.keyword(null, "MSH");
        mkIndexVar = (Var)RT.var("hl7v2.bottomup", "mk-index");
        // The :arglists value is a list holding one vector per arity; here there is one arity,
        // [rules].
        mkIndexMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "rules")) })), RT.keyword(null, "line"), Integer.valueOf(40), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "hl7v2/bottomup.clj");
        groupingVar = (Var)RT.var("hl7v2.bottomup", "grouping");
        // Declares the single arity [idx inp] for grouping.
        groupingMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "idx"), Symbol.intern(null, "inp")) })), RT.keyword(null, "line"), Integer.valueOf(50), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "hl7v2/bottomup.clj");
        structureVar = (Var)RT.var("hl7v2.bottomup", "structure");
        structureMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "grps")) })), RT.keyword(null, "line"), Integer.valueOf(66), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "hl7v2/bottomup.clj");
        starParseVar = (Var)RT.var("hl7v2.bottomup", "*parse");
        // The var name *parse is kept exactly as written; its declared arity is [ctx inp].
        starParseMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "ctx"), Symbol.intern(null, "inp")) })), RT.keyword(null, "line"), Integer.valueOf(83), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "hl7v2/bottomup.clj");
        parseVar = (Var)RT.var("hl7v2.bottomup", "parse");
        parseMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "msg")) })), RT.keyword(null, "line"), Integer.valueOf(92), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "hl7v2/bottomup.clj");
    }

    static {
        // Must run before load, because load dereferences the static fields that __init0 fills.
        __init0();
        // pushNSandLoader pushes thread bindings for the current namespace and this class's
        // loader, so code run during load sees them.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("hl7v2.bottomup__init").getClassLoader());
        try {
            load();
        } finally {
            // Pops the bindings pushed above even if load throws, keeping the thread's binding
            // stack balanced.
            Var.popThreadBindings();
        }
    }

    /**
     * Runs at class initialization: it switches namespace, registers the library, then defines
     * each var.
     */
    public static void load() {
        ((IFn)inNsVar.getRawRoot()).invoke(nsSymbol);
        // Runs the namespace's loading function object after the namespace switch and before the
        // library registration.
        new bottomup$loading().invoke();

        // The names "hl7v2.bottomup" and "clojure.core" differ, so this check passes and the
        // registration transaction always runs here.
        if(!nsSymbol.equals(clojureCoreSymbol))
          {
          try {
          // runInTransaction executes the callable inside an STM transaction; any exception,
          // checked or not, is rethrown unchanged through sneakyThrow.
          LockingTransaction.runInTransaction(new bottomup$add_to_loaded_libs());
          } catch (Exception e) { throw clojure.lang.Util.sneakyThrow(e); }
          }

        // For each var, setMeta comes before bindRoot, so the metadata is already present once the
        // var has a value.
        Var var = rulesVar;
        var.setMeta((IPersistentMap)rulesMeta);
        // Builds the rules map: thirteen entries keyed by name, each holding a :starts map of
        // uppercase keywords and optionally :consumes and :groups maps. mapUniqueKeys skips
        // duplicate-key checks, so every key in each literal must be distinct. With 13 pairs, the
        // 26 elements exceed the array-map threshold of 16, so a hash map is built and key order
        // is not kept. The patient :groups map has 7 pairs (14 elements) and stays an array map.
        // Note that :order lists :OBR under both :starts and :consumes.
        Object obj = RT.mapUniqueKeys(new Object[] {
                roleKey, RT.mapUniqueKeys(new Object[] {
                    startsKey, RT.mapUniqueKeys(new Object[] {
                        rolKey, PersistentArrayMap.EMPTY }) }),
                patientKey, RT.mapUniqueKeys(new Object[] {
                    startsKey, RT.mapUniqueKeys(new Object[] {
                        pidKey, PersistentArrayMap.EMPTY }), consumesKey, RT.mapUniqueKeys(new Object[] {
                        pd1Key, PersistentArrayMap.EMPTY }), groupsKey, RT.mapUniqueKeys(new Object[] {
                        visitKey, PersistentArrayMap.EMPTY, allergyKey, allergyOpts, insuranceKey, insuranceOpts, diagnosisKey, diagnosisOpts, guarantorKey, guarantorOpts, observationKey, observationOpts, orderKey, orderOpts }) }),
                insuranceKey, RT.mapUniqueKeys(new Object[] {
                    startsKey, RT.mapUniqueKeys(new Object[] {
                        in1Key, PersistentArrayMap.EMPTY }), consumesKey, RT.mapUniqueKeys(new Object[] {
                        in2Key, PersistentArrayMap.EMPTY, in3Key, PersistentArrayMap.EMPTY }) }),
                diagnosisKey, RT.mapUniqueKeys(new Object[] {
                    startsKey, RT.mapUniqueKeys(new Object[] {
                        dg1Key, PersistentArrayMap.EMPTY }) }),
                specimenKey, RT.mapUniqueKeys(new Object[] {
                    startsKey, RT.mapUniqueKeys(new Object[] {
                        spmKey, PersistentArrayMap.EMPTY }), consumesKey, RT.mapUniqueKeys(new Object[] {
                        sacKey, PersistentArrayMap.EMPTY }), groupsKey, specimenGroups }),
                commentsKey, RT.mapUniqueKeys(new Object[] {
                    startsKey, RT.mapUniqueKeys(new Object[] {
                        nteKey, PersistentArrayMap.EMPTY }) }),
                observationKey, RT.mapUniqueKeys(new Object[] {
                    startsKey, RT.mapUniqueKeys(new Object[] {
                        obxKey, PersistentArrayMap.EMPTY }) }),
                visitKey, RT.mapUniqueKeys(new Object[] {
                    startsKey, RT.mapUniqueKeys(new Object[] {
                        pv1Key, PersistentArrayMap.EMPTY }), consumesKey, RT.mapUniqueKeys(new Object[] {
                        pv2Key, PersistentArrayMap.EMPTY }) }),
                guarantorKey, RT.mapUniqueKeys(new Object[] {
                    startsKey, RT.mapUniqueKeys(new Object[] {
                        gt1Key, PersistentArrayMap.EMPTY }) }),
                timingKey, RT.mapUniqueKeys(new Object[] {
                    startsKey, RT.mapUniqueKeys(new Object[] {
                        tq1Key, PersistentArrayMap.EMPTY }), consumesKey, timingConsumes }),
                orderKey, RT.mapUniqueKeys(new Object[] {
                    startsKey, RT.mapUniqueKeys(new Object[] {
                        orcKey, PersistentArrayMap.EMPTY, obrKey, PersistentArrayMap.EMPTY }), consumesKey, RT.mapUniqueKeys(new Object[] {
                        obrKey, PersistentArrayMap.EMPTY }), groupsKey, orderGroups }),
                allergyKey, RT.mapUniqueKeys(new Object[] {
                    startsKey, RT.mapUniqueKeys(new Object[] {
                        al1Key, PersistentArrayMap.EMPTY }) }),
                messageKey, RT.mapUniqueKeys(new Object[] {
                    startsKey, RT.mapUniqueKeys(new Object[] {
                        mshKey, PersistentArrayMap.EMPTY }) })
                });
        // After this, rules holds the full map as its root value, so the functions bound below can
        // read it when called.
        var.bindRoot(obj);

        var = mkIndexVar;
        var.setMeta((IPersistentMap)mkIndexMeta);
        // mk-index is declared with the arglist [rules]; its function object is stored as the
        // var's root.
        obj = new bottomup$mk_index();
        var.bindRoot(obj);

        var = groupingVar;
        var.setMeta((IPersistentMap)groupingMeta);
        // grouping is bound to its function object with the declared arglist [idx inp].
        obj = new bottomup$grouping();
        var.bindRoot(obj);

        var = structureVar;
        var.setMeta((IPersistentMap)structureMeta);
        // structure is bound with the declared arglist [grps].
        obj = new bottomup$structure();
        var.bindRoot(obj);

        var = starParseVar;
        var.setMeta((IPersistentMap)starParseMeta);
        // *parse is bound with the declared arglist [ctx inp].
        obj = new bottomup$_STAR_parse();
        var.bindRoot(obj);

        var = parseVar;
        var.setMeta((IPersistentMap)parseMeta);
        // parse is bound last, with the declared arglist [msg]; once this returns, all six vars
        // have roots.
        obj = new bottomup$parse();
        var.bindRoot(obj);
    }

}
