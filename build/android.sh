#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes where javac and surefire see them (target/classes), makes R and the resource
# apk with Debian's aapt, and builds the native "api-keys" stand-in from stubs/native.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; X=$T/aar-x; GEN=$T/generated-sources/r
mkdir -p "$X" "$T/classes" "$GEN" "$T/native"
res=(); pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$X/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$OLDPWD/$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$T/classes" && jar xf "$OLDPWD/$j") || true
    done
    rm -rf "$T/classes/META-INF"
    if [ -d "$d/res" ]; then
      # aapt v1 rejects three things in the unpacked copies (never in the libraries themselves).
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
      find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" \
  --extra-packages "$extra" -F "$T/resources.ap_"
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" stubs/native/api-keys.c -o "$T/native/libapi-keys.so"
