#!/usr/bin/env bash
# Rewrites the staging list: the files with errors in a full-tree compile, then, round by round, the
# files that fail without them, until the build compiles. Usage: build/restage.sh [OUT]
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$(realpath -m "${1:-$base/build/app/target-restage}")
"$base/build/full-tree.sh" "$out/full" | head -1
cp "$out/full/full-tree.files" "$out/staged.txt"
src="$base/src/main/java/"
while :; do
  "$base/build/staging.py" set "$out/staged.txt"
  mvn -B -q -f "$base/pom.xml" -Dmaven.compiler.failOnError=false -Dbuild.dir="$out/round" compile > "$out/round.log" 2>&1 || true
  grep -a '^\[ERROR\] /.*\.java:\[' "$out/round.log" | sed "s/^\[ERROR\] //; s/:\[.*//; s#^$src##" | sort -u > "$out/new.txt"
  if grep -q '^\[ERROR\] Failed' "$out/round.log" && [ ! -s "$out/new.txt" ]; then grep -a '^\[ERROR\]' "$out/round.log" | head -5; exit 1; fi
  if grep -q '^/' "$out/new.txt"; then echo "errors outside src/main/java:"; grep '^/' "$out/new.txt"; exit 1; fi
  [ -s "$out/new.txt" ] || break
  echo "staging $(wc -l < "$out/new.txt") more"
  cat "$out/new.txt" >> "$out/staged.txt"
done
echo "staged: $("$base/build/staging.py" list | wc -l) files"
