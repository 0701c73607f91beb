#!/usr/bin/env bash
# Android resource step of an app module, run by Maven in generate-sources.
# Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test}, puts their
# classes on the class path, runs aapt over the module's res, the stand-ins' res and the AARs'
# res, writes R2 beside the app's R (ButterKnife) and tells Robolectric where the APK is.
# Usage: build-res.sh <module dir> <app package> <framework-res.apk> [<stand-ins dir with res/, r-packages>]
set -euo pipefail
mod=$1; pkg=$2; framework=$3
t=$mod/target
stubs_res=${4:-$mod/../stubs/src/main}/res
r_packages=${4:+$4/r-packages}
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/aapt" "$t/assets"

unpack() { # $1: aar file, $2: where its classes go
  local name dir
  name=$(basename "$1" .aar); dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    # aapt2-only syntax in AAR res, rewritten for aapt (meaning unchanged)
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; done
  echo "$dir"
}

main=$(for a in $(find "$t/aars/main" -name '*.aar' 2>/dev/null | sort); do unpack "$a" "$t/classes"; done)
test_only=$(for a in $(find "$t/aars/test" -name '*.aar' 2>/dev/null | sort); do
  [ -e "$t/aars/main/$(basename "$(dirname "$a")")" ] || unpack "$a" "$t/test-classes"; done)

res_args=(-S "$mod/src/main/res")
[ -d "$stubs_res" ] && res_args+=(-S "$stubs_res")
extra=()
rm -rf "$t/assets"; mkdir -p "$t/assets"
[ -d "$mod/src/main/assets" ] && cp -r "$mod/src/main/assets/." "$t/assets/"
for d in $main $test_only; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$t/assets/"
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ "$p" != "$pkg" ] && extra+=("$p")
  fi
done
# R classes of stand-in libraries whose res lives in stubs/src/main/res
r_packages=${r_packages:-$mod/../stubs/r-packages}
[ -f "$r_packages" ] && extra+=($(cat "$r_packages"))
extra_pkgs=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay -M "$mod/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" -A "$t/assets" --extra-packages "$extra_pkgs" \
  -J "$t/generated-sources/aapt" -F "$t/resources.ap_"

# ButterKnife's R2: the app's R under another name, same ids.
rdir=$t/generated-sources/aapt/${pkg//.//}
sed -e 's/\bclass R\b/class R2/' -e 's/\bR\.java\b/R2.java/' "$rdir/R.java" > "$rdir/R2.java"

echo "android_resource_apk=$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
