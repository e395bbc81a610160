#!/usr/bin/env bash
# Starts the app under Robolectric, its host here: the stubs/ web API server (in-process), the
# Application from the manifest, the launcher SplashActivity and the screen it leads to; prints what
# that screen shows and writes build/app/target/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@" 2>&1 \
  | grep -a -E '^(splash shows|screen|shows|screenshot):|Tests run|ERROR' || true
