#!/usr/bin/env bash
# Runs Debian's aapt (v1) over the app's res/ and every unpacked AAR's res/ (androidx-libs): R.java for the app's
# packages and for every AAR's package (same ids), and resources.ap_ for Robolectric.
set -euo pipefail
root=$1
target=$2
res=()
pkgs=com.juzhang.exactly.weather
for dir in "$root"/androidx-libs/target/aar/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case ":$pkgs:" in *":$pkg:"*) ;; *) [ -n "$pkg" ] && pkgs="$pkgs:$pkg" ;; esac
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$pkgs" -F "$target/resources.ap_"
