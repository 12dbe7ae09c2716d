# Build step: AAR classes onto the class path, R for the app, com.abhld.app and each library (aapt).
set -e
cd "$(dirname "$0")"
t=$PWD/target
rm -rf $t/aar && mkdir -p $t/aar $t/r $t/classes/com/android/tools
pkgs=com.abhld.app res=
for a in $t/dependency/*.aar; do
  d=$t/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
  [ -d $d/res ] || continue
  find $d/res -name '*.xml' -exec sed -i 's|<id name=|<item type="id" name=|' {} +
  res="$res -S $d/res" pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/app.ap_ --extra-packages $pkgs
javac -nowarn -d $t/classes $(find $t/r -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.quadevan.hqzxdetail\n' \
  $PWD/src/main/AndroidManifest.xml $t/app.ap_ > $t/classes/com/android/tools/test_config.properties
