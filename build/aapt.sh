#!/usr/bin/env bash
# Makes R and the resources apk with aapt from src/main/res and each AAR's res/,
# and puts each AAR's classes.jar on the class path (androidx.test's on the test class path).
set -euo pipefail
t=${1:-target}
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for a in $t/aars/*.aar; do
  d=${a%.aar}
  [[ -d $d ]] || unzip -qo "$a" -d "$d"
  dest=$t/classes; [[ $a == */androidx.test* ]] && dest=$t/test-classes
  [[ -f $d/classes.jar ]] && unzip -qo $d/classes.jar -d $dest -x 'META-INF/*'
  if [[ -d $d/res ]]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
