#!/usr/bin/env bash
# Android resources for the build, with Debian's aapt2 (run by Maven in generate-sources):
# compiles the app's src/main/res and every library AAR's res, links them (with src/main/assets) against Debian's
# framework-res.apk into target/res/res.apk, writes R.java for the app and each library package,
# and points Robolectric at the resource apk and manifest (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
out=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/res" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

links=() packages=()
for dir in "$out"/aar/*/; do
  aar=$(ls "$dir"*.aar 2>/dev/null | head -n 1) || true
  [ -n "$aar" ] || continue
  if [ ! -f "$dir/package" ]; then
    rm -rf "$dir/r" && mkdir -p "$dir/r"
    unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$dir/r" 2>/dev/null || true
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/r/AndroidManifest.xml" | head -n 1 > "$dir/package.tmp"
    if [ -d "$dir/r/res" ]; then
      # android:lStar is API 31; framework-res.apk is API 29.
      { grep -rl 'android:lStar' "$dir/r/res" || true; } | xargs -r sed -i '/android:lStar/d'
      aapt2 compile --dir "$dir/r/res" -o "$dir/flat.zip"
    fi
    mv "$dir/package.tmp" "$dir/package"
  fi
  [ -f "$dir/flat.zip" ] || continue
  links+=(-R "$dir/flat.zip")
  packages+=("$(cat "$dir/package")")
done

rm -f "$out/res/app.zip"
aapt2 compile --dir "$top/src/main/res" -o "$out/res/app.zip"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt2 link -I "$framework" --manifest "$top/src/main/AndroidManifest.xml" -o "$out/res/res.apk" -A "$top/src/main/assets" \
  --java "$out/generated-sources/r" --extra-packages "$extra" --auto-add-overlay \
  "${links[@]}" -R "$out/res/app.zip"

rm -f "$out/generated-sources/r/cn/com/pelberio/Manifest.java"  # the app keeps its own Manifest.java

# androidx.core reads ColorStateListItem_android_lStar, which a pre-31 link names ColorStateListItem_lStar.
{ grep -rl 'ColorStateListItem_lStar=' "$out/generated-sources/r" || true; } | xargs -r sed -i \
  's/\(public static \(final \)\?int ColorStateListItem_lStar=\([0-9x]*\);\)/\1 public static final int ColorStateListItem_android_lStar=\3;/'

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/res/res.apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=cn.com.pelberio
EOF
