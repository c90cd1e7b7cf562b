#!/usr/bin/env bash
# Starts the app (README): builds it, then in one JVM the replacement servers and the launcher activity under
# Robolectric (the host), followed to the main screen; prints what each tab shows. Where native graphics works (x86) it
# also saves a PNG of each tab in app/target/screens.
set -euo pipefail
cd "$(dirname "$0")"
bash setup.sh
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
mvn -B -q install -DskipTests
mvn -B -q -pl app surefire:test -Dtest=StartApp -Drobolectric.graphicsMode=$mode
