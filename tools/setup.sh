#!/usr/bin/env bash
# One-time machine setup (Debian, amd64 or arm64): aapt 1 + API-29 framework-res.apk + unzip, and gcc
# for the stand-in of SQLCipher's native library (stubs/sqlcipher.c).
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null || ! command -v gcc >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip gcc >/dev/null
fi
