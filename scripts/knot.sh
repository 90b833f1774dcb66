#!/bin/bash
# Checks the launcher's closure (the files left out that only compile together): kotlinc over the
# pom's Kotlin files, then javac over LandingActivity, MainApplication and the Java files the
# Kotlin names, compiling every source they reach through -sourcepath in full (-implicit:class).
# Writes OUT/kt.log, OUT/java.log and OUT/perfile.txt (errors per file). Usage: scripts/knot.sh [OUT]
cd "$(dirname "$0")/.."
OUT=${1:-target/knot}
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-*-jdk-* | head -1)}
rm -rf "$OUT"; mkdir -p "$OUT/kt" "$OUT/classes"
[ -f target/cp.txt ] && [ target/cp.txt -nt pom.xml ] ||
    mvn -q -B dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile=target/cp.txt >&2
[ -d target/kt-java ] || mvn -q -B generate-sources >&2
CP="target/classes:$(cat target/cp.txt)"
M=~/.m2/repository/org/jetbrains
KCP=$(ls $M/kotlin/kotlin-compiler/*/kotlin-compiler-*.jar $M/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar \
    $M/kotlin/kotlin-script-runtime/2.1.21/*.jar $M/kotlin/kotlin-reflect/*/*.jar $M/intellij/deps/trove4j/*/*.jar \
    $M/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar $M/annotations/23.0.0/*.jar | tr '\n' ':')
KT=$(grep -oP '(?<=<sourceDir>\$\{project.basedir\}/)[^<]+\.kt' pom.xml)
ROOTS=$(grep -oP '(?<=-Xjava-source-roots=)[^<]+' pom.xml | sed 's|\${project.basedir}/||g; s|\${project.build.directory}|target|g')
"$JAVA_HOME/bin/java" -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn \
    -d "$OUT/kt" -cp "$CP" -Xjava-source-roots="$ROOTS" $KT > "$OUT/kt.log" 2>&1
JROOTS=$(for f in $KT; do grep -oP '^import \K[\w.]+' "$f"; done | sort -u |
    while read -r c; do p=src/main/java/${c//.//}.java; [ -f "$p" ] && echo "$p"; done)
"$JAVA_HOME/bin/javac" --release 21 -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 -implicit:class \
    -d "$OUT/classes" -cp "$OUT/kt:$CP" -sourcepath src/main/java:stubs:target/generated-sources/r \
    src/main/java/fileexplorer/activity/LandingActivity.java src/main/java/fileexplorer/application/MainApplication.java \
    $JROOTS > "$OUT/java.log" 2>&1
cat "$OUT/kt.log" "$OUT/java.log" | grep -oP '^\S+\.(java|kt)(?=:\d+(:\d+)?: error)' | sort | uniq -c | sort -rn > "$OUT/perfile.txt"
echo "kotlin errors: $(grep -c ': error' "$OUT/kt.log")  java errors: $(grep -c ': error' "$OUT/java.log")  files: $(wc -l < "$OUT/perfile.txt")"
