#!/usr/bin/env bash
# Unpacks the library AARs (classes into target/classes, res for aapt) and makes R with Debian's aapt.
# Usage: build/aapt.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$(cd "$1" && pwd); framework=$2
classes="$target/classes"; out="$target/aars"; gen="$target/generated-sources/r"
mkdir -p "$classes" "$gen"
res_args=(); packages=(com.core)
for aar in "$out"/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
  fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$classes" && jar xf "$j" && rm -rf META-INF)
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # the checked-in fm/jiecao/jcvideoplayer_lib/R.java keeps its ids (res/values/public.xml pins them)
    [ "$pkg" != fm.jiecao.jcvideoplayer_lib ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$target/assets"; [ -d src/main/assets ] && cp -r src/main/assets/. "$target/assets/"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$extra" -A "$target/assets" -F "$target/resources.ap_"
