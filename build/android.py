#!/usr/bin/env python3
"""The Android part of the Maven build, run in generate-sources.

- copies src/main/java and stubs/ to target/included-sources, leaving out the sources that the
  pom's build.excluded property names;
- unpacks every resolved AAR: its classes into target/classes (test-only AARs into
  target/test-classes), its res (with aapt2-only forms rewritten for aapt v1) for linking;
- pins every resource that R.java lists and the build defines in src/main/res/values/public.xml,
  so that the app's own R.java keeps its ids;
- links the app's and the libraries' res with Debian's aapt into target/resources.ap_ (read by
  Robolectric) and writes each library's R class at the final ids.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_R = os.path.join(ROOT, "src/main/java/com/torridex/R.java")
APP_RES = os.path.join(ROOT, "src/main/res")


def copy_sources(excluded):
    out = os.path.join(TARGET, "included-sources")
    shutil.rmtree(out, ignore_errors=True)
    for top in ("src/main/java", "stubs"):
        base = os.path.join(ROOT, top)
        for d, _, files in os.walk(base):
            for f in files:
                rel = os.path.relpath(os.path.join(d, f), base)
                if top == "src/main/java" and rel in excluded:
                    continue
                dst = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(os.path.join(d, f), dst)
    missing = [e for e in excluded if not os.path.exists(os.path.join(ROOT, "src/main/java", e))]
    if missing:
        sys.exit("build.excluded names files that don't exist: " + " ".join(missing))


def read_paths(name):
    p = os.path.join(TARGET, name)
    if not os.path.exists(p):
        return []
    return [x for x in open(p).read().strip().split(os.pathsep) if x.endswith(".aar")]


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    d = os.path.join(TARGET, "aar", name)
    if not os.path.isdir(d):
        tmp = d + ".tmp"
        shutil.rmtree(tmp, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(tmp)
        fix_res(os.path.join(tmp, "res"))
        os.rename(tmp, d)
    return name, d


def fix_res(res):
    """Rewrites the aapt2-only forms that aapt v1 rejects."""
    if not os.path.isdir(res):
        return
    for d, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(d, f)
            s = open(p, encoding="utf-8").read()
            before = s
            if os.path.basename(d).startswith("values"):
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", s)
                s = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", s)
            elif os.path.basename(d).startswith("layout"):
                seen = set()

                def ref(m):
                    plus, name = m.group(1), m.group(2)
                    if plus or name not in seen:
                        seen.add(name)
                        return '"@+id/%s"' % name
                    return m.group(0)

                s = re.sub(r'"@(\+?)id/([A-Za-z0-9_]+)"', ref, s)
            if s != before:
                open(p, "w", encoding="utf-8").write(s)


def extract_classes(d, dest):
    jars = [os.path.join(d, "classes.jar")]
    libs = os.path.join(d, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for j in jars:
        if os.path.exists(j):
            with zipfile.ZipFile(j) as z:
                z.extractall(dest)


def aar_package(d):
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read())
    return m.group(1) if m else None


def read_rtxt(path):
    """(type, name) -> (java type, value) from an R.txt."""
    out = {}
    if os.path.exists(path):
        for line in open(path):
            parts = line.split(None, 3)
            if len(parts) == 4:
                out[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return out


def app_r_entries():
    entries, cur = [], None
    for line in open(APP_R):
        m = re.search(r"class (\w+) \{", line)
        if m:
            cur = m.group(1)
            continue
        m = re.search(r"public static final int (\w+) = (\d+);", line)
        if m and cur != "styleable":
            entries.append((cur, m.group(1), int(m.group(2))))
    return entries


def app_res_names():
    """(type, name) of every resource that src/main/res defines."""
    names = set()
    if not os.path.isdir(APP_RES):
        return names
    for sub in os.listdir(APP_RES):
        typ = sub.split("-")[0]
        for f in os.listdir(os.path.join(APP_RES, sub)):
            p = os.path.join(APP_RES, sub, f)
            if typ != "values":
                names.add((typ, f.split(".")[0]))
                continue
            if f == "public.xml":
                continue
            s = open(p, encoding="utf-8").read()
            for tag, t2, name in re.findall(r'<(\w+)(?:\s+type="(\w+)")?\s+name="([^"]+)"', s):
                if tag in ("item",) and t2:
                    names.add((t2, name))
                elif tag in ("string", "color", "dimen", "style", "integer", "bool", "attr"):
                    names.add((tag, name.replace(".", "_")))
                elif tag in ("string-array", "integer-array", "array"):
                    names.add(("array", name))
                elif tag == "declare-styleable":
                    names.add(("styleable", name))
    return names


def write_public(defined):
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             "<!-- Written by build/android.py: pins each resource that R.java lists at R.java's id. -->",
             "<resources>"]
    style_names = {}
    if os.path.isdir(os.path.join(APP_RES, "values")):
        for f in os.listdir(os.path.join(APP_RES, "values")):
            for n in re.findall(r'<style\s+name="([^"]+)"', open(os.path.join(APP_RES, "values", f)).read()):
                style_names[n.replace(".", "_")] = n
    for typ, name, value in sorted(app_r_entries(), key=lambda e: e[2]):
        if (typ, name) in defined:
            real = style_names.get(name, name) if typ == "style" else name
            lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (typ, real, value))
    lines.append("</resources>")
    text = "\n".join(lines) + "\n"
    path = os.path.join(APP_RES, "values", "public.xml")
    if len(lines) > 4:
        os.makedirs(os.path.dirname(path), exist_ok=True)
        if not os.path.exists(path) or open(path).read() != text:
            open(path, "w").write(text)
    elif os.path.exists(path):
        os.remove(path)


def write_r(package, names, final, out):
    body = {}
    for (typ, name) in sorted(names):
        if (typ, name) not in final:
            continue
        jtype, value = final[(typ, name)]
        body.setdefault(typ, []).append("    public static %s %s = %s;" % (jtype, name, value))
    src = ["package %s;" % package, "", "public final class R {"]
    for typ in sorted(body):
        src.append("  public static final class %s {" % typ)
        src += body[typ]
        src.append("  }")
    src.append("}")
    d = os.path.join(out, package.replace(".", "/"))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("\n".join(src) + "\n")


def main():
    excluded = set(" ".join(sys.argv[1:]).split())
    copy_sources(excluded)
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    main_aars = read_paths("aars.txt")
    libs = []
    for aar in main_aars:
        name, d = unpack(aar)
        extract_classes(d, classes)
        libs.append((name, d))
    for aar in read_paths("test-aars.txt"):
        if aar not in main_aars:
            _, d = unpack(aar)
            extract_classes(d, test_classes)

    defined = app_res_names()
    for _, d in libs:  # a library's ids are pinnable only where app values declare them
        defined |= {k for k in read_rtxt(os.path.join(d, "R.txt")) if k[0] != "id"}
    write_public(defined)

    symbols = os.path.join(TARGET, "r-txt")
    os.makedirs(symbols, exist_ok=True)
    os.makedirs(os.path.join(TARGET, "aapt-r"), exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-S", APP_RES]
    for _, d in libs:
        if os.path.isdir(os.path.join(d, "res")):
            cmd += ["-S", os.path.join(d, "res")]
    cmd += ["-I", FRAMEWORK, "-F", os.path.join(TARGET, "resources.ap_"), "-J", os.path.join(TARGET, "aapt-r"),
            "--output-text-symbols", symbols]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    final = read_rtxt(os.path.join(symbols, "R.txt"))

    for typ, name, value in app_r_entries():
        if (typ, name) in defined and (typ, name) in final and int(final[(typ, name)][1], 16) != value:
            sys.exit("R.java's %s/%s is 0x%x, aapt gave it %s" % (typ, name, value, final[(typ, name)][1]))

    out = os.path.join(TARGET, "generated-sources/r")
    shutil.rmtree(out, ignore_errors=True)
    by_lib = {}
    for _, d in libs:
        pkg = aar_package(d)
        names = set(read_rtxt(os.path.join(d, "R.txt")))
        if pkg and pkg != "com.torridex":
            by_lib.setdefault(pkg, set()).update(names)
    for pkg, names in by_lib.items():
        write_r(pkg, names, final, out)


if __name__ == "__main__":
    main()
