#!/usr/bin/env bash
# The start: builds the app, then runs it under Robolectric from its manifest's Application and launcher
# activity (src/test/java/.../AppStart.java) with the server stand-in running; prints the activity on
# screen with its texts and writes target/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/install.sh
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
