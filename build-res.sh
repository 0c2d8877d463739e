#!/bin/bash
# Unpacks the AARs' classes and resources, and runs Debian's aapt over the app's and the AARs'
# resources to make R and the resource table that Robolectric reads.
set -e
T=$(realpath -m ${1:-target}); mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=""; P=""
for f in $T/aar/*.aar; do
  d=${f%.aar}; mkdir -p $d; (cd $d && unzip -q -o $f classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true)
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -q -o $d/classes.jar)
  if [ -d $d/res ]; then S="$S -S $d/res"; P="${P:+$P:}$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $P
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n' \
  $T/resources.ap_ $PWD/src/main/AndroidManifest.xml $PWD/src/main/assets > $T/test-classes/com/android/tools/test_config.properties
