#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to
# target/aar-files/{main,test}. It
#  1. unzips each AAR to target/aar/<group.artifact-version>/ (test-only ones: target/aar-test/),
#  2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes (test AARs: target/test-classes),
#     since Maven puts no AAR on a class path,
#  3. runs aapt on src/main/res + every AAR's res/ together: R.java for the app and for every AAR package
#     (--extra-packages) into target/generated-sources/r, and a resources apk target/android/resources.ap_,
#  4. writes target/test-classes/com/android/tools/test_config.properties, which Robolectric reads to load
#     that apk (binary resources) and the manifest.
# Needs Debian's aapt and android-framework-res; installs them itself when run as root with apt-get.
# Usage: bash build-tools/android-res.sh <project dir>
set -euo pipefail
BASE="$(cd "${1:-.}" && pwd)"
T="$BASE/target"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  # a fresh machine lacks them: install from Debian when we may (root + apt-get), unless ANDROID_RES_AUTO_APT=0
  if [ "${ANDROID_RES_AUTO_APT:-1}" = 1 ] && [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-res: installing aapt android-framework-res with apt-get" >&2
    apt-get update -qq >&2 && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >&2
  fi
  command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
fi

mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/android"

# maven-dependency-plugin copied the AARs to target/aar-files/{main,test}; unzip each into target/aar[-test]/<name>/
extract_aars() { # $1 = folder of .aar files, $2 = folder to unpack into
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    d="$2/$(basename "$f" .aar)"; mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -qo "$f" -d "$d"; else (cd "$d" && jar xf "$f"); fi
  done
}
extract_aars "$T/aar-files/main" "$T/aar"
extract_aars "$T/aar-files/test" "$T/aar-test"
# test-scope copy holds the main AARs too: keep only the test-only ones
for d in "$T"/aar-test/*/; do [ -d "$T/aar/$(basename "$d")" ] && rm -rf "$d"; done

# aapt (v1) reads what aapt2 wrote into the AARs' values, except two forms: rewrite them
#   <id name="x"/>                               -> <item type="id" name="x"/>
#   <attr format="dimension" name="android:x"/>  -> <attr name="android:x"/>  (re-declaring a framework attr's format)
for f in "$T"/aar/*/res/values*/*.xml; do
  [ -f "$f" ] || continue
  sed -i -E -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' "$f"
done

unpack_classes() { # $1 = folder of unpacked AARs, $2 = destination class folder
  [ -d "$1" ] || return 0
  for aar in "$1"/*/; do
    for j in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$j" ] || continue
      if command -v unzip >/dev/null; then unzip -qqo "$j" -d "$2" -x "META-INF/*" 2>/dev/null; else (cd "$2" && jar xf "$j"); fi
    done
  done
}
unpack_classes "$T/aar" "$T/classes"
unpack_classes "$T/aar-test" "$T/test-classes"

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for aar in "$T"/aar/*/; do
  [ -d "${aar}res" ] && [ -n "$(ls -A "${aar}res")" ] && RES_ARGS+=(-S "${aar}res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()   # assets go into the apk (Robolectric 4.18.1 reads no android_merged_assets key)
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

APK="$T/android/resources.ap_"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  -F "$APK"

mkdir -p "$T/test-classes/com/android/tools"
{
  echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$APK"
  echo "android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)"
} > "$T/test-classes/com/android/tools/test_config.properties"
echo "android-res: ${#PKGS[@]} AAR packages, R for $(ls -R "$T/generated-sources/r" | grep -c '^R.java$') packages, apk $APK"
