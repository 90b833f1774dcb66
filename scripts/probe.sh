#!/bin/bash
# Probe: compiles every Java source (first commit, stubs, generated R) against the build's class
# path without stopping at errors, so that `scripts/probe.sh | ../shared/gaps` lists what is missing.
# Run `mvn generate-sources` once first. Writes nothing outside target/probe.
cd "$(dirname "$0")/.."
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-*-jdk-* | head -1)}
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile=target/cp.txt >&2
rm -rf target/probe; mkdir -p target/probe/classes
find src/main/java stubs target/generated-sources/r -name '*.java' \
    ! -path 'src/main/java/androidx/cardview/R.java' ! -path 'src/main/java/androidx/recyclerview/R.java' \
    > target/probe/files.txt
"$JAVA_HOME/bin/javac" --release 21 -proc:none -nowarn -Xmaxerrs 1000000 -encoding UTF-8 \
    -d target/probe/classes -cp "target/classes:$(cat target/cp.txt)" @target/probe/files.txt 2>&1
exit 0
