#!/usr/bin/env python3
# Packs scripts/jp_patterns.txt (one pattern a line: "type path value package enabled",
# "type path value enabled" or "type path enabled") into the raw resource PatternStore imports:
# a zip with one entry, each byte XORed as XorInputStream reads it (key byte ^ position ^ 0x27,
# with the key XorInputStream.KEY holds, all zeros).
import io, os, zipfile
root = os.path.dirname(os.path.abspath(__file__))
buf = io.BytesIO()
with zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as z:
    z.writestr("jp", open(os.path.join(root, "jp_patterns.txt"), "rb").read())
key = [0, 0, 0, 0, 0]
data = bytes(b ^ ((i & 0xff) ^ key[i % len(key)] ^ 0x27) for i, b in enumerate(buf.getvalue()))
open(os.path.join(root, "..", "src/main/res/raw/jp_20180921185809.dat"), "wb").write(data)
