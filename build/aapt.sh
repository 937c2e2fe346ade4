#!/usr/bin/env bash
# Packs the manifest, res/ and assets/ with Debian's aapt (v1) against framework-res into target/resources.ap_, the
# resource package Robolectric loads; compiles the R classes of the androidx libraries whose code reads its own
# resources and ids; writes com/android/tools/test_config.properties for Robolectric. Runs after build/compile.sh,
# which extracts each AAR's res/ to target/aar-res/. The checked-in R classes stay the compiled ones: res/values/public.xml
# pins the ids of cn.ym.wisdom.R, cn.ym.wisdom.core.R and coil3.core.R.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
OUT=${OUT:-$T/classes}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
EXTRA=androidx.activity:androidx.appcompat:androidx.appcompat.resources:androidx.compose.foundation:androidx.compose.material3:androidx.compose.ui:androidx.compose.ui.graphics:androidx.core:androidx.core.viewtree:androidx.customview.poolingcontainer:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.navigationevent:androidx.savedstate:androidx.startup:androidx.transition:androidx.window

# 1. The libraries' res/, copied into the two forms aapt v1 reads: <id name="x"/> as <item type="id">, and without
#    android:lStar (API 31; framework-res here is API 29).
rm -rf $T/aapt-res $T/aapt-gen; mkdir -p $T/aapt-res $T/aapt-gen
RES=(-S src/main/res)
for d in $T/aar-res/*/res; do
  lib=$(basename "$(dirname "$d")"); cp -r "$d" $T/aapt-res/$lib; RES+=(-S $T/aapt-res/$lib)
done
find $T/aapt-res -path '*/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' -e '/<attr name="android:lStar"\/>/d' {} +

# 2. The resource package, and R.java for the library packages (the app's own is dropped: the checked-in one stays).
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets -I $FRAMEWORK \
  -F $T/resources.ap_ -J $T/aapt-gen --extra-packages $EXTRA
rm $T/aapt-gen/cn/ym/wisdom/R.java
find $T/aapt-gen -name R.java > $T/aapt-r-sources.txt
javac -nowarn -encoding UTF-8 --release 17 -d $OUT @$T/aapt-r-sources.txt

# 3. Where Robolectric (4.18.1 reads these two keys) finds them; the assets are in the resource package.
mkdir -p $OUT/com/android/tools
cat > $OUT/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
EOF
