#!/usr/bin/env bash
# Build step (called by pom.xml in generate-sources): Maven puts no AAR on a class path,
# so unpack each AAR's classes into the class folder and link the app's resources with
# every AAR's res/ through Debian's aapt, which writes R for the app and each library.
# Usage: aars.sh AAR_DIR CLASSES_DIR R_DIR FRAMEWORK_RES_APK OUT_AP_
set -eu
aars=$1 classes=$2 r=$3 framework=$4 out=$5
mkdir -p "$classes" "$r"
res=() pkgs=()
for a in "$aars"/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && unzip -qo "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$classes" && unzip -qo "$j" -x 'META-INF/*')
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" --extra-packages "$extra" -J "$r" -F "$out"
