#!/usr/bin/env bash
# The one build-and-test command: installs Debian's aapt and framework resources where they are missing,
# then builds (resources, R, classes) and runs the Robolectric tests with Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res
fi
mvn -B test "$@"
