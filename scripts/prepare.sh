#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes on the class paths, and runs Debian's aapt over the app's resources and the
# AARs' resources. It writes R.java for the app and for every AAR package, the resource file and
# com/android/tools/test_config.properties, which Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=$PWD/target
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r" \
         "$T/generated-test-resources/com/android/tools"

RES_ARGS=()
PACKAGES=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # aapt 1 reads <item type="id" name="x"/>, not <id name="x"/>: rewrite in this build copy
        if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -path '*/values*' -print0 |
                xargs -0 -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
        fi
        touch "$dir/.done"
    fi
    case $name in
        monitor-*|espresso-*) dest=$T/test-classes ;;
        *) dest=$T/classes ;;
    esac
    if [ ! -f "$dest/.aar-$name" ]; then
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
        for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && unzip -q -o "$lib" -d "$dest" -x 'META-INF/*'; done
        touch "$dest/.aar-$name"
    fi
    # Kotlin finds a library's top-level functions through the module file in its META-INF
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$dest" 2>/dev/null || true; }
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
# Ad SDKs whose R classes the app reads: in an app their R holds the merged resource ids too
PACKAGES+=(com.bytedance com.applovin.mediation com.fyber.inneractive.sdk)
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$EXTRA"

cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=fileexplorer.filemanager.ds
PROPS

# The first commit holds its own androidx/cardview/R.java and androidx/recyclerview/R.java, left out
# of the build by path; that exclusion also covers the generated R classes of those two libraries,
# so they are compiled here, on their own.
JAVAC=javac
[ -n "${JAVA_HOME:-}" ] && JAVAC=$JAVA_HOME/bin/javac
"$JAVAC" -nowarn -d "$T/classes" "$T/generated-sources/r/androidx/cardview/R.java" \
    "$T/generated-sources/r/androidx/recyclerview/R.java"

# The Kotlin step reads the Java sources from a linked copy of src/main/java that leaves out the
# Java twin of a Kotlin file (one class under the same name in both languages), which kotlinc
# would otherwise see twice.
rm -rf "$T/kt-java"; cp -rs "$PWD/src/main/java" "$T/kt-java"
find "$T/kt-java" -name '*.kt' | while read -r kt; do rm -f "${kt%.kt}.java"; done
