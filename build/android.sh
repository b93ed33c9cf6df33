#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied,
# puts their classes on the class path, and has Debian's aapt generate R (final ids)
# and the resource apk that Robolectric reads through test_config.properties.
set -euo pipefail
framework=$1
T=target
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/assets"
res=(-S src/main/res)
pkgs=app.yuanhy.com.syvinor:com.welridex.imageselector:com.ralrodor
unpack() { # aar, folder its classes go to
  local d=$T/aar/$(basename "$1" .aar)
  if [ ! -d "$d" ] || [ "$1" -nt "$d" ]; then
    rm -rf "$d"; unzip -qo "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'; fi
  fi
}
for f in "$T"/aars/*.aar; do
  unpack "$f" "$T/classes"
  d=$T/aar/$(basename "$f" .aar)
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); fi
done
for f in "$T"/test-aars/*.aar; do unpack "$f" "$T/test-classes"; done
if [ -d src/main/assets ]; then cp -r src/main/assets/. "$T/assets"; fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  -A "$T/assets" --extra-packages "$pkgs" -J "$T/generated-sources/r" -F "$T/youke.ap_"
here=$(pwd)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.telvilio.youke\n' \
  "$here/src/main/AndroidManifest.xml" "$here/$T/youke.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
