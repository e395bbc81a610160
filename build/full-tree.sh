#!/usr/bin/env bash
# Compiles every file of src/main/java, the staging list ignored, and prints javac's error count in
# all and per folder. Usage: build/full-tree.sh [OUT] (OUT: a build folder of this run's own;
# the log is OUT/full-tree.log, the files with errors OUT/full-tree.files).
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$(realpath -m "${1:-$base/build/app/target-full}")
mkdir -p "$out"
mvn -B -q -f "$base/pom.xml" -Pfull-tree -Dbuild.dir="$out" compile > "$out/full-tree.log" 2>&1
src="$base/src/main/java/"
grep -a '^\[ERROR\] /.*\.java:\[' "$out/full-tree.log" | sed 's/^\[ERROR\] //; s/:\[.*//' > "$out/errors.tmp"
sed "s#^$src##" "$out/errors.tmp" | sort -u > "$out/full-tree.files"
echo "errors: $(wc -l < "$out/errors.tmp") in $(wc -l < "$out/full-tree.files") files"
sed "s#^$src##" "$out/errors.tmp" | awk -F/ '{n=NF-1; if (n>4) n=4; d=$1; for (i=2;i<=n;i++) d=d"/"$i; print d}' | sort | uniq -c | sort -rn
rm -f "$out/errors.tmp"
grep -q '^\[ERROR\] Failed' "$out/full-tree.log" && ! grep -q 'COMPILATION ERROR\|\.java:\[' "$out/full-tree.log" && { echo "the build failed before javac:"; grep -a '^\[ERROR\]' "$out/full-tree.log" | head -5; }
exit 0
