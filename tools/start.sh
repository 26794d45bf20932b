#!/usr/bin/env bash
# The start command: builds, then runs the program in Robolectric against stubs/server on 127.0.0.1
# (src/test/java/com/pririvel/textile/StartProgram.java). Prints the texts of the screen it ends on
# and writes its picture to target/screen.png. Optional argument: an apphref://... link to open next.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -Dstart.link="${1:-}"
cat target/screen.txt
echo "picture: target/screen.png"
