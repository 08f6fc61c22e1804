#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has
# copied every AAR dependency to target/aars/.
#  0. each AAR -> target/aar/<name>/
#  1. classes.jar (+ libs/*.jar) of each AAR -> target/classes (on javac's and surefire's class path)
#  2. aapt (Debian, v10): app res + every AAR's res -> R.java for the app and each library package,
#     and a resource apk for Robolectric's binary resource mode
#  3. com/android/tools/test_config.properties (as the Android Gradle plugin writes it) -> target/test-classes
set -euo pipefail
base=$1; target=$2; android_jar=$3
aars=$target/aar; classes=$target/classes; gen=$target/generated-sources/r
manifest=$base/src/main/AndroidManifest.xml
mkdir -p "$classes" "$gen" "$target/test-classes/com/android/tools"

# 0. unzip the AARs
rm -rf "$aars"; mkdir -p "$aars"
for aar in "$target"/aars/*.aar; do
  unzip -qo "$aar" -d "$aars/$(basename "$aar" .aar)"
done

# 1. AAR classes
for jar in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
done
rm -f "$classes/META-INF/MANIFEST.MF"

# 2. aapt: app res first (it wins), then each AAR's res as overlay; R for every AAR package
res_args=(-S "$base/src/main/res")
# fjyj.mvp is the app's own package with its own R (toast/predefine imports fjyj.mvp.R)
pkgs=(fjyj.mvp)
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  # a library needs its own R class only if its R.txt lists resources
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
assets=$target/merged-assets; mkdir -p "$assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
apk=$target/resources.ap_
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res_args[@]}" -A "$assets" -I "$android_jar" \
  -J "$gen" --extra-packages "$extra" -F "$apk"

# 3. Robolectric binary resources
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_assets=$assets
android_resource_apk=$apk
android_custom_package=$app_pkg
PROPS
echo "android-res: $(ls "$aars" | wc -l) AARs; R.java for $app_pkg and ${extra//:/ }; $apk"
