#!/usr/bin/env bash
# Prepares an Android app for a plain-Maven build (no Gradle, no Android SDK).
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin:copy-dependencies
# has copied every runtime AAR into target/aar-files/main/ and the test-only ones into target/aar-files/test/.
#  0. unpacks each AAR into target/aar/<file name>/ (target/aar-test/ for test AARs)
#  1. puts the AARs' classes.jar (and libs/*.jar) contents into target/classes (main) and target/test-classes (test AARs)
#  2. runs Debian's aapt (1) over the app's res/ and every AAR's res/ -> R.java for the app package and
#     for each library package (--extra-packages), plus a compiled resources APK target/resources.ap_
#  3. writes com/android/tools/test_config.properties so Robolectric uses that APK and the manifest
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?build dir}; EXCLUDES=${3:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/aapt

command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

# the app's sources, less the pom's exclusion list, are compiled from $OUT/main-src
rm -rf "$OUT/main-src"; cp -r "$BASE/src/main/java" "$OUT/main-src"
for f in $EXCLUDES; do rm -f "$OUT/main-src/$f"; done

explode() { # $1 = dir of .aar files, $2 = dir to unpack them into
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  for a in "$1"/*.aar; do [ -f "$a" ] && unzip -qo "$a" -d "$2/$(basename "$a" .aar)"; done
  return 0
}
explode "$OUT/aar-files/main" "$OUT/aar"
explode "$OUT/aar-files/test" "$OUT/aar-test"

unpack_classes() { # $1 = dir of unpacked AARs, $2 = destination classes dir
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
  rm -f "$2"/META-INF/MANIFEST.MF "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA
  return 0
}
unpack_classes "$OUT/aar" "$OUT/classes"
unpack_classes "$OUT/aar-test" "$OUT/test-classes"

# aapt (1) cannot read a few things that aapt2-built AARs contain; rewrite them in our unpacked copies:
#   <id name="x"/>                         -> <item type="id" name="x"/>
#   <attr format="..." name="android:x"/>  -> <attr name="android:x"/>   (a reuse of a framework attr, not a new one)
find "$OUT/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'

# resource dirs: the app's first (highest priority), then each AAR that has resources;
# an R class for every AAR that has resources or a non-empty R.txt (what its classes may reference)
res_args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$OUT"/aar/*/; do
  has_res=; [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && has_res=1
  [ -n "$has_res" ] && res_args+=(-S "$d/res")
  if [ -n "$has_res" ] || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" -J "$GEN" -F "$OUT/resources.ap_"

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
PROPS
