;; Parses the segments in the EDN file named by the first argument and pretty-prints the result.
(require 'hl7v2.bottomup 'clojure.edn 'clojure.pprint)

(clojure.pprint/pprint
 (hl7v2.bottomup/parse (clojure.edn/read-string (slurp (first *command-line-args*)))))
