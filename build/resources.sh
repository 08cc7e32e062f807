#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes, resources for aapt) and compiles
# the app's resources with aapt into R classes and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=com.tallavik.chromakit
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$aar" -d "$d"; }
  if [ -f "$d/classes.jar" ] && [ ! -f "$t/classes/.$(basename "$d")" ]; then
    unzip -qo "$d/classes.jar" -d $t/classes && touch "$t/classes/.$(basename "$d")"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$pkgs" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.tallavik.beatrice
PROPS
