#!/usr/bin/env bash
# Compiles the app: extracts the AARs' classes and res/, runs kotlinc (compose and serialization plugins) over the
# Kotlin sources with the Java sources visible, then javac over the Java sources, then the Dagger pass. Called by Maven
# in the compile phase.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
OUT=${OUT:-$T/classes}
mkdir -p $OUT $T/aar-classes $T/aar-res
IFS=: read -r -a ENTRIES < $T/classpath.txt || true

# 1. AARs: classes.jar and libs/*.jar merged into one folder, res/ kept per library for aapt.
if ! cmp -s $T/classpath.txt $T/aar-classes/.done; then
  for f in "${ENTRIES[@]}"; do
    [[ $f == *.aar ]] || continue
    name=$(basename "$f" .aar); tmp=$T/aar-tmp/$name
    rm -rf "$tmp"; mkdir -p "$tmp"
    (cd "$tmp" && jar xf "$f")
    for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do [ -f "$j" ] && (cd $T/aar-classes && jar xf "../../$j"); done
    if [ -d "$tmp/res" ]; then rm -rf "$T/aar-res/$name"; mkdir -p "$T/aar-res/$name"; cp -r "$tmp/res" "$tmp/AndroidManifest.xml" "$T/aar-res/$name/"; fi
  done
  rm -rf $T/aar-tmp $T/aar-classes/META-INF/MANIFEST.MF; cp $T/classpath.txt $T/aar-classes/.done
fi

CP=$T/aar-classes
for f in "${ENTRIES[@]}"; do [[ $f == *.aar ]] || CP=$CP:$f; done
echo "$CP" > $T/compile-classpath.txt

# Nothing to do when no source changed since the last full compile.
STAMP=$OUT/.compiled
[ -f $STAMP ] && [ -z "$(find src/main/java build/compile.sh -newer $STAMP -print -quit)" ] && exit 0

# 2. Kotlin
TOOLS=$T/tools
KC=$TOOLS/kotlin-compiler-embeddable.jar:$TOOLS/kotlin-stdlib.jar:$TOOLS/kotlin-script-runtime.jar:$TOOLS/kotlin-reflect.jar:$TOOLS/kotlin-daemon-embeddable.jar:$TOOLS/kotlinx-coroutines-core-jvm.jar:$TOOLS/annotations.jar
find src/main/java -name '*.kt' | sort > $T/kotlin-sources.txt
if [ -f build/excluded.txt ]; then grep -v -F -f build/excluded.txt $T/kotlin-sources.txt > $T/k.txt || true; mv $T/k.txt $T/kotlin-sources.txt; fi
java -Xmx4g -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -Xplugin=$TOOLS/kotlin-compose-compiler-plugin-embeddable.jar \
  -Xplugin=$TOOLS/kotlin-serialization-compiler-plugin-embeddable.jar \
  -jvm-target 17 -no-stdlib -no-reflect -Xskip-prerelease-check -nowarn -Xmetadata-version=2.1.0 \
  -classpath "$CP" -d $OUT -Xjava-source-roots=src/main/java $(cat $T/kotlin-sources.txt) ${KOTLINC_ARGS:-}

# 3. Java: the checked-in generated Hilt/Dagger code and R classes
find src/main/java -name '*.java' ! -name YMApplication_HiltComponents.java ! -name Hilt_YMApplication.java > $T/java-sources.txt
javac -nowarn -proc:none -encoding UTF-8 --release 17 -d $OUT -cp "$CP:$OUT" @$T/java-sources.txt

# 4. Dagger: dagger-compiler (target/processor, from the pom) over the Hilt component and the application base only,
# with all the rest compiled above on the class path; it generates DaggerYMApplication_HiltComponents_SingletonC.
# Guava stays off this class path, else the generated code needs it at run time. Kotlin metadata is written as 2.1.0
# in step 2 because Dagger 2.56.2 reads no newer one.
DCP=$(tr ':' '\n' <<< "$CP" | grep -v '/com/google/guava/guava/' | paste -sd: -)
GEN=$(dirname $OUT)/generated-sources/dagger; mkdir -p $GEN
javac -nowarn -encoding UTF-8 --release 17 -processorpath "$(ls $T/processor/*.jar | paste -sd: -)" \
  -processor dagger.internal.codegen.ComponentProcessor -Adagger.fastInit=enabled -s $GEN -d $OUT -cp "$DCP:$OUT" \
  src/main/java/cn/ym/wisdom/YMApplication_HiltComponents.java src/main/java/cn/ym/wisdom/Hilt_YMApplication.java
touch $STAMP
