#!/usr/bin/env bash
# Installs the Debian packages the build and its tests need: aapt (R and resources.ap_), the framework resources aapt
# links against, the calendar package's data (the replacement server's "today in history"), unzip (AARs).
set -euo pipefail
need=()
for pkg in aapt android-framework-res calendar unzip; do
  dpkg -s "$pkg" >/dev/null 2>&1 || need+=("$pkg")
done
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi
