#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar, puts their classes on the
# build's class path, and runs Debian's aapt to make R and the resource package for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
mkdir -p target/classes target/generated-sources/aapt target/test-classes/com/android/tools
res=(-S src/main/res) extra=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && (cd target/classes && { unzip -q -o "../../$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; })
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in target/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}; rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
done
args=(package -f -m --auto-add-overlay -J target/generated-sources/aapt -M src/main/AndroidManifest.xml "${res[@]}"
      -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_)
[ ${#extra[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
aapt "${args[@]}"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$top/target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.pelnotro.jyandroid
PROPS
