#!/bin/bash
# AARs and jars into target/classes, the refresh kernel to androidx (jarjar), R and resources (aapt).
set -e
cd target
rm -rf x gen aar && mkdir -p x gen aar classes/com/android/tools
for a in androidx.{recyclerview:recyclerview:1.2.1,exifinterface:exifinterface:1.3.2,coordinatorlayout:coordinatorlayout:1.1.0}:aar \
  com.qmuiteam:qmui:2.0.1:aar androidx.constraintlayout:constraintlayout{:2.0.4:aar,-solver:2.0.4} io.github.scwang90:refresh-layout-kernel:2.0.6:aar \
  com.drakeet.multitype:multitype:4.3.0:aar com.github.bumptech.glide:{glide:4.12.0:aar,gifdecoder:4.12.0:aar,disklrucache:4.12.0} \
  io.github.cymchad:BaseRecyclerViewAdapterHelper:3.0.14:aar org.greenrobot:greendao{,-api}:3.3.0 com.google.code.gson:gson:2.10.1; do
  mvn -q dependency:copy -Dartifact=$a -DoutputDirectory=aar
done
for j in aar/*.jar; do unzip -qo $j -d classes; done
res= pk=com.ixvovex.model
for a in aar/*.aar $(tr : "\n" <<< $2 | grep aar$); do
  d=x/$(basename $a .aar)
  unzip -qo $a -d $d
  [ -d $d/res ] && res="$res -S $d/res"
  pk=$pk:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  case $a in *refresh-layout-kernel*)
    java -cp "$1" org.pantsbuild.jarjar.Main process <(printf 'rule android.support.%s** %s@1\n' \
      annotation. androidx.annotation. design.widget.AppBarLayout com.google.android.material.appbar.AppBarLayout \
      design.widget. androidx.coordinatorlayout.widget. v4.view.ViewPager androidx.viewpager.widget.ViewPager \
      v4. androidx.core. v7.widget. androidx.recyclerview.widget.) $d/classes.jar $d/k.jar
    mv $d/k.jar $d/classes.jar;;
  esac
  unzip -qo $d/classes.jar -d classes
done
find x -path '*/res/values*/*.xml' | xargs sed -i -E 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g'
aapt package -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
  --auto-add-overlay --extra-packages $pk -F app.ap_
javac -d classes $(find gen -name R.java)
echo android_resource_apk=target/app.ap_ > classes/com/android/tools/test_config.properties
