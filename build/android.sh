#!/usr/bin/env bash
# Android build steps Maven has no plugin for here: puts the unpacked AARs' classes on the class
# path (target/classes), runs Debian's aapt over the app's and the AARs' resources (R for every
# package the code imports R from, and target/resources.apk), and writes the test_config.properties
# through which Robolectric loads the app's resources, manifest and assets.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r"

# AARs only the tests use (androidx.test): their classes go to target/test-aar-classes, which
# surefire adds to the test class path
for file in "$T"/aar-test-files/*.aar; do
  [ -e "$T/aar-files/$(basename "$file")" ] && continue
  mkdir -p "$T/test-aar-classes"
  unzip -p "$file" classes.jar > "$T/test-lib.jar" && unzip -qqo "$T/test-lib.jar" -d "$T/test-aar-classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
done
rm -f "$T/test-lib.jar"

res_args=()
extra=(com.calvotro.clover_cloud com.calvotro.clover_app com.calvotro.clhaze com.ibetter.app com.app.main me.imid.swipebacklayout.lib)
for file in "$T"/aar-files/*.aar; do
  aar="$T/aars/$(basename "$file" .aar)"
  [ -d "$aar" ] || { mkdir -p "$aar" && unzip -qo "$file" -d "$aar"; }
done
for aar in "$T"/aars/*/; do
  if [ -f "$aar/classes.jar" ] && [ ! -f "$aar/.unpacked" ]; then
    unzip -qqo "$aar/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
    for lib in "$aar"/libs/*.jar; do
      if [ -f "$lib" ]; then unzip -qqo "$lib" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
    touch "$aar/.unpacked"
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra+=("$pkg")
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --custom-package com.kndfdxg.dfdgjg --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -F "$T/resources.apk"

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.kndfdxg.dfdgjg
PROPS
