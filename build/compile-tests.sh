#!/usr/bin/env bash
# Compiles the stand-in backend (stubs/) and the tests into target/test-classes; the test-only AARs' classes are
# merged into target/aar-test-classes. Called by Maven in the test-compile phase.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
OUT=$T/test-classes
mkdir -p $OUT $T/aar-test-classes
IFS=: read -r -a ENTRIES < $T/test-classpath.txt || true

if ! cmp -s $T/test-classpath.txt $T/aar-test-classes/.done; then
  for f in "${ENTRIES[@]}"; do
    [[ $f == *.aar ]] || continue
    grep -qF "$f" $T/classpath.txt && continue
    tmp=$T/aar-tmp/$(basename "$f" .aar)
    rm -rf "$tmp"; mkdir -p "$tmp"
    (cd "$tmp" && jar xf "$f")
    for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do [ -f "$j" ] && (cd $T/aar-test-classes && jar xf "../../$j"); done
  done
  rm -rf $T/aar-tmp $T/aar-test-classes/META-INF/MANIFEST.MF; cp $T/test-classpath.txt $T/aar-test-classes/.done
fi

CP=$T/classes:$T/aar-classes:$T/aar-test-classes
for f in "${ENTRIES[@]}"; do [[ $f == *.aar ]] || CP=$CP:$f; done

STUBS=$(find stubs -name '*.java' 2>/dev/null || true)
[ -z "$STUBS" ] || javac -nowarn -encoding UTF-8 --release 17 -d $OUT -cp "$CP" $STUBS

TESTS=$(find src/test -name '*.kt' 2>/dev/null || true)
[ -z "$TESTS" ] && exit 0
TOOLS=$T/tools
KC=$TOOLS/kotlin-compiler-embeddable.jar:$TOOLS/kotlin-stdlib.jar:$TOOLS/kotlin-script-runtime.jar:$TOOLS/kotlin-reflect.jar:$TOOLS/kotlin-daemon-embeddable.jar:$TOOLS/kotlinx-coroutines-core-jvm.jar:$TOOLS/annotations.jar
java -Xmx4g -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -Xplugin=$TOOLS/kotlin-compose-compiler-plugin-embeddable.jar \
  -jvm-target 17 -no-stdlib -no-reflect -nowarn -classpath "$CP:$OUT" -d $OUT $TESTS
