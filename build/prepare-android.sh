#!/bin/bash
# Build step run by Maven before compiling (pom.xml, exec-maven-plugin):
# 1. unpacks each AAR (copied by Maven to target/aar-files) and puts its classes (classes.jar, libs/*.jar) on the class path
#    (main AARs into target/classes, Robolectric's own test AARs into target/test-classes);
# 2. runs Debian's aapt on src/main/res and each AAR's res/: R classes for the app, com.ellelix.collaboration
#    and every library package, and the resource package that Robolectric loads;
# 3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
base=$1
target=$2
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

stamp=$target/aars/.classes-unpacked
if [ ! -f "$stamp" ]; then
  rm -rf "$aars"
  for f in "$target"/aar-files/*.aar; do
    d=$aars/$(basename "$f" .aar)
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
  done
  for d in "$aars"/*/; do
    name=$(basename "$d")
    case $name in
      *.monitor|*.espresso-idling-resource) out=$target/test-classes ;;
      *) out=$target/classes ;;
    esac
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x "META-INF/*" || [ $? -eq 11 ]; fi
    done
  done
  touch "$stamp"
fi

if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  echo "prepare-android: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2
  exit 1
fi

res_args=(-S "$base/src/main/res")
packages=com.ellelix.collaboration
for d in "$aars"/*/; do
  name=$(basename "$d")
  case $name in *.monitor|*.espresso-idling-resource) continue ;; esac
  if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
    res_args+=(-S "$d"res)
  fi
  if [ -s "$d"R.txt ] && [ -f "$d"AndroidManifest.xml ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
    [ -n "$pkg" ] && packages=$packages:$pkg
  fi
done

asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" \
  --extra-packages "$packages" \
  -F "$target/resources.ap_"

props=$target/test-classes/com/android/tools/test_config.properties
{
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$target/resources.ap_"
  echo "android_custom_package=com.ellelix.airport"
  [ -d "$base/src/main/assets" ] && echo "android_merged_assets=$base/src/main/assets"
} > "$props"
exit 0
