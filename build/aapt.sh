#!/usr/bin/env bash
# Makes R (for com.dalveto and every package the code imports an R from) and resources.ap_ with
# Debian's aapt, from the manifest, src/main/res and each AAR's res (unpacked in AARS); then tells Robolectric
# where the manifest, resources and assets are. Called by the build as: aapt.sh OUT AARS.
set -euo pipefail
out=$1
aars=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
res=(-S "$base/src/main/res")
packages=(com.chad.library com.cjj com.lzy.widget)
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && packages+=("$p")
done
mkdir -p "$out/generated-sources/r"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" "${assets[@]}" -I "$framework" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$out/resources.ap_"
config="$out/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.dalveto
PROPS
