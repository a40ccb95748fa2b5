#!/bin/sh
# Unpacks each AAR under target/aar: its classes.jar goes into target/classes (Maven puts no AAR on
# a class path) and its res/ into target/aar-res/<name>; prints the aapt arguments for those
# resources (-S per library, --extra-packages with each library's package, so its R is generated).
set -e
cd "$1"
mkdir -p classes aar/x aar-res
pkgs=""; dirs=""
for a in aar/*.aar; do
  n=$(basename "$a" .aar)
  rm -rf aar/x/*
  unzip -qo "$a" -d aar/x
  [ -f aar/x/classes.jar ] && unzip -qo aar/x/classes.jar -d classes -x 'META-INF/*' 2>/dev/null || unzip -qo aar/x/classes.jar -d classes
  p=$(tr -d '\r' < aar/x/AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p' | head -1)
  if [ -d aar/x/res ] && [ -n "$(ls aar/x/res)" ]; then
    rm -rf "aar-res/$n"; cp -r aar/x/res "aar-res/$n"; dirs="$dirs -S aar-res/$n"
    # Debian's aapt takes ids as <item type="id">, not as <id> tags
    find "aar-res/$n" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  fi
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
printf %s "$dirs --extra-packages ${pkgs#:}" > aapt-libs.txt
