#!/usr/bin/env python3
"""The staging list (files of src/main/java that do not compile yet) lives in build/app/pom.xml.
Usage: build/staging.py list | build/staging.py set FILE (one path a line, relative to src/main/java)."""
import re, sys, pathlib

POM = pathlib.Path(__file__).resolve().parent / "app" / "pom.xml"
BLOCK = re.compile(r"(<!-- staging:begin -->\n)(.*?)(\s*<!-- staging:end -->)", re.S)


def staged(text):
    return re.findall(r"<exclude>(.*?)</exclude>", BLOCK.search(text).group(2))


if __name__ == "__main__":
    text = POM.read_text()
    if sys.argv[1:2] == ["list"]:
        print("\n".join(staged(text)))
    elif sys.argv[1:2] == ["set"] and len(sys.argv) == 3:
        paths = sorted({l.strip() for l in open(sys.argv[2]) if l.strip()})
        # "$" (as in X$$ViewBinder.java) is written "?": Maven reads "$$" in a POM as "$".
        body = "".join(f"            <exclude>{p.replace('$', '?')}</exclude>\n" for p in paths)
        POM.write_text(BLOCK.sub(lambda m: m.group(1) + body + m.group(3).lstrip("\n"), text))
    else:
        sys.exit(__doc__)
