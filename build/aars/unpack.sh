#!/usr/bin/env bash
# Unpacks each copied AAR (DIR/<name>/lib.aar) beside itself: classes.jar, res/ and AndroidManifest.xml.
set -euo pipefail
for d in "$1"/*/; do
  if [ "$d/lib.aar" -nt "$d/classes.jar" ] || [ ! -e "$d/classes.jar" ]; then
    (cd "$d" && rm -rf res && jar xf lib.aar && rm -rf META-INF aidl assets jni libs proguard.txt R.txt public.txt annotations.zip lint.jar && touch classes.jar)
  fi
done
