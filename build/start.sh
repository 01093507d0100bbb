#!/usr/bin/env bash
# The start: builds the app, then runs it under Robolectric from its manifest's Application and launcher
# activity (src/test/java/.../AppStart.java) with the server stand-in running; prints the activity on
# screen with its texts and writes target/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res
fi
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
