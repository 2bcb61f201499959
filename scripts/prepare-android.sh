#!/bin/sh
# Joins the Android libraries to the Maven build; pom.xml runs it in generate-sources.
# Maven puts no AAR on a class path, so each AAR's classes.jar is unzipped into
# target/classes (target/test-classes for the test-only ones). Debian's aapt then makes R
# (the app's and each AAR's package) and the resource APK that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar-x"
RES="-S src/main/res"
PKGS=""
for kind in main test; do
  [ "$kind" = main ] && dest="$T/classes" || dest="$T/test-classes"
  for aar in "$T"/aar/$kind/*.aar; do
    [ -f "$aar" ] || continue
    x="$T/aar-x/$(basename "$aar" .aar)"
    mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
    if [ "$kind" = main ] && [ -n "$(find "$x/res" -type f 2>/dev/null | head -1)" ]; then
      RES="$RES -S $x/res"
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
      PKGS="$PKGS${PKGS:+:}$pkg"
    fi
  done
done
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$PKGS"
