#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aar/, puts their classes on the class path and runs aapt:
# R.java for the app's packages and every library package with resources, and target/resources.ap_.
set -euo pipefail
EXTRA_PACKAGES=com.talvito.best          # app-side packages that import R besides the manifest package
res=(-S src/main/res)                    # on a clash the first -S wins: the app's own res/ first
for aar in target/aar/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  case $aar in
    target/aar/test/*) unzip -qo "$dir/classes.jar" -d target/test-classes ;;
    *)                 unzip -qo "$dir/classes.jar" -d target/classes ;;
  esac
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    EXTRA_PACKAGES+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  fi
done
mkdir -p target/generated-sources/r src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
  -J target/generated-sources/r --extra-packages "$EXTRA_PACKAGES" -F target/resources.ap_
