#!/usr/bin/env bash
# Unzips every AAR copied to $1/aars: the whole AAR to $1/aar/<name> (res/ and AndroidManifest.xml for aapt), its
# classes.jar and libs/*.jar into $1/classes (test-scope AARs into $1/test-classes). Debian's aapt is v1: it does not
# know <id name="x"/> in values files, so those become <item type="id" name="x"/>.
set -euo pipefail
target=$1
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes"
for aar in "$target"/aars/*/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  out="$target/classes"
  case "$name" in monitor-*) out="$target/test-classes" ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
done
