#!/bin/bash
# Unpacks the AAR libraries copied to target/aar: their classes join target/classes, and aapt links
# their resources with the app's into target/resources.ap_, writing R.java for the app and each library.
set -e
t=target; fw=$1
rm -rf $t/aar/x; mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res); pkgs=()
for a in $t/aar/*.aar; do
  d=$t/aar/x/$(basename $a .aar); mkdir -p $d; unzip -qo $a -d $d
  out=$t/classes; [ "$(basename $a)" = monitor.aar ] && out=$t/test-classes
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  [ -d $d/res ] && res+=(-S $d/res)
  [ -s $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -I "$fw" \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > $t/test-classes/com/android/tools/test_config.properties
