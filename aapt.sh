#!/usr/bin/env bash
# Packs the manifest, res/ and assets/ into the resource apk that Robolectric reads, with Debian's aapt,
# and writes the test config that points Robolectric at it. The hand-written R.java stays the R class.
# usage: aapt.sh <basedir> <outdir>
set -euo pipefail
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$out/config/com/android/tools"
aapt package -f -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -A "$base/src/main/assets" \
     -I "$fw" -F "$out/resources.ap_"
cat > "$out/config/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.brabelix.ancientbulletwar
P
