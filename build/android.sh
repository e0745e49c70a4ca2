#!/bin/bash
# Android steps Maven has no plugin for: unpack the AARs, make R and the resources APK with aapt,
# and write the manifest with the application id.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
rm -rf $T/aar $T/aar-classes $T/generated-sources/r
mkdir -p $T/aar $T/aar-classes $T/classes $T/generated-sources/r $T/test-classes/com/android/tools

# 1. AARs: classes (and libs/*.jar) go first on kotlinc's class path and into target/classes; res are fixed for aapt v1
RES_ARGS=() PACKAGES=com.daltevo.jisu
for aar in $T/aars/compile/*.aar; do
  name=$(basename "$aar" .aar) dir=$T/aar/$name
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/aar-classes
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' {} +
    find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$dir/res")
    PACKAGES+=:$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done
python3 build/jetify.py $T/aar-classes   # the JZ player still names android.support.v7 appcompat
cp -r $T/aar-classes/. $T/classes/
for aar in $T/aars/test/*.aar; do   # test-scope AARs (androidx.test from Robolectric): classes only
  unzip -qo "$aar" classes.jar -d $T/aar/test && unzip -qo $T/aar/test/classes.jar -d $T/test-classes
done

# 2. Manifest under the application id, class names written out
sed -E -e 's/package="com.garneto.fylm"/package="com.daltevo.jisu"/' \
  -e 's/android:name="\./android:name="com.garneto.fylm./g' src/main/AndroidManifest.xml > $T/AndroidManifest.xml

# 3. R for the app's two packages and every library, one resources APK
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M $T/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" -J $T/generated-sources/r \
  --custom-package com.garneto.fylm --extra-packages "$PACKAGES" -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/$T/AndroidManifest.xml" "$PWD/$T/resources.ap_" \
  > $T/test-classes/com/android/tools/test_config.properties
