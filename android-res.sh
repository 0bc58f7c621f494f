#!/bin/bash
# Android build steps Maven cannot do by itself (run by maven-antrun-plugin in generate-sources).
# Needs: apt-get install aapt android-framework-res unzip
#  1. unzip each AAR that maven-dependency-plugin copied to target/aars/*.aar into target/aars/<name>/
#  2. unpack the AARs' classes.jar and libs/*.jar into target/classes (so on compile + test class path)
#  3. aapt: src/main/res + src/main/assets + every AAR's res/ and assets/
#       -> target/generated-sources/r/**/R.java (app package + one R per library package)
#       -> target/resources.ap_ (binary resource APK for Robolectric)
#  4. target/test-classes/com/android/tools/test_config.properties, read by Robolectric
# Usage: android-res.sh <project basedir> <build directory>
set -euo pipefail
base=$1 out=$2
fw=/usr/share/android-framework-res/framework-res.apk   # Android 10 (API 29) framework resources
[ -f "$fw" ] || { echo "missing $fw: apt-get install aapt android-framework-res" >&2; exit 1; }
manifest=$base/src/main/AndroidManifest.xml
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

args=(-S "$base/src/main/res")                   # first -S wins on clashes: app over libraries
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
extra=()
mkdir -p "$out/classes"
for aar in "$out"/aars/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
    done
    # aapt2-only syntax that aapt 1 rejects: <id name="x"/> -> <item type="id" name="x"/>
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' \
      -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && args+=(-A "$dir/assets")
  [ -s "$dir/R.txt" ] && extra+=("$(pkg_of "$dir/AndroidManifest.xml")")   # library has resources
done
extra_csv=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)

tmp=$out/aapt-gen; rm -rf "$tmp"; mkdir -p "$tmp"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$fw" -J "$tmp" -F "$out/resources.ap_" \
  ${extra_csv:+--extra-packages "$extra_csv"} "${args[@]}"
gen=$out/generated-sources/r     # replace R.java only when changed, so javac stays incremental
if ! diff -rq "$tmp" "$gen" >/dev/null 2>&1; then rm -rf "$gen"; mkdir -p "${gen%/*}"; mv "$tmp" "$gen"; fi

cfg=$out/test-classes/com/android/tools
mkdir -p "$cfg"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$manifest" "$out/resources.ap_" "$(pkg_of "$manifest")" > "$cfg/test_config.properties"
