#!/usr/bin/env bash
# Puts the classes of the test-only AARs (androidx.test) on the test class path, and tells Robolectric
# where the aapt-made resources are.
# Usage: build/test-aars.sh <target dir>
set -euo pipefail
target=$(cd "$1" && pwd); classes="$target/test-classes"
mkdir -p "$classes/com/android/tools"
for aar in "$target"/test-aars/*.aar; do
  [ -e "$aar" ] || continue
  [ -e "$target/aars/$(basename "$aar")" ] && continue
  tmp=$(mktemp -d); (cd "$tmp" && jar xf "$aar")
  [ -f "$tmp/classes.jar" ] && (cd "$classes" && jar xf "$tmp/classes.jar" && rm -rf META-INF)
  rm -rf "$tmp"
done
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=com.midalor
PROPS
