#!/bin/bash
# Prepares what Maven can't do for an Android app; run before mvn (README). Writes under target/:
#  aar/classes.jar       classes of the AARs that pom.xml lists (type aar), merged; aar/test-classes.jar
#                        holds Robolectric's own AARs (androidx.test)
#  resources.ap_         src/main/res and the AARs' res, packaged by Debian's aapt; the ids of the
#                        committed R.java files are pinned by a public.xml generated from them
#  generated-sources/aapt  R classes of the libraries' packages and of project packages with no committed R
#  src-main              src/main/java less the files named in excluded-sources.txt (links)
# needs: aapt, android-framework-res (Debian), python3, mvn
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; A=$T/aar; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $A
# 1. AARs: Maven copies them (a placeholder jar lets it resolve the system dependency the first time)
[ -f $A/classes.jar ] || python3 -c "import zipfile;zipfile.ZipFile('$A/classes.jar','w').close()"
rm -rf $A/files
mvn -q -B org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies \
  -DincludeTypes=aar -DoutputDirectory=$A/files
rm -rf $A/x && mkdir -p $A/x
for f in $A/files/*.aar; do n=$(basename "$f" .aar); mkdir -p $A/x/$n; unzip -q -o "$f" -d $A/x/$n; done
python3 - "$A" <<'PY'
import sys, os, zipfile, glob
a = sys.argv[1]; test = ('monitor-', 'espresso-')
outs = {False: zipfile.ZipFile(a + '/classes.jar.new', 'w'), True: zipfile.ZipFile(a + '/test-classes.jar', 'w')}
seen = set()
for d in sorted(glob.glob(a + '/x/*')):
    for j in [d + '/classes.jar'] + sorted(glob.glob(d + '/libs/*.jar')):
        if not os.path.exists(j): continue
        z = zipfile.ZipFile(j)
        for e in z.namelist():
            if e.endswith('/') or (e.startswith('META-INF/') and not e.endswith('.kotlin_module')) or e in seen: continue
            seen.add(e); outs[os.path.basename(d).startswith(test)].writestr(e, z.read(e))
for o in outs.values(): o.close()
os.replace(a + '/classes.jar.new', a + '/classes.jar')
PY
# 2. sources: src/main/java less the exclusion list
rm -rf $T/src-main $T/classes $T/test-classes && cp -rs "$PWD/src/main/java" $T/src-main
# a line names a file or folder to leave out; a line '!path' brings one file of such a folder back
grep -v '^\s*\(#\|!\|$\)' excluded-sources.txt | while read -r p; do rm -rf $T/src-main/$p; done
sed -n 's/^!//p' excluded-sources.txt | while read -r p; do mkdir -p $(dirname $T/src-main/$p); ln -sf "$PWD/src/main/java/$p" $T/src-main/$p; done
# 3. resources
python3 scripts/prep_aar_res.py $A/res $A/x/* > $A/libres.txt
LIBS=$(awk '{printf " -S %s",$1}' $A/libres.txt)
# R classes that aapt writes: the AARs' packages and the project packages whose R is used but not committed
PKGS=$( (awk '{print $2}' $A/libres.txt; cat scripts/r-packages.txt) | sort -u | paste -sd:)
python3 scripts/parse_r.py src/main/java $T/rjava.json > /dev/null
R=$T/res; rm -rf $R-nat $T/nat && mkdir -p $T/nat && cp -r src/main/res $R-nat
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S $R-nat $LIBS -I $FW -F $T/nat/resources.ap_
aapt dump resources $T/nat/resources.ap_ > $T/nat/resources.dump
rm -rf $R && cp -r $R-nat $R
python3 scripts/gen_public.py $T/rjava.json $T/nat/resources.dump $R/values/public.xml $T/public-missing.json > $T/public.log
G=$T/generated-sources/aapt; rm -rf $G && mkdir -p $G
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S $R $LIBS -I $FW \
  -F $T/resources.ap_ -A src/main/assets -J $G --extra-packages "$PKGS"
# the committed R.java files stay: drop what aapt wrote for their packages
for r in $(cd src/main/java && find . -name R.java); do rm -f $G/$r; done
echo "prepared: $(ls $A/x | wc -l) AARs, resources.ap_, R for $(find $G -name R.java | wc -l) packages"
