#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AAR libraries' classes on the class path, compiles the
# app's and the libraries' resources with Debian's aapt into target/resources.ap_, writes the
# libraries' R classes (never the app's own: src/main/java keeps its R.java) and Robolectric's
# test config. Usage: build/android-resources.sh <framework-res.apk>
set -euo pipefail
framework=$1
target=target
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/tmp" "$target/assets"

unpack() { # <aar> <classes dir>: once per AAR, into target/aars/<name>
  local dir=$aars/$(basename "$1" .aar)
  [ -d "$dir" ] && return 0
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 reads neither <id name=".."/> nor a format on an android: attribute (aapt2 forms).
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"( */)?>(</id>)?#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
  fi
}

main_aars=$(tr ':' '\n' < "$target/aars-main.txt")
for aar in $main_aars; do unpack "$aar" "$target/classes"; done
for aar in $(tr ':' '\n' < "$target/aars-test.txt"); do
  grep -qxF "$aar" <<< "$main_aars" || unpack "$aar" "$target/test-classes"
done

# Nothing to redo when the resources, the manifest and the libraries are as at the last run.
if [ -f "$target/resources.ap_" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$target"/aars-*.txt \
    -newer "$target/resources.ap_" -print -quit)" ]; then
  exit 0
fi

res_args=(-S src/main/res)
packages=com.google.android.exoplayer2
for aar in $main_aars; do
  dir=$aars/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages=$packages:$package
done

# Layouts name ids with @+id/ that other files reach before they are declared; aapt v1 wants them
# declared, so every one is, in a last res dir of lowest priority.
ids=$aars/_ids/values
mkdir -p "$ids"
{
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res $aars/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$ids/ids.xml"
res_args+=(-S "$aars/_ids")

gen=$target/aapt-r
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res_args[@]}" --extra-packages "$packages" -J "$gen" --output-text-symbols "$gen" \
  -F "$target/resources.ap_"

out=$target/generated-sources/r
rm -rf "$out" && mkdir -p "$out"
(cd "$gen" && find . -name R.java ! -path './dekho/live/apploomic/R.java' -exec cp --parents {} "../generated-sources/r/" \;)

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$target/assets
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=dekho.live.apploomic
EOF
