#!/usr/bin/env bash
# The one build-and-test command: installs what is missing from Debian's packages (build/install.sh),
# then builds (resources, R, classes) and runs the Robolectric tests with Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/install.sh
mvn -B test "$@"
