#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): puts the classes of every AAR on the class paths
# and makes all R classes and the resource package Robolectric loads, in one Debian aapt run.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.pririvel.textile.shoppingmall:com.pririvel.textile.user:com.jalrator.textile.common:com.jalrator.android.framework"

list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r $T/test-classes/com/android/tools

res_args=()
extra="$APP_PACKAGES"
unpack() { # $1 aar, $2 class output dir
  local aar=$1 out=$2 dir
  # named by the whole Maven path: two AARs may share a file name (lifecycle and core runtime-1.1.1)
  dir=$T/aars/$(echo "${aar%.aar}" | sed 's|.*/repository/||; s|/|_|g')
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    extra="$extra:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
}
while read -r aar; do unpack "$aar" $T/classes; done < <(list $T/aars-main.txt)
while read -r aar; do
  grep -qF "$aar" $T/aars-main.txt || unpack "$aar" $T/test-classes
done < <(list $T/aars-test.txt)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -S src/main/res "${res_args[@]}" -A src/main/assets \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.pririvel.textile
PROPS
