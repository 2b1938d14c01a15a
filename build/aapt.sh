#!/bin/sh
# Run by the build (pom.xml) after the AARs are copied to target/aar: unpacks them, puts each AAR's
# classes on the class path (target/classes), links the app's resources with the AARs' into the
# R classes and the resource file, and tells Robolectric where that file and the manifest are.
set -e
cd "$(dirname "$0")/.."
res="" pkgs=""
for file in target/aar/*.aar; do
    aar=${file%.aar}
    unzip -qo "$file" classes.jar 'res/*' AndroidManifest.xml -d "$aar" 2>/dev/null || true
    if [ -d "$aar/res" ]; then res="$res -S $aar/res"; fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")
    pkgs="$pkgs${pkgs:+:}$pkg"
    if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -d target/classes; fi
done
mkdir -p target/generated-sources/r target/classes/com/android/tools
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
    -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" \
    > target/classes/com/android/tools/test_config.properties
