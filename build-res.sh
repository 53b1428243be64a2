#!/usr/bin/env bash
# Puts the support library's AAR classes on the class paths (the test-only AARs on the test one),
# then runs aapt once: R for the app and for appcompat-v7, and the resource APK with the assets
# that Robolectric loads, named in the test_config.properties that Robolectric reads.
set -e
aar=$1; apk=$2; target=$(dirname "$apk")
unpack() {
  for a in "$aar/$1"/*.aar; do
    d="$aar/x/$(basename "$a" .aar)"
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$target/$2"; fi
    done
  done
}
unpack app classes
unpack test test-classes
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
  -S src/main/res -S "$aar"/x/com.android.support.appcompat-v7-*/res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages android.support.v7.appcompat -F "$apk"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.evvira.memecreator\n' \
  "$apk" "$PWD/src/main/AndroidManifest.xml" > "$target/test-classes/com/android/tools/test_config.properties"
