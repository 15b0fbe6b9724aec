#!/usr/bin/env bash
# generate-sources: unpacks the aars, puts their classes on the class path, merges the parts' assets, runs Debian's
# aapt over the manifest and the app's res folders (the parts' but 003_theme1's, then the aars'), writing R for each
# package whose R the code uses and target/app.ap_, packs 003_theme1's res alone as the circles skin
# CirclesTheme1.apk, and points Robolectric at them (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=001_com/src/main/AndroidManifest.xml
# R packages that the code imports, besides the manifest's own (com.welravio.rcs); 003_theme1's R is a source file
PACKAGES="com.welravio.rcs.business com.welravio.rcs.core com.welravio.animal com.cmic.module_base
 com.galratec.module_main com.galratec.module_contact com.galratec.module_message com.galratec.module_call
 com.galratec.module_aboutme com.galratec.module_enterprise com.galratec.module_calendar
 com.obvalin.circles com.obvalin.redpaper com.obvalin.onlinehall com.chinamobile.todoview com.chinamobile.precall com.chinamobile.callview
 cn.com.prirevan cn.com.fennetec.shop cn.com.prinofen.nfa com.zentezo.yellowpage.main
 com.example.native_friend_apk_service com.bellarix.oblenix
 com.chinamobile.app.business_module_bonuspoints"

mkdir -p $T/aars $T/classes $T/generated-sources/r $T/assets $T/test-classes/com/android/tools
RES=()
for part in 00*_*; do
  # 003_theme1 is the circles skin, a package of its own (below), not part of the app's resources
  [ -d $part/src/main/res ] && [ $part != 003_theme1 ] && RES+=(-S $part/src/main/res)
  [ -d $part/src/main/assets ] && cp -r $part/src/main/assets/. $T/assets/
done
for f in $T/aar-files/*.aar; do
  aar=$T/aars/$(basename $f .aar)
  [ -d $aar ] || unzip -qqo $f 'classes.jar' 'res/*' AndroidManifest.xml -d $aar 2>/dev/null || true
  [ -f $aar/classes.jar ] && unzip -qqo $aar/classes.jar -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  if [ -d $aar/res ] && [ -n "$(ls -A $aar/res)" ]; then
    RES+=(-S $aar/res)
    PACKAGES="$PACKAGES $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $aar/AndroidManifest.xml | head -1)"
  fi
done
mkdir -p $T/test-aars
for f in $T/test-aar-files/*.aar; do unzip -p $f classes.jar > $T/test-aars/$(basename $f .aar).jar; done
aapt package -f -m --auto-add-overlay --no-version-vectors -M $MANIFEST "${RES[@]}" -A $T/assets -I $FRAMEWORK \
  -J $T/generated-sources/r --extra-packages "$(echo $PACKAGES | tr ' ' ':')" -F $T/app.ap_
# the manifest's own permissions are named by the first commit's com.welravio.rcs.Manifest, a source file
rm -f $T/generated-sources/r/com/welravio/rcs/Manifest.java
# 003_theme1 is also the circles skin: InstallApk reads it from the class path as /assets/CirclesTheme1.apk
mkdir -p $T/classes/assets
aapt package -f -M 003_theme1/src/main/AndroidManifest.xml -S 003_theme1/src/main/res -I $FRAMEWORK \
  -F $T/classes/assets/CirclesTheme1.apk
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/$MANIFEST
android_merged_assets=$PWD/$T/assets
android_custom_package=com.welravio.rcs
PROPS
