#!/usr/bin/env bash
# Start command (README "Start"): builds the app, then runs it under Robolectric with the backend
# stand-in on 127.0.0.1 (shell.AppShell). Commands are read from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.util.logging.SimpleFormatter.format='[%4$s] %5$s%n' \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" org.junit.runner.JUnitCore shell.AppShell
