#!/usr/bin/env python3
"""Build step for the Android parts Maven does not know (run by exec-maven-plugin at generate-sources).

1. Unpacks every AAR that maven-dependency-plugin copied to target/aars: its classes.jar and libs/*.jar
   go into target/classes (androidx.test ones, which only the tests use, into target/test-classes).
2. Runs Debian's aapt on the app's res with every library's res: makes R for the app and for each
   library package (target/generated-sources/r) and the resources apk Robolectric reads
   (target/resources.ap_), with the app's assets.
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
target = os.path.join(base, 'target')
aars = os.path.join(target, 'aars')
unpacked = os.path.join(target, 'aar')
framework = '/usr/share/android-framework-res/framework-res.apk'


def extract_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if not name.endswith('/') and not name.startswith('META-INF/'):
                jar.extract(name, dest)


res_dirs, packages = [], []
for aar in sorted(os.listdir(aars)):
    if not aar.endswith('.aar'):
        continue
    out = os.path.join(unpacked, aar[:-4])
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(os.path.join(aars, aar)) as z:
        z.extractall(out)
    dest = os.path.join(target, 'test-classes' if aar.startswith('androidx.test') else 'classes')
    jars = [os.path.join(out, 'classes.jar')]
    libs = os.path.join(out, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
    for jar in jars:
        if os.path.isfile(jar):
            extract_jar(jar, dest)
    res = os.path.join(out, 'res')
    if os.path.isdir(res) and any(os.scandir(res)):
        res_dirs.append(res)
    r_txt = os.path.join(out, 'R.txt')
    if os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0:
        with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))

gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
       '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-I', framework,
       '-S', os.path.join(base, 'src/main/res')]
for res in res_dirs:
    cmd += ['-S', res]
cmd += ['-A', os.path.join(base, 'src/main/assets'), '-J', gen,
        '--extra-packages', ':'.join(sorted(set(packages))), '-F', os.path.join(target, 'resources.ap_')]
subprocess.run(cmd, check=True)
