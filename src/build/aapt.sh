#!/usr/bin/env bash
# Runs before compile. Unpacks each AAR that Maven copied to target/aar: its classes go to
# target/classes, its res/ and manifest stay beside it. aapt then compiles src/main/res with the
# libraries' res into the R classes (this app's and one for each library package) and into
# target/resources.apk, which Robolectric reads (src/test/resources/com/android/tools).
set -eu
cd "$(dirname "$0")/../.."
gen=target/generated-sources/r
mkdir -p target/classes "$gen"
res=() packages=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F target/resources.apk
