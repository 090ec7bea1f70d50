#!/usr/bin/env bash
# Starts the BD-Live replacement and the launcher on the sample disc (stubs/disc), under xvfb-run
# when there is no display. Commands go to the launcher on standard input. Settings pass through as
# -D options in JAVA_OPTS (see README).
set -eu
cd "$(dirname "$0")/.."
root=$(pwd)
[ -d target/test-classes/standin ] || mvn -q test-compile
cp="$root/target/classes:$root/target/test-classes"
java -cp "$cp" ${JAVA_OPTS:-} standin.BdLiveServer &
server=$!
trap 'kill $server 2>/dev/null; wait $server 2>/dev/null || true' EXIT
sleep 1
run="java -cp $cp -Dstandin.work=$root/target/standin-run ${JAVA_OPTS:-} standin.Launcher ${DISC:-$root/stubs/disc}"
# The xlet reads its permission file by a path relative to its root: the launcher runs there.
cd target/classes
if [ -z "${DISPLAY:-}" ]; then
  xvfb-run -a -s "-screen 0 1920x1080x24" $run
else
  $run
fi
